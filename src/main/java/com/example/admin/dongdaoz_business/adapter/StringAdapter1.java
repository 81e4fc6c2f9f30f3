/*
 * Lists Category2 entries as text rows through TextRowAdapter, supplying the row layout, its
 * TextView id and each entry's value.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.Category2;

import java.util.List;

/**
 * 职位分类列表的适配器, one row per category name.
 */
public class StringAdapter1 extends TextRowAdapter<Category2.ListEntity> {

    public StringAdapter1(Context context, List<Category2.ListEntity> list) {
        super(context, list, R.layout.item_string1, R.id.tv_string1_item);
    }

    @Override
    protected String text(Category2.ListEntity item) {
        // Only the value is shown; the entry's id stays on the item for the caller to read through
        // getItem.
        return item.getValue();
    }
}
