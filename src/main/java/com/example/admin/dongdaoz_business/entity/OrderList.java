/*
 * Holds the order list reply as BaseRes state and info plus one ListBean per order; each ListBean
 * has its own String payment state, separate from the int state of the reply.
 */
package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * MyOrderList 的返回：本企业的订单，新的在前。state "1" 已支付，"0" 未支付。
 */
public class OrderList extends BaseRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String orderno;
        /**
         * packprice is also kept as text, so totals need parsing first.
         */
        private String packname;
        private String packprice;
        private String time;
        /**
         * ListBean does not extend BaseRes, so this getState is unrelated to the reply's int state
         * and must be compared with equals, e.g. "1".equals(getState()).
         */
        private String state;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getPackname() {
            return packname;
        }

        public void setPackname(String packname) {
            this.packname = packname;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
