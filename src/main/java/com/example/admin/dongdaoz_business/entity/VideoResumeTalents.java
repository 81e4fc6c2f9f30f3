/*
 * Gson maps one talent-list reply onto this class. BaseRes supplies the common status fields, and
 * this class adds only the list of entries. Each entry is a plain holder of strings, so a whole
 * entry can be handed from one screen to another without conversion.
 */
package com.example.admin.dongdaoz_business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 人才列表（首页 GetRenCaiInfo、人才库 GetRencaijianliInfo）。
 * ListEntity 作为 extra 传给人才详情，所以是 Serializable；xingji 是 "" 或 "0".."5"。
 */
public class VideoResumeTalents extends BaseRes {

    /**
     * Gson leaves this null when the reply has no "list" key, so it can be null as well as empty.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * Every field is a String, including the ones that hold numbers such as expected salary or
     * years of work, so the values are shown as they were received, without parsing.
     */
    public static class ListEntity implements Serializable {
        private String memberguid;
        private String realname;
        private String sex;
        private String touxiang;
        private String zhiweicn;
        private String qiwangyuexin;
        private String xuelicn;
        private String gongzuonianfen;
        /**
         * Code that turns this into a number must handle "" on its own, because
         * Integer.parseInt("") throws NumberFormatException.
         */
        private String xingji;

        public String getMemberguid() {
            return memberguid;
        }

        public void setMemberguid(String memberguid) {
            this.memberguid = memberguid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public String getZhiweicn() {
            return zhiweicn;
        }

        public void setZhiweicn(String zhiweicn) {
            this.zhiweicn = zhiweicn;
        }

        public String getQiwangyuexin() {
            return qiwangyuexin;
        }

        public void setQiwangyuexin(String qiwangyuexin) {
            this.qiwangyuexin = qiwangyuexin;
        }

        public String getXuelicn() {
            return xuelicn;
        }

        public void setXuelicn(String xuelicn) {
            this.xuelicn = xuelicn;
        }

        public String getGongzuonianfen() {
            return gongzuonianfen;
        }

        public void setGongzuonianfen(String gongzuonianfen) {
            this.gongzuonianfen = gongzuonianfen;
        }

        public String getXingji() {
            return xingji;
        }

        public void setXingji(String xingji) {
            this.xingji = xingji;
        }
    }
}
