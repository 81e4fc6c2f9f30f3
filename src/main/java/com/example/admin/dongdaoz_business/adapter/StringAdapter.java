package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.Getdiqu;

import java.util.List;

/**
 * 城市列表的适配器, one row per city name.
 */
public class StringAdapter extends BaseAdapter {
    private Context context;
    private List<Getdiqu.ListEntity> list;

    public StringAdapter(Context context, List<Getdiqu.ListEntity> list) {
        this.context = context;
        this.list = list;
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
            view = LayoutInflater.from(context).inflate(R.layout.item_string, viewGroup, false);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_string_item);
        tv.setText(list.get(i).getValue());
        return view;
    }
}
