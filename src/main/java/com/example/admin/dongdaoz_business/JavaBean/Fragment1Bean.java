/*
 * Holds one response as plain mutable data: the outer object carries an int state, an info string,
 * an int dataCount and a list of ListBean rows, and each row carries ids, display strings and int
 * status fields. Every method only reads or assigns a single field, so nothing here validates
 * input, derives one value from another or needs calls in a set order. Unset ints read as 0; unset
 * strings and the list read as null.
 */
package com.example.admin.dongdaoz_business.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested ListBean implements Serializable; handing an instance of this outer class to
 * Java serialization throws NotSerializableException.
 */
public class Fragment1Bean  {

    private int state;
    private String info;
    /**
     * Stored apart from list: nothing here sets it from list.size() or checks that the two agree,
     * so it may differ from the number of rows held.
     */
    private int dataCount;

    /**
     * Null until setList is called; an empty list is kept as given, so callers must tell null from
     * empty themselves.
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
     * Returns the stored reference rather than a copy, so rows added or removed through the result
     * change this bean's list.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field below makes rows serialized before the change fail with
     * InvalidClassException. It is a separate type from the nested ListBean classes of
     * Fragment7Bean and Fragment9Bean, so rows must be copied field by field to move between them.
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
         * status and the int fields after it default to 0, so a 0 read back cannot be told apart
         * from a field that was never set.
         */
        private int status;
        private int qystatus;
        private int fanxianstatus;
        private int videostatus;
        private String realname;
        private int shijianchuo;
        private String sex;
        private int videoqystatus;
        private String membertype;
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

        public String getMembertype() {
            return membertype;
        }

        public void setMembertype(String membertype) {
            this.membertype = membertype;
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

        /**
         * As with every accessor here, o2ostatus is stored as given; this class gives no meaning
         * to any of its values.
         */
        public int getO2ostatus() {
            return o2ostatus;
        }

        public void setO2ostatus(int o2ostatus) {
            this.o2ostatus = o2ostatus;
        }
    }
}
