package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * 人才库筛选用的职位类别列表（parm=getzhiwei 的返回）。
 */
public class Category2 {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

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
