/*
 * Adapts the company's position list for a list view. getView inflates item_zhiwei_yaoqing only
 * when there is no recycled row, keeps the row's four child views in the inner ViewHolder stored
 * as the view's tag, and on every bind fills title, pay range and work years from the ListBean at
 * that position. It also resets the selection icon each time.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.CompanyPosition;

import java.util.List;

/**
 * 邀请面试时选择职位的列表: title, pay and work years of each position. The row's ImageView
 * select starts as an empty circle; Yaoqing sets R.drawable.xuanzhong on the picked row.
 */
public class ZhiweiYaoqingAdapter extends BaseAdapter {
    private List<CompanyPosition.ListBean> list;
    private Context context;

    public ZhiweiYaoqingAdapter(List<CompanyPosition.ListBean> list, Context context, Activity activity) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a missing row view is inflated and searched; a recycled view hands back its saved
        // holder, so findViewById runs once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_zhiwei_yaoqing, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CompanyPosition.ListBean bean = list.get(position);
        holder.title.setText(bean.getBiaoti());
        // Joins the two pay bounds: yuexinqishi "5" and yuexinjiezhi "8" give "5K-8K"; a null
        // bound appears as the text "null".
        holder.money.setText(bean.getYuexinqishi() + "K-" + bean.getYuexinjiezhi() + "K");
        holder.workYears.setText(bean.getGongzuonianxiancn());
        // a recycled row must not keep the mark of the row it showed before
        holder.select.setImageResource(R.drawable.item_zhiwei_yaoqing_unselected);
        return view;
    }

    /**
     * Holds one row's views, found once in the constructor; each id must exist in
     * item_zhiwei_yaoqing, since getView uses them without null checks.
     */
    class ViewHolder {
        ImageView select;
        TextView title;
        TextView money;
        TextView workYears;

        public ViewHolder(View itemView) {
            select = (ImageView) itemView.findViewById(R.id.select);
            title = (TextView) itemView.findViewById(R.id.tv_yaoqing_title);
            money = (TextView) itemView.findViewById(R.id.tv_yaoqing_money);
            workYears = (TextView) itemView.findViewById(R.id.tv_yaoqing_years);
        }
    }
}
