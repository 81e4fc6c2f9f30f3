/*
 * Lists plain strings in a single-text row layout. The row whose trimmed text equals the current
 * choice is coloured in the accent colour and the rest in dark grey. The choice is fixed at
 * construction, and rows are added through ArrayAdapter's own methods.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;

/**
 * 选择列表的适配器: string rows, the row equal to the current choice is highlighted.
 */
public class ChooseStrAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    //当前选中的文字
    private String selected;

    public ChooseStrAdapter(Context context, String selected) {
        super(context, R.layout.item_choose_str);
        this.inflater = LayoutInflater.from(context);
        // Null becomes "" and the value is trimmed once here, so getView only trims the item; with
        // "" no row is highlighted.
        this.selected = selected == null ? "" : selected.trim();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_str, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_choose_str);
        String item = getItem(position);
        tv.setText(item);
        // For example, selected " 本科 " is stored as "本科" and matches an item "本科 ". The else
        // branch resets the colour because recycled rows keep the last colour set.
        if (item != null && !"".equals(selected) && selected.equals(item.trim())) {
            tv.setTextColor(Color.parseColor("#f36140"));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
