package com.example.admin.dongdaoz_business.entity;

import java.util.List;

/**
 * 发布职位时的职位类别列表（parm=getzhiwei 的返回，也是 Const.getPositionCategory() 缓存的内容）。
 * id 是字符串：作为 "id" extra 传给 PositionInfo，那里用 getStringExtra 读取。
 */
public class PositionType {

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
