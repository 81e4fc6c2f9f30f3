/*
 * Fills a grid of shortcut cells, each an image and a caption taken from a HotPosition item; the
 * items are added through ArrayAdapter's own methods.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.HotPosition;

/**
 * 首页快捷入口的网格: an icon with its text below.
 */
public class HotPositonAdapter extends ArrayAdapter<HotPosition> {
    private LayoutInflater inflater;

    public HotPositonAdapter(Context context) {
        super(context, R.layout.item_hot_position);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, but both the image and the text are set for every
        // position, so nothing from the cell's earlier item remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hot_position, parent, false);
        }
        HotPosition item = getItem(position);
        ImageView img = (ImageView) convertView.findViewById(R.id.img_hot_position);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_hot_position);
        // getImgItem is used as a drawable resource id, as setImageResource expects an int
        // resource.
        img.setImageResource(item.getImgItem());
        tv.setText(item.getTvItem());
        return convertView;
    }
}
