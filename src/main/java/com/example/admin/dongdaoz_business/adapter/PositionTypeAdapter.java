package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.PositionType;

import java.util.List;

/**
 * 发布职位时的职位分类网格, one cell per category name.
 */
public class PositionTypeAdapter extends BaseAdapter {
    private Context context;
    private List<PositionType.ListEntity> list;

    public PositionTypeAdapter(Context context, List<PositionType.ListEntity> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_position_type, viewGroup, false);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_position_type);
        tv.setText(list.get(i).getValue());
        return view;
    }
}
