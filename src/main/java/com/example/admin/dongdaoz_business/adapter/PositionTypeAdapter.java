/*
 * Fills a grid with PositionType entries, reusing TextRowAdapter's inflating and binding, so only
 * the layout, the TextView id and the text to show are given here.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.PositionType;

import java.util.List;

/**
 * 发布职位时的职位分类网格, one cell per category name.
 */
public class PositionTypeAdapter extends TextRowAdapter<PositionType.ListEntity> {

    public PositionTypeAdapter(Context context, List<PositionType.ListEntity> list) {
        super(context, list, R.layout.item_position_type, R.id.tv_position_type);
    }

    @Override
    protected String text(PositionType.ListEntity item) {
        // Only the category name is shown; the entry's id stays on the item and can be read back
        // through getItem.
        return item.getValue();
    }
}
