/*
 * Plain data holder for a response with a state code, info text, dataCount and a list of
 * ListEntity records. Each value is set and read through matching setters and getters with no
 * checks or conversion. Each ListEntity stores ids, a title, names, time values and seven int
 * status codes, and it is the only type here with a toString. Nothing ties the outer fields to the
 * list, so each must be read as it was set.
 */
package com.example.admin.dongdaoz_business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Booking list response with its own state, info and dataCount fields. It does not extend BaseRes
 * and is not Serializable, although its entries are.
 */
public class YuyueList{

    /**
     * Reads 0 until setState is called.
     */
    private int state;
    private String info;
    /**
     * Set separately from list, so nothing keeps it equal to list.size().
     */
    private int dataCount;
    /**
     * Null until setList is called; getList returns the reference that was set.
     */
    private List<ListEntity> list;

    public void setState(int state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public int getDataCount() {
        return dataCount;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * A static nested class whose fields are all int or String, so entries can be written with
     * Java serialization without any other type needing to be serializable.
     */
    public static class ListEntity implements Serializable{

        private int id;
        /**
         * rencaiid and qiyeid are Strings while id and jobid are ints, so these ids cannot be
         * compared across fields without conversion.
         */
        private String rencaiid;
        private String qiyeid;
        private int jobid;
        private String biaoti;
        private String yuyuetime;
        private String touxiang;
        /**
         * status, qystatus, fanxianstatus, videostatus, videorcstatus, videoqystatus and o2ostatus
         * are all ints that read 0 until set; this class gives no meaning to their values.
         */
        private int status;
        private int qystatus;
        private int fanxianstatus;
        private int videostatus;
        private String realname;
        /**
         * Held as int, so a source value above 2,147,483,647 cannot be stored here.
         */
        private int shijianchuo;
        private String sex;
        private String zhuangtaicn;
        private int videorcstatus;
        private int videoqystatus;
        private int o2ostatus;

        public void setId(int id) {
            this.id = id;
        }

        public void setRencaiid(String rencaiid) {
            this.rencaiid = rencaiid;
        }

        public void setQiyeid(String qiyeid) {
            this.qiyeid = qiyeid;
        }

        public void setJobid(int jobid) {
            this.jobid = jobid;
        }

        public void setBiaoti(String biaoti) {
            this.biaoti = biaoti;
        }

        public void setYuyuetime(String yuyuetime) {
            this.yuyuetime = yuyuetime;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setQystatus(int qystatus) {
            this.qystatus = qystatus;
        }

        public void setFanxianstatus(int fanxianstatus) {
            this.fanxianstatus = fanxianstatus;
        }

        public void setVideostatus(int videostatus) {
            this.videostatus = videostatus;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setShijianchuo(int shijianchuo) {
            this.shijianchuo = shijianchuo;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setZhuangtaicn(String zhuangtaicn) {
            this.zhuangtaicn = zhuangtaicn;
        }

        public void setVideorcstatus(int videorcstatus) {
            this.videorcstatus = videorcstatus;
        }

        public void setVideoqystatus(int videoqystatus) {
            this.videoqystatus = videoqystatus;
        }

        public void setO2ostatus(int o2ostatus) {
            this.o2ostatus = o2ostatus;
        }

        public int getId() {
            return id;
        }

        public String getRencaiid() {
            return rencaiid;
        }

        public String getQiyeid() {
            return qiyeid;
        }

        public int getJobid() {
            return jobid;
        }

        public String getBiaoti() {
            return biaoti;
        }

        public String getYuyuetime() {
            return yuyuetime;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public int getStatus() {
            return status;
        }

        public int getQystatus() {
            return qystatus;
        }

        public int getFanxianstatus() {
            return fanxianstatus;
        }

        public int getVideostatus() {
            return videostatus;
        }

        public String getRealname() {
            return realname;
        }

        public int getShijianchuo() {
            return shijianchuo;
        }

        public String getSex() {
            return sex;
        }

        public String getZhuangtaicn() {
            return zhuangtaicn;
        }

        public int getVideorcstatus() {
            return videorcstatus;
        }

        public int getVideoqystatus() {
            return videoqystatus;
        }

        public int getO2ostatus() {
            return o2ostatus;
        }

        /**
         * Prints all 18 fields in declaration order, with Strings in single quotes and ints bare.
         * For example, an entry with id 3 and an unset realname prints id=3 and realname='null'.
         */
        @Override
        public String toString() {
            return "ListEntity{" +
                    "id=" + id +
                    ", rencaiid='" + rencaiid + '\'' +
                    ", qiyeid='" + qiyeid + '\'' +
                    ", jobid=" + jobid +
                    ", biaoti='" + biaoti + '\'' +
                    ", yuyuetime='" + yuyuetime + '\'' +
                    ", touxiang='" + touxiang + '\'' +
                    ", status=" + status +
                    ", qystatus=" + qystatus +
                    ", fanxianstatus=" + fanxianstatus +
                    ", videostatus=" + videostatus +
                    ", realname='" + realname + '\'' +
                    ", shijianchuo=" + shijianchuo +
                    ", sex='" + sex + '\'' +
                    ", zhuangtaicn='" + zhuangtaicn + '\'' +
                    ", videorcstatus=" + videorcstatus +
                    ", videoqystatus=" + videoqystatus +
                    ", o2ostatus=" + o2ostatus +
                    '}';
        }
    }
}
