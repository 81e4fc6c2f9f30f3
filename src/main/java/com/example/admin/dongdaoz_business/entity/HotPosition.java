/*
 * Pairs a drawable resource id, the int imgItem, with label text tvItem for one grid cell; nothing
 * here loads the image, it only carries the id.
 */
package com.example.admin.dongdaoz_business.entity;

/**
 * 首页热门职位格子里的一项：图标资源 id 和文字。
 */
public class HotPosition {

    private int imgItem;
    private String tvItem;

    public int getImgItem() {
        return imgItem;
    }

    public void setImgItem(int imgItem) {
        this.imgItem = imgItem;
    }

    public String getTvItem() {
        return tvItem;
    }

    public void setTvItem(String tvItem) {
        this.tvItem = tvItem;
    }
}
