/*
 * Serializable, so one exercise can go into an Intent or Bundle as a single extra; all three
 * values are strings, so ret is compared as text.
 */
package com.norvomex.main.bean;

import java.io.Serializable;

/**
 * 习题的两个选项图片和正确答案（"1" 或 "2"）
 */
public class AnswerBean implements Serializable {

    private String opt1;
    private String opt2;
    private String ret;

    public String getOpt1() {
        return opt1;
    }

    public String getOpt2() {
        return opt2;
    }

    public String getRet() {
        return ret;
    }
}
