/*
 * Lists a company's job postings and lets the user switch each one between recruiting and stopped,
 * or delete it. getView binds the texts and logo, then attaches click listeners that each send a
 * GsonRequest to app.requestCompanyUrl through the application's request queue. A successful reply
 * (state 1) changes the posting's isxiaxian flag or removes it from the shared list, then calls
 * notifyDataSetChanged so the rows rebuild from the new data. Emptying the list also posts
 * "size=0" on the default EventBus.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.CompanyPosition;
import com.example.admin.dongdaoz_business.entity.MySimpleBean;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.ImageLoaderUtil;
import com.example.admin.dongdaoz_business.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZhiweiAdapter extends BaseAdapter {
    private List<CompanyPosition.ListBean> list;
    private Context context;
    private Activity activity;
    private ApplicationEntry app;
    private Handler handler;

    /**
     * The raw List is assigned unchecked and kept by reference, so deletions here change the
     * caller's list too.
     */
    public ZhiweiAdapter(List list, Context context, Activity activity) {
        this.list = list;
        this.context = context;
        this.activity = activity;
        app = ApplicationEntry.getInstance();
        handler = new Handler();
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Only a new row inflates and looks up its views; recycled rows reuse the holder from
            // the tag.
            view = View.inflate(context, R.layout.zhiweilist512, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        // The row's buttons act on the posting bound here. A reply may arrive after another
        // deletion has moved that posting to a different position.
        final CompanyPosition.ListBean item = list.get(position);

        holder.companyName.setText(list.get(position).getGongsiming());
        holder.position.setText(list.get(position).getBiaoti());
        holder.workYears.setText(list.get(position).getGongzuonianxiancn());
        // A range of "8" to "12" shows as "8K-12K".
        holder.money.setText(list.get(position).getYuexinqishi() + "K-"
                + list.get(position).getYuexinjiezhi() + "K");
        // A new ImageLoaderUtil is made for every bind.
        new ImageLoaderUtil(activity).displayImg(holder.companyPic,
                list.get(position).getQiyelogo());

        //判断招聘是否下线
        if ("0".equals(list.get(position).getIsxiaxian())) {
            holder.zhaopinzhuangtai.setText("招聘已停止");
            holder.zhaopinzhuangtai.setTextColor(Color.GRAY);
            holder.gaibianzhuangtai.setText("上线职位");
            //如果已下线，那么点击改变状态将时发布职位
            holder.gaibianzhuangtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("ZhiweiAdapter", list.get(position).getBiaoti());
                    String parm;

                    // The request asks the server to set the flag to 1, using the id read from the
                    // list at click time.
                    parm = "parm=UpdateShangxiaxian&Id=" + list.get(position).getId() + "&IsXiaXian=1";
                    Log.d("ZhiweiAdapter", "修改上下线" + parm);

                    String url = app.requestCompanyUrl + StringUtil.encodeUrl(parm);
                    Log.d("ZhiweiAdapter", url);
                    GsonRequest<MySimpleBean> gsonRequest =
                            new GsonRequest<>(url,
                                    MySimpleBean.class,
                                    new Response.Listener<MySimpleBean>() {
                                        @Override
                                        public void onResponse(MySimpleBean response) {
                                            // Only a reply with state 1 counts as success; it
                                            // flips the bound posting to "1" so the refresh
                                            // redraws the row in its recruiting form. A null reply
                                            // or any other state changes nothing.
                                            if (response != null) {
                                                if (response.getState() == 1) {
                                                    Toast.makeText(context, "更新成功", Toast.LENGTH_SHORT).show();
                                                    item.setIsxiaxian("1");
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                // A failed request is ignored, so the row stays as it was with no
                                // message.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            }
                            );
                    // With no request queue, the click sends nothing.
                    if (app.requestQueue != null) {
                        app.requestQueue.add(gsonRequest);
                    }

                }
            });
        } else if ("1".equals(list.get(position).getIsxiaxian())) {
            //判断是否在招
            holder.zhaopinzhuangtai.setText("招聘中");
            holder.zhaopinzhuangtai.setTextColor(Color.GREEN);
            holder.gaibianzhuangtai.setText("停止招聘");
            //改成下线状态
            holder.gaibianzhuangtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("ZhiweiAdapter", list.get(position).getBiaoti());
                    String parm;

                    // The reverse request asks for the flag to be set to 0 to stop recruiting.
                    parm = "parm=UpdateShangxiaxian&Id=" + list.get(position).getId() + "&IsXiaXian=0";
                    Log.d("ZhiweiAdapter", "修改上下线" + parm);

                    String url = app.requestCompanyUrl + StringUtil.encodeUrl(parm);
                    Log.d("ZhiweiAdapter", url);
                    GsonRequest<MySimpleBean> gsonRequest =
                            new GsonRequest<>(url,
                                    MySimpleBean.class,
                                    new Response.Listener<MySimpleBean>() {
                                        @Override
                                        public void onResponse(MySimpleBean response) {
                                            if (response != null) {
                                                if (response.getState() == 1) {
                                                    Toast.makeText(context, "更新成功", Toast.LENGTH_SHORT).show();
                                                    // On success the bound posting becomes "0" and the
                                                    // refresh shows the stopped form with the "上线职位"
                                                    // button.
                                                    item.setIsxiaxian("0");
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            }
                            );
                    // With no request queue, the click sends nothing.
                    if (app.requestQueue != null) {
                        app.requestQueue.add(gsonRequest);
                    }
                }
            });
        }
        // Deleting sends the bound posting's id; the list is changed only after the server replies
        // with state 1.
        holder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound posting gives both the id sent and the element removed below.
                String parm = "parm=DelJob&id=" + item.getId();
                Log.d("ZhiweiAdapter", "删除发布的职位" + parm);
                String url = app.requestCompanyUrl + StringUtil.encodeUrl(parm);
                GsonRequest<MySimpleBean> gsonRequest =
                        new GsonRequest<>(url,
                                MySimpleBean.class,
                                new Response.Listener<MySimpleBean>() {
                                    @Override
                                    public void onResponse(MySimpleBean response) {
                                        if (response != null) {
                                            if (response.getState() == 1) {
                                                Log.d("ZhiweiAdapter", "删除成功");
                                                // Removes the bound object rather than the element
                                                // at the row's position.
                                                list.remove(item);
                                                if (list.size() == 0) {
                                                    // Lets a subscriber react when the last posting has
                                                    // been deleted, before the empty list is redrawn.
                                                    EventBus.getDefault().post("size=0");
                                                }
                                                // Refreshing after the removal makes the list show
                                                // one row fewer.
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }
                        );
                // With no request queue, the click sends nothing.
                if (app.requestQueue != null) {
                    app.requestQueue.add(gsonRequest);
                }
            }
        });
        return view;
    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    public class ViewHolder {
        private ImageView companyPic;
        private TextView companyName;
        private TextView position;
        private TextView workYears;
        private TextView money;

        /**
         * These three are package-private because getView sets their texts, colours and click
         * listeners directly.
         */
        TextView zhaopinzhuangtai;
        TextView gaibianzhuangtai;
        TextView shanchu;

        public ViewHolder(View itemView) {
            companyPic = (ImageView) itemView.findViewById(R.id.companyPic);
            companyName = (TextView) itemView.findViewById(R.id.companyName);
            position = (TextView) itemView.findViewById(R.id.position);
            workYears = (TextView) itemView.findViewById(R.id.workYears);
            money = (TextView) itemView.findViewById(R.id.money);
            zhaopinzhuangtai = (TextView) itemView.findViewById(R.id.zhaopinzhuangtai);
            gaibianzhuangtai = (TextView) itemView.findViewById(R.id.gaibianzhuangtai);
            shanchu = (TextView) itemView.findViewById(R.id.shanchu);
        }
    }

}
