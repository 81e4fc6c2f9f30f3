/*
 * Adds the single touxiangUrl field to BaseRes; it stays null when never set, so read it only
 * after state has been checked.
 */
package com.example.admin.dongdaoz_business.entity;

/**
 * 上传图片（企业logo）的返回：state 为 1 时 touxiangUrl 是图片地址。
 */
public class UploadBean extends BaseRes {

    private String touxiangUrl;

    public String getTouxiangUrl() {
        return touxiangUrl;
    }

    public void setTouxiangUrl(String touxiangUrl) {
        this.touxiangUrl = touxiangUrl;
    }
}
