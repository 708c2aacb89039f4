/*
 * One image address, read through getResult().getImage(); result is null until filled in.
 */
package com.norvomex.main.bean;

/**
 * 自动续费说明图片配置
 */
public class ConstractConfigInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
