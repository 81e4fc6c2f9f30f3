/*
 * Binds Fragment1Bean.ListBean entries to item_list_appcard rows. Each row shows a candidate's
 * name, a title, an interview appointment time, a certification badge and an evaluation status.
 * getView inflates a row only when no recycled view is passed in and keeps its child views in a
 * ViewHolder on the view's tag. It then fills those views from the entry at that position.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.JavaBean.Fragment1Bean;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.widget.CircleImageView;

import java.util.List;

public class PingjiarancaiAdapter extends BaseAdapter {
    private Context context;
    private List<Fragment1Bean.ListBean> mList;
/**
 * Keeps the caller's list by reference; getCount and getView read it on each call.
 */
public PingjiarancaiAdapter(List<Fragment1Bean.ListBean> list, Context context) {
        mList =list;

        this.context = context;
    }
    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
        if (convertView==null){
            // Built with no parent; the tag keeps the holder so later binds of this view skip the
            // lookups.
            convertView=View.inflate(context, R.layout.item_list_appcard,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.realName.setText(mList.get(position).getRealname());
        holder.biaoti.setText(mList.get(position).getBiaoti());
        holder.yuyueshijian.setText("预约面试时间："+mList.get(position).getYuyuetime());
        // 认证标识
        if ("1".equals(mList.get(position).getMembertype())){
            holder.renzheng.setVisibility(View.VISIBLE);
        }else{
            holder.renzheng.setVisibility(View.GONE);
        }
        // 评价状态逻辑

        if (mList.get(position).getQystatus()==1){
            holder.item_status.setText("【已评价】");
            holder.item_status.setTextColor(Color.GREEN);
        }else if (mList.get(position).getQystatus()==3){
            holder.item_status.setText("【系统代评价】");
            holder.item_status.setTextColor(0xff333333);
        }else {
            holder.item_status.setText("");
        }

        holder.realName.setText(mList.get(position).getRealname());

        return convertView;
    }
    class ViewHolder{
        private TextView realName;
        private TextView item_status;
        private TextView biaoti;
        private TextView yuyueshijian;
        private CircleImageView photo;
        private ImageView renzheng;

        /**
         * Looks up each child view once per inflated row; the ids must exist in item_list_appcard
         * for the casts to hold.
         */
        public ViewHolder(View view) {
            realName = ((TextView) view.findViewById(R.id.realName));
            item_status = ((TextView) view.findViewById(R.id.item_status));
            biaoti =(TextView) view.findViewById(R.id.biaoti);
            yuyueshijian = (TextView)view.findViewById(R.id.yuyueshijian);
            photo =(CircleImageView) view.findViewById(R.id.photo);
            renzheng = (ImageView)view.findViewById(R.id.renzheng);
        }
    }
}
