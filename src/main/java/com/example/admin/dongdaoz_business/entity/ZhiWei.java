/*
 * Gson shape of the job-category reply. Unlike the other replies it does not extend BaseRes: it
 * carries its own state plus a list of id/value pairs.
 */
package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * 职位类别列表（parm=getzhiwei），如 {"state":"1","list":[{"id":"12","value":"销售"}]}。
 * state 是字符串。
 */
public class ZhiWei {

    /**
     * This is a string, so a successful reply is tested with "1".equals(state), not with a numeric
     * comparison.
     */
    private String state;
    private List<ListEntity> list;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {
        private String id;
        /**
         * This is the display name that GetCategories.getCategoryId compares, after trimming both
         * sides, to find the id.
         */
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
