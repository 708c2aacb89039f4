/*
 * Holds a question response: rc and tm strings and a QuestionInfo whose info list carries
 * QuestionInfoBean entries. Each entry holds a description, an audio address, an AnswerBean option
 * set and a time string. All three classes are Serializable and both nested ones are inner, and
 * the class has only accessors.
 */
package com.norvomex.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also writes list, because QuestionInfo implements
 * Serializable.
 */
public class QuestRequestInfo implements Serializable {

    private String rc;
    private String tm;
    private QuestionInfo list;

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public QuestionInfo getList() {
        return list;
    }

    public void setList(QuestionInfo list) {
        this.list = list;
    }

    /**
     * Because it is inner, serializing a QuestionInfo alone also writes its enclosing
     * QuestRequestInfo, which works only because that class is Serializable too.
     */
    public class QuestionInfo implements Serializable {
        private String  msg = "";
        private String  res = "";
        /**
         * null until set; an empty list and a missing list are different cases for callers.
         */
        private ArrayList<QuestionInfoBean> info;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public ArrayList<QuestionInfoBean> getInfo() {
            return info;
        }

        public void setInfo(ArrayList<QuestionInfoBean> info) {
            this.info = info;
        }
    }

    /**
     * Also inner and Serializable, so it carries the enclosing instance too.
     */
    public class QuestionInfoBean implements Serializable {

        private String desc; // 题目文字描述
        private String mp3; // 播放的音频地址
        /**
         * AnswerBean must also be Serializable, or writing a QuestionInfoBean throws
         * NotSerializableException.
         */
        private AnswerBean opt_list; // 答案列表
        /**
         * Kept as a String and never parsed here.
         */
        private String time;


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMp3() {
            return mp3;
        }

        public void setMp3(String mp3) {
            this.mp3 = mp3;
        }

        public AnswerBean getOpt_list() {
            return opt_list;
        }

        public void setOpt_list(AnswerBean opt_list) {
            this.opt_list = opt_list;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
