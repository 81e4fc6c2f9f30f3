/*
 * Shows a list of City entries as single text rows, handing TextRowAdapter the row layout, the id
 * of the TextView inside it and each item's name.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.City;

import java.util.List;

/**
 * 地区选择的右侧列表(区域), one row per area name.
 */
public class JobParkTwoAdapter extends TextRowAdapter<City> {

    public JobParkTwoAdapter(List<City> list, Context context) {
        super(context, list, R.layout.item_job_park_two, R.id.tv_job_park_two);
    }

    @Override
    protected String text(City item) {
        return item.getCityName();
    }
}
