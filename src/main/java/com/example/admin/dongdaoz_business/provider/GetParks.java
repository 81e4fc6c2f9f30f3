package com.example.admin.dongdaoz_business.provider;

import android.content.Context;

import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.Getdiqu;
import com.google.gson.Gson;

import java.util.List;

/**
 * 地区数据的查询
 */
public class GetParks {
    public GetParks(Context context) {
    }

    /**
     * Looks up the current city (Const.getNowCityName(), else ApplicationEntry.nowCityName) in the
     * cached city list (parm=getdiqu&diqu=0 json) and returns its id. Without a match the stored
     * Const.getNowCityId() is returned, and "10" when that is empty too.
     */
    public String getMyCityId(String cityJson) {
        String cityName = Const.getNowCityName();
        if ("".equals(cityName)) {
            cityName = ApplicationEntry.nowCityName;
        }
        if (cityName != null && !"".equals(cityName) && cityJson != null && !"".equals(cityJson)) {
            try {
                Getdiqu getdiqu = new Gson().fromJson(cityJson, Getdiqu.class);
                List<Getdiqu.ListEntity> list = getdiqu == null ? null : getdiqu.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (cityName.equals(list.get(i).getValue())) {
                            return list.get(i).getId();
                        }
                    }
                }
            } catch (Exception e) {
                // 缓存的数据无法解析时使用默认城市
            }
        }
        String cityId = Const.getNowCityId();
        if ("".equals(cityId)) {
            cityId = "10";
        }
        return cityId;
    }
}
