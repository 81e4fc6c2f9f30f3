/*
 * Stores a response as mutable fields (state, info, dataCount and a list of ListBean rows), with
 * each row holding ids, strings and int status fields. All methods are single-field getters and
 * setters, so there is no validation, no derived value and no required call order. Fields that are
 * not set stay 0 or null.
 */
package com.example.admin.dongdaoz_business.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself; Java serialization accepts its rows but throws NotSerializableException
 * on this object.
 */
public class Fragment9Bean   {

    private int state;
    private String info;
    /**
     * Independent of list: nothing updates it when rows change, so it can disagree with
     * list.size().
     */
    private int dataCount;

    /**
     * Null by default; setList stores whatever reference it is given, including null or an empty
     * list.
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
     * The caller receives the live list, not a copy, so edits through it change this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Has zhuangtaicn but no membertype field, unlike Fragment7Bean.ListBean, and is its own type.
     * No serialVersionUID is declared, so one is computed from the fields, and editing the field
     * set invalidates rows serialized before the change.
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
         * Int status fields default to 0; an unset field and a field set to 0 read the same.
         */
        private int status;
        private int qystatus;
        private int fanxianstatus;
        private int videostatus;
        private String realname;
        private int shijianchuo;
        private String sex;
        /**
         * Held apart from the int status fields, with no code here keeping them consistent.
         */
        private String zhuangtaicn;
        private int videoqystatus;
        private int videorcstatus;
        private int o2ostatus;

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
         * Plain assignment, like every setter in this row: any int is accepted.
         */
        public void setO2ostatus(int o2ostatus) {
            this.o2ostatus = o2ostatus;
        }
    }
}
