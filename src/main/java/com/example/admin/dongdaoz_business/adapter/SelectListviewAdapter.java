/*
 * Displays each string of the list unchanged in one text row, reusing TextRowAdapter's recycling
 * and binding.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;

import com.example.admin.dongdaoz_business.R;

import java.util.List;

/**
 * 弹出选择列表的适配器, one row per string.
 */
public class SelectListviewAdapter extends TextRowAdapter<String> {

    public SelectListviewAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_select_listview, R.id.tv_select_item);
    }

    @Override
    protected String text(String item) {
        return item;
    }
}
