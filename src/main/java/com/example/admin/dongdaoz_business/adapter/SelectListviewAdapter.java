package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;

import java.util.List;

/**
 * 弹出选择列表的适配器, one row per string.
 */
public class SelectListviewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public SelectListviewAdapter(Context context, List<String> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_select_listview, viewGroup, false);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_select_item);
        tv.setText(list.get(i));
        return view;
    }
}
