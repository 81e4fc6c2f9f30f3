/*
 * Holds a response that adds a list of ListEntity records to whatever BaseRes provides. Each
 * ListEntity is a flat set of String, int and Object fields reached only through paired setters
 * and getters. The outer class and the entries each override toString to print their own fields.
 * Both implement Serializable, so they can be written with Java serialization as long as every
 * value they hold is serializable.
 */
package com.example.admin.dongdaoz_business.entity;

import java.io.Serializable;
import java.util.List;

public class TalentsForHomepageFragment extends BaseRes implements Serializable {

    /**
     * Null until setList is called; getList and toString use whatever reference was set.
     */
    private List<ListEntity> list;

    /**
     * Prints only list; fields from BaseRes are left out. A list with one entry prints as
     * TalentsForHomepageFragment{list=[ListEntity{realname='...', ...}]}, and an unset list prints
     * list=null.
     */
    @Override
    public String toString() {
        return "TalentsForHomepageFragment{" +
                "list=" + getList() +
                '}';
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * A static nested class, so an entry can be created or deserialized without an outer
     * TalentsForHomepageFragment instance.
     */
    public static class ListEntity implements Serializable {
        private String realname;
        private String sex;
        /**
         * An int, so it reads 0 until set, and an unset value cannot be told apart from a real 0.
         */
        private int chushengnianfen;
        private String gongzuonianfen;
        private String touxiang;
        /**
         * Held as int here, like zhuangtai and xueli below. TalentsPool stores category, zhuangtai
         * and xueli as String, so values cannot move between the two classes without conversion.
         */
        private int category;
        private String categorycn;
        private String zhiwei;
        private String zhiweicn;
        private String diquid;
        private String diqucn;
        private int zhuangtai;
        private String zhuangtaicn;
        private String qiwangyuexin;
        private String jieshao;
        /**
         * GetxueliidFromxueliCn returns a String such as 5, so comparing its result with this int
         * needs a parse.
         */
        private int xueli;
        private String xuelicn;
        private String video;
        private String videoimg;
        private String xingji;
        private String checked;
        /**
         * A String here, while TalentsPool types refreshtime as Object.
         */
        private String refreshtime;
        /**
         * Typed as Object, so any value can be stored. Java serialization of an entry fails with
         * NotSerializableException if this field or resumegongzuos holds an object that is not
         * serializable.
         */
        private Object resumejiaoyus;
        private Object resumegongzuos;

        /**
         * Wraps every String field in single quotes and prints int fields bare. A null String
         * prints as 'null', and the two Object fields print through their own toString, or as
         * null.
         */
        @Override
        public String toString() {
            return "ListEntity{" +
                    "realname='" + realname + '\'' +
                    ", sex='" + sex + '\'' +
                    ", chushengnianfen=" + chushengnianfen +
                    ", gongzuonianfen='" + gongzuonianfen + '\'' +
                    ", touxiang='" + touxiang + '\'' +
                    ", category=" + category +
                    ", categorycn='" + categorycn + '\'' +
                    ", zhiwei='" + zhiwei + '\'' +
                    ", zhiweicn='" + zhiweicn + '\'' +
                    ", diquid='" + diquid + '\'' +
                    ", diqucn='" + diqucn + '\'' +
                    ", zhuangtai=" + zhuangtai +
                    ", zhuangtaicn='" + zhuangtaicn + '\'' +
                    ", qiwangyuexin='" + qiwangyuexin + '\'' +
                    ", jieshao='" + jieshao + '\'' +
                    ", xueli=" + xueli +
                    ", xuelicn='" + xuelicn + '\'' +
                    ", video='" + video + '\'' +
                    ", videoimg='" + videoimg + '\'' +
                    ", xingji='" + xingji + '\'' +
                    ", checked='" + checked + '\'' +
                    ", refreshtime='" + refreshtime + '\'' +
                    ", resumejiaoyus=" + resumejiaoyus +
                    ", resumegongzuos=" + resumegongzuos +
                    '}';
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setChushengnianfen(int chushengnianfen) {
            this.chushengnianfen = chushengnianfen;
        }

        public void setGongzuonianfen(String gongzuonianfen) {
            this.gongzuonianfen = gongzuonianfen;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setCategorycn(String categorycn) {
            this.categorycn = categorycn;
        }

        public void setZhiwei(String zhiwei) {
            this.zhiwei = zhiwei;
        }

        public void setZhiweicn(String zhiweicn) {
            this.zhiweicn = zhiweicn;
        }

        public void setDiquid(String diquid) {
            this.diquid = diquid;
        }

        public void setDiqucn(String diqucn) {
            this.diqucn = diqucn;
        }

        public void setZhuangtai(int zhuangtai) {
            this.zhuangtai = zhuangtai;
        }

        public void setZhuangtaicn(String zhuangtaicn) {
            this.zhuangtaicn = zhuangtaicn;
        }

        public void setQiwangyuexin(String qiwangyuexin) {
            this.qiwangyuexin = qiwangyuexin;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }

        public void setXueli(int xueli) {
            this.xueli = xueli;
        }

        public void setXuelicn(String xuelicn) {
            this.xuelicn = xuelicn;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideoimg(String videoimg) {
            this.videoimg = videoimg;
        }

        public void setXingji(String xingji) {
            this.xingji = xingji;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public void setRefreshtime(String refreshtime) {
            this.refreshtime = refreshtime;
        }

        public void setResumejiaoyus(Object resumejiaoyus) {
            this.resumejiaoyus = resumejiaoyus;
        }

        public void setResumegongzuos(Object resumegongzuos) {
            this.resumegongzuos = resumegongzuos;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }

        public int getChushengnianfen() {
            return chushengnianfen;
        }

        public String getGongzuonianfen() {
            return gongzuonianfen;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public int getCategory() {
            return category;
        }

        public String getCategorycn() {
            return categorycn;
        }

        public String getZhiwei() {
            return zhiwei;
        }

        public String getZhiweicn() {
            return zhiweicn;
        }

        public String getDiquid() {
            return diquid;
        }

        public String getDiqucn() {
            return diqucn;
        }

        public int getZhuangtai() {
            return zhuangtai;
        }

        public String getZhuangtaicn() {
            return zhuangtaicn;
        }

        public String getQiwangyuexin() {
            return qiwangyuexin;
        }

        public String getJieshao() {
            return jieshao;
        }

        public int getXueli() {
            return xueli;
        }

        public String getXuelicn() {
            return xuelicn;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoimg() {
            return videoimg;
        }

        public String getXingji() {
            return xingji;
        }

        public String getChecked() {
            return checked;
        }

        public String getRefreshtime() {
            return refreshtime;
        }

        /**
         * Returns the stored Object as is; callers must check its type before casting.
         */
        public Object getResumejiaoyus() {
            return resumejiaoyus;
        }

        public Object getResumegongzuos() {
            return resumegongzuos;
        }
    }
}
