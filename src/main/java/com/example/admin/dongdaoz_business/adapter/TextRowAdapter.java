/*
 * Implements BaseAdapter once for every list whose row is a single TextView. Subclasses pass the
 * row layout and the TextView id to the constructor and supply text(item). getView inflates a row,
 * or reuses a recycled one, and writes that text into it.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 一行一个文字的列表适配器：行布局 layoutId 里 textId 的 TextView 显示 text(item)。
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    private int layoutId;
    private int textId;

    public TextRowAdapter(Context context, List<T> list, int layoutId, int textId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.textId = textId;
    }

    /**
     * Called on every bind, including when a recycled row is rebound to a different item.
     */
    protected abstract String text(T item);

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items.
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
            view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        }
        ((TextView) view.findViewById(textId)).setText(text(list.get(i)));
        return view;
    }
}
