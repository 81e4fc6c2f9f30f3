/*
 * Unlike the BaseRes replies it has no info field and keeps state as a String, so success checks
 * compare text, e.g. "1".equals(getState()); LoadImageBean reuses this exact shape.
 */
package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * 首页轮播图（parm=GetPicQy）：value 是图片地址，key 是点击后打开的网页地址。state 是字符串。
 */
public class GetPicture {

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

    /**
     * Each pair is two Strings, and either is null when never set.
     */
    public static class ListEntity {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
