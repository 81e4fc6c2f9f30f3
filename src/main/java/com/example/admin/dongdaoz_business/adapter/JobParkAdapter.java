/*
 * Lists areas by name, using TextRowAdapter's row with the item_job_park layout, and marks one row
 * as selected. The selected index starts at 0 and changes only through setSelectedPosition.
 * getView recolours every row it returns by comparing its position with that index.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.City;

import java.util.List;

/**
 * 地区选择的左侧列表(区县). The selected row is white, the others grey; the first row is selected
 * at the start, because its sub-areas are shown first.
 */
public class JobParkAdapter extends TextRowAdapter<City> {
    private int selectedPosition = 0;

    public JobParkAdapter(List<City> list, Context context) {
        super(context, list, R.layout.item_job_park, R.id.tv_job_park);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; rows already on screen keep their colours until they are drawn
        // again, for example after notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected String text(City item) {
        // The text TextRowAdapter puts in each row is the area's name.
        return item.getCityName();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        TextView tv = (TextView) view.findViewById(R.id.tv_job_park);
        // Both branches set the background and the text colour, because a recycled row may have
        // been the selected one before.
        if (i == selectedPosition) {
            view.setBackgroundResource(R.color.white);
            tv.setTextColor(Color.parseColor("#f36140"));
        } else {
            view.setBackgroundColor(Color.parseColor("#eeeeee"));
            tv.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }
}
