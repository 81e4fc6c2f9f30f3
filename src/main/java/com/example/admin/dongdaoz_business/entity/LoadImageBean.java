package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * 启动页图片（parm=GetPicSy）：key 为 "1" 时显示 value 指向的图片，为 "2" 时直接进入主页。state 是字符串。
 */
public class LoadImageBean {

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
