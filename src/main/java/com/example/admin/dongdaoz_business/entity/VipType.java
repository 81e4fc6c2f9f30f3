/*
 * Gson shape of the package list: the BaseRes status fields plus entries that each hold an id, a
 * name and a price, all as strings.
 */
package com.example.admin.dongdaoz_business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员套餐列表。ListBean 要放进 Intent（ZhifuWanChengActivity 的 "item"），所以是 Serializable；
 * packprice 直接 setText，是字符串。
 */
public class VipType extends BaseRes {

    /**
     * Gson leaves this null when the reply has no "list" key, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * The id is kept as text like the other fields, so compare it as a string, not as a
         * number.
         */
        private String id;
        private String packname;
        private String packprice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }
}
