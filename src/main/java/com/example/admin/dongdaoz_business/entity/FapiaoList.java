/*
 * Holds the invoice list reply as BaseRes state and info plus one ListBean per invoice, each with
 * orderno, taitou, packprice and time as Strings, exactly as the reply gives them.
 */
package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * MyFapiaoList 的返回：本企业申请过的发票，新的在前。
 */
public class FapiaoList extends BaseRes {

    /**
     * Null when never set, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String orderno;
        private String taitou;
        /**
         * Text rather than a number, so any sum or comparison of prices needs explicit parsing.
         */
        private String packprice;
        private String time;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getTaitou() {
            return taitou;
        }

        public void setTaitou(String taitou) {
            this.taitou = taitou;
        }

        public String getPackprice() {
            return packprice;
        }

        public void setPackprice(String packprice) {
            this.packprice = packprice;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
