/*
 * Holds one area's id and display name; JobParkTwoAdapter shows cityName, while cityId stays on
 * the item for the caller to read through getItem.
 */
package com.example.admin.dongdaoz_business.entity;

/**
 * 区域选择弹窗（MyPopupWindowDouble）左右两列里的一项：地区 id 和名称。
 */
public class City {

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
