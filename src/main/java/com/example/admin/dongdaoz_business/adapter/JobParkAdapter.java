package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.City;

import java.util.List;

/**
 * 地区选择的左侧列表(区县). The selected row is white, the others grey; the first row is selected
 * at the start, because its sub-areas are shown first.
 */
public class JobParkAdapter extends BaseAdapter {
    private List<City> list;
    private Context context;
    private int selectedPosition = 0;

    public JobParkAdapter(List<City> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_job_park, viewGroup, false);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_job_park);
        tv.setText(list.get(i).getCityName());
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
