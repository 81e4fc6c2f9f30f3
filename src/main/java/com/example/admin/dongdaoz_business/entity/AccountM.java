/*
 * Holds the fields a login or registration reply adds to BaseRes's state and info; each is a
 * String, so a field that is never set stays null.
 */
package com.example.admin.dongdaoz_business.entity;

/**
 * 登录（state 2 为成功）和注册（state 1 为成功）的返回。
 * utype 为 "1" 的是个人求职者账号，企业版不允许登录。
 */
public class AccountM extends BaseRes {

    private String memberguid;
    private String mobile;
    private String touxiang;
    /**
     * Kept as a String, so a value such as "1" must be compared as text with equals, not as an
     * int.
     */
    private String utype;

    public String getMemberguid() {
        return memberguid;
    }

    public void setMemberguid(String memberguid) {
        this.memberguid = memberguid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }
}
