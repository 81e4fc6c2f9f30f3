/*
 * Speeds up binding of list rows. An adapter's getView passes the recycled view to get, which
 * either inflates a new row and stores the holder in its tag or takes the holder back from that
 * tag. getView then fills children through getView and setText and returns getConvertView.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用的列表行ViewHolder: inflates a row layout once and caches its child views by id.
 */
public class ViewHolder {
    private final SparseArray<View> views;
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<View>();
        this.position = position;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the row's tag is what lets get recover it when the same row view
        // is passed back for recycling.
        this.convertView.setTag(this);
    }

    /**
     * Returns the holder kept on convertView, or a new one with a freshly inflated row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
                                 int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // convertView must be a row this class built; a view whose tag is not a ViewHolder makes
        // this cast fail.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled row may now show another item, so the stored position is refreshed on every
        // call.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 通过id获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // The first request for an id searches the row and caches the view found, so later
        // requests for that id come from the SparseArray.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 给TextView设置文字
     */
    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
