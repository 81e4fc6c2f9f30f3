package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.Category2;

import java.util.List;

/**
 * 职位分类列表的适配器, one row per category name.
 */
public class StringAdapter1 extends BaseAdapter {
    private Context context;
    private List<Category2.ListEntity> list;

    public StringAdapter1(Context context, List<Category2.ListEntity> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_string1, viewGroup, false);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_string1_item);
        tv.setText(list.get(i).getValue());
        return view;
    }
}
