/*
 * Lists Getdiqu entries as text rows through TextRowAdapter, supplying the row layout, its
 * TextView id and the value to show.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.Getdiqu;

import java.util.List;

/**
 * 城市列表的适配器, one row per city name.
 */
public class StringAdapter extends TextRowAdapter<Getdiqu.ListEntity> {

    public StringAdapter(Context context, List<Getdiqu.ListEntity> list) {
        super(context, list, R.layout.item_string, R.id.tv_string_item);
    }

    @Override
    protected String text(Getdiqu.ListEntity item) {
        // A null value goes to setText as is, so that row shows empty text instead of failing.
        return item.getValue();
    }
}
