/*
 * Holds the company-centre header reply as BaseRes state and info plus one ListBean object.
 * Counters and package fields are Strings that can be shown directly. membertype is the single int
 * field and is tested numerically, e.g. membertype == 1.
 */
package com.example.admin.dongdaoz_business.entity;

/**
 * 企业中心头部数据（parm=SelectCompanyPay）。list 是单个对象，不是数组。
 * tuisongcount、yaoqingcount 直接 setText，所以是字符串；membertype 为 1 显示认证标志。
 */
public class GetCompanyServe extends BaseRes {

    /**
     * A single object, so no index is needed, but it is null when never set and must be checked
     * first.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        private String gongsiming;
        /**
         * An int, so a value never set reads as 0, which is not the 1 that shows the certification
         * mark.
         */
        private int membertype;
        private String packname;
        private String chargefee;
        /**
         * Counts are kept as text; TextView.setText with an int would look the number up as a
         * resource id instead of showing it.
         */
        private String tuisongcount;
        private String readmobilecount;
        /**
         * readmobilecount and many are Strings as well, so any arithmetic on them needs parsing
         * first.
         */
        private String many;
        private String yaoqingcount;
        private String qiyelogo;

        public String getGongsiming() {
            return gongsiming;
        }

        public void setGongsiming(String gongsiming) {
            this.gongsiming = gongsiming;
        }

        public int getMembertype() {
            return membertype;
        }

        public void setMembertype(int membertype) {
            this.membertype = membertype;
        }

        public String getPackname() {
            return packname;
        }

        public void setPackname(String packname) {
            this.packname = packname;
        }

        public String getChargefee() {
            return chargefee;
        }

        public void setChargefee(String chargefee) {
            this.chargefee = chargefee;
        }

        public String getTuisongcount() {
            return tuisongcount;
        }

        public void setTuisongcount(String tuisongcount) {
            this.tuisongcount = tuisongcount;
        }

        public String getReadmobilecount() {
            return readmobilecount;
        }

        public void setReadmobilecount(String readmobilecount) {
            this.readmobilecount = readmobilecount;
        }

        public String getMany() {
            return many;
        }

        public void setMany(String many) {
            this.many = many;
        }

        public String getYaoqingcount() {
            return yaoqingcount;
        }

        public void setYaoqingcount(String yaoqingcount) {
            this.yaoqingcount = yaoqingcount;
        }

        public String getQiyelogo() {
            return qiyelogo;
        }

        public void setQiyelogo(String qiyelogo) {
            this.qiyelogo = qiyelogo;
        }
    }
}
