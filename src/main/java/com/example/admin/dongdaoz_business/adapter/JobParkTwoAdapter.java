package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.City;

import java.util.List;

/**
 * 地区选择的右侧列表(区域), one row per area name.
 */
public class JobParkTwoAdapter extends BaseAdapter {
    private List<City> list;
    private Context context;

    public JobParkTwoAdapter(List<City> list, Context context) {
        this.list = list;
        this.context = context;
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
            view = LayoutInflater.from(context).inflate(R.layout.item_job_park_two, viewGroup, false);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_job_park_two);
        tv.setText(list.get(i).getCityName());
        return view;
    }
}
