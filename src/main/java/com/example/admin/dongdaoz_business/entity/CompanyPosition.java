/*
 * Models the position list reply as BaseRes state and info plus one ListBean per position.
 * ZhiweiYaoqingAdapter builds its rows from biaoti, yuexinqishi, yuexinjiezhi and
 * gongzuonianxiancn of each record. Every ListBean field is a String, including id and the pay
 * bounds, so numeric values arrive as text and any conversion is left to the caller.
 */
package com.example.admin.dongdaoz_business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 企业发布的职位列表（parm=SelectZhiweiList）。ListBean 经 Bundle 传给 PositionInfo，所以是 Serializable。
 * isxiaxian "1" 招聘中、"0" 招聘已停止；renshu 直接 setText，是字符串。
 */
public class CompanyPosition extends BaseRes {

    /**
     * Null when never set; ZhiweiYaoqingAdapter's getCount then reports zero rows.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * As a static nested class it holds no reference to a CompanyPosition, so serializing a record
     * writes only its own String fields.
     */
    public static class ListBean implements Serializable {
        /**
         * Text, so it is passed and compared as a String, e.g. "12".equals(getId()).
         */
        private String id;
        private String gongsiming;
        private String biaoti;
        private String zhiwei;
        private String zhiweicn;
        /**
         * The code and its display text gongzuonianxiancn are separate fields;
         * ZhiweiYaoqingAdapter shows only the latter, so changing this one alone does not change
         * the row.
         */
        private String gongzuonianxian;
        private String gongzuonianxiancn;
        private String xueli;
        private String xuelicn;
        /**
         * The adapter puts "K" after both bounds and "-" between them, so a value that already
         * carries a unit would show it twice.
         */
        private String yuexinqishi;
        private String yuexinjiezhi;
        private String qiyelogo;
        /**
         * A text flag, so "1" and "0" are compared with equals; a value never set is null and
         * matches neither.
         */
        private String isxiaxian;
        private String biaoqian;
        /**
         * Kept as text so it can go straight to setText; an int there would be taken as a resource
         * id.
         */
        private String renshu;
        private String zhiweimiaoshu;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGongsiming() {
            return gongsiming;
        }

        public void setGongsiming(String gongsiming) {
            this.gongsiming = gongsiming;
        }

        public String getBiaoti() {
            return biaoti;
        }

        public void setBiaoti(String biaoti) {
            this.biaoti = biaoti;
        }

        public String getZhiwei() {
            return zhiwei;
        }

        public void setZhiwei(String zhiwei) {
            this.zhiwei = zhiwei;
        }

        public String getZhiweicn() {
            return zhiweicn;
        }

        public void setZhiweicn(String zhiweicn) {
            this.zhiweicn = zhiweicn;
        }

        public String getGongzuonianxian() {
            return gongzuonianxian;
        }

        public void setGongzuonianxian(String gongzuonianxian) {
            this.gongzuonianxian = gongzuonianxian;
        }

        public String getGongzuonianxiancn() {
            return gongzuonianxiancn;
        }

        public void setGongzuonianxiancn(String gongzuonianxiancn) {
            this.gongzuonianxiancn = gongzuonianxiancn;
        }

        public String getXueli() {
            return xueli;
        }

        public void setXueli(String xueli) {
            this.xueli = xueli;
        }

        public String getXuelicn() {
            return xuelicn;
        }

        public void setXuelicn(String xuelicn) {
            this.xuelicn = xuelicn;
        }

        public String getYuexinqishi() {
            return yuexinqishi;
        }

        public void setYuexinqishi(String yuexinqishi) {
            this.yuexinqishi = yuexinqishi;
        }

        public String getYuexinjiezhi() {
            return yuexinjiezhi;
        }

        public void setYuexinjiezhi(String yuexinjiezhi) {
            this.yuexinjiezhi = yuexinjiezhi;
        }

        public String getQiyelogo() {
            return qiyelogo;
        }

        public void setQiyelogo(String qiyelogo) {
            this.qiyelogo = qiyelogo;
        }

        public String getIsxiaxian() {
            return isxiaxian;
        }

        public void setIsxiaxian(String isxiaxian) {
            this.isxiaxian = isxiaxian;
        }

        public String getBiaoqian() {
            return biaoqian;
        }

        public void setBiaoqian(String biaoqian) {
            this.biaoqian = biaoqian;
        }

        public String getRenshu() {
            return renshu;
        }

        public void setRenshu(String renshu) {
            this.renshu = renshu;
        }

        public String getZhiweimiaoshu() {
            return zhiweimiaoshu;
        }

        public void setZhiweimiaoshu(String zhiweimiaoshu) {
            this.zhiweimiaoshu = zhiweimiaoshu;
        }
    }
}
