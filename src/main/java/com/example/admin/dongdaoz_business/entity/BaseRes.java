/*
 * Holds the status code and message shared by every reply type that extends it; being
 * Serializable, a reply object can go into an Intent or Bundle extra.
 */
package com.example.admin.dongdaoz_business.entity;

import java.io.Serializable;

/**
 * 服务器最简单的返回：状态码和提示信息，例如 {"state":1,"info":"保存成功"}。
 * 也是 TalentsPool、TalentsForHomepageFragment 等带列表返回的父类。
 */
public class BaseRes implements Serializable {

    private int state;
    private String info;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
