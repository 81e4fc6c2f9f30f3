/*
 * Holds the area list reply as String state, info and a list of id and value pairs; it does not
 * extend BaseRes, so its state cannot be read as an int.
 */
package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * 地区列表（parm=getdiqu），如 {"state":"1","info":"","list":[{"id":"10","value":"杭州"}]}。
 * 注意 state 是字符串，调用方用 "1".equals(getState()) 判断。
 */
public class Getdiqu {

    private String state;
    private String info;
    /**
     * Null when never set.
     */
    private List<ListEntity> list;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * StringAdapter shows value for each entry; id stays on the entry for the caller to read after
     * a pick.
     */
    public static class ListEntity {
        private String id;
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
