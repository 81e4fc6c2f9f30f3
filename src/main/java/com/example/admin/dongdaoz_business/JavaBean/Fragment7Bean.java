/*
 * Carries one list response as mutable fields: an int state, an info string, an int dataCount and
 * a list of ListBean rows, where each row holds ids, strings and int status fields. Each method
 * reads or writes exactly one field, so the class performs no checks, computes nothing and imposes
 * no call order. Ints start at 0; strings and the list start at null.
 */
package com.example.admin.dongdaoz_business.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * This wrapper is not Serializable, only its rows are; serializing the wrapper itself throws
 * NotSerializableException.
 */
public class Fragment7Bean  {

    private int state;
    private String info;
    /**
     * Nothing links this count to list: it is set separately and may not equal list.size().
     */
    private int dataCount;

    /**
     * Stays null until setList runs, so callers iterating it must guard against null.
     */
    private List<ListBean> list;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    /**
     * Hands out the same List object held here, so changes made by the caller show up in this
     * bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Rows here have one more String field, zhuangtaicn, than Fragment1Bean.ListBean, but the two
     * are unrelated types, so neither can be cast to the other. With no declared serialVersionUID,
     * any change to the fields alters the computed one and breaks reading back rows serialized
     * earlier.
     */
    public static class ListBean implements Serializable{
        private int id;
        private String rencaiid;
        private String qiyeid;
        private int jobid;
        private String biaoti;
        private String yuyuetime;
        private String touxiang;
        /**
         * These int fields read 0 when never set, which looks the same as an explicit 0.
         */
        private int status;
        private int qystatus;
        private int fanxianstatus;
        private int videostatus;
        private String realname;
        private int shijianchuo;
        private String sex;
        /**
         * Set independently of the int status fields; nothing here keeps its text in step with any
         * of them.
         */
        private String zhuangtaicn;
        private int videoqystatus;
        private String membertype;
        private int videorcstatus;
        private int o2ostatus;

        public String getMembertype() {
            return membertype;
        }

        public void setMembertype(String membertype) {
            this.membertype = membertype;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRencaiid() {
            return rencaiid;
        }

        public void setRencaiid(String rencaiid) {
            this.rencaiid = rencaiid;
        }

        public String getQiyeid() {
            return qiyeid;
        }

        public void setQiyeid(String qiyeid) {
            this.qiyeid = qiyeid;
        }

        public int getJobid() {
            return jobid;
        }

        public void setJobid(int jobid) {
            this.jobid = jobid;
        }

        public String getBiaoti() {
            return biaoti;
        }

        public void setBiaoti(String biaoti) {
            this.biaoti = biaoti;
        }

        public String getYuyuetime() {
            return yuyuetime;
        }

        public void setYuyuetime(String yuyuetime) {
            this.yuyuetime = yuyuetime;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getQystatus() {
            return qystatus;
        }

        public void setQystatus(int qystatus) {
            this.qystatus = qystatus;
        }

        public int getFanxianstatus() {
            return fanxianstatus;
        }

        public void setFanxianstatus(int fanxianstatus) {
            this.fanxianstatus = fanxianstatus;
        }

        public int getVideostatus() {
            return videostatus;
        }

        public void setVideostatus(int videostatus) {
            this.videostatus = videostatus;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getShijianchuo() {
            return shijianchuo;
        }

        public void setShijianchuo(int shijianchuo) {
            this.shijianchuo = shijianchuo;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getZhuangtaicn() {
            return zhuangtaicn;
        }

        public void setZhuangtaicn(String zhuangtaicn) {
            this.zhuangtaicn = zhuangtaicn;
        }

        public int getVideorcstatus() {
            return videorcstatus;
        }

        public void setVideorcstatus(int videorcstatus) {
            this.videorcstatus = videorcstatus;
        }

        public int getVideoqystatus() {
            return videoqystatus;
        }

        public void setVideoqystatus(int videoqystatus) {
            this.videoqystatus = videoqystatus;
        }

        public int getO2ostatus() {
            return o2ostatus;
        }

        /**
         * Stores the value unchanged; no setter in this row rejects or normalizes input.
         */
        public void setO2ostatus(int o2ostatus) {
            this.o2ostatus = o2ostatus;
        }
    }
}
