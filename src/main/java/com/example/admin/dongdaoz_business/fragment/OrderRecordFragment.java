/*
 * Lists the company's VIP orders. onCreateView binds an adapter to mList, onResume calls getData,
 * and the GsonRequest callback replaces mList's contents and refreshes the rows and the empty
 * label. The adapter keeps the mList object it was given, so the list is cleared and refilled in
 * place and never reassigned.
 */
package com.example.admin.dongdaoz_business.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.CommonAdapter;
import com.example.admin.dongdaoz_business.adapter.ViewHolder;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.OrderList;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录 (MyOrderActivity's first tab): the company's VIP orders from MyOrderList, reloaded
 * whenever the screen comes back.
 */
public class OrderRecordFragment extends Fragment {

    private ListView lvOrder;
    private TextView tvEmpty;
    /**
     * This is the object the adapter was built with. Giving the field a new list would leave the
     * adapter showing the old one.
     */
    private List<OrderList.ListBean> mList = new ArrayList<>();
    private CommonAdapter<OrderList.ListBean> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        lvOrder = (ListView) view.findViewById(R.id.lv_order);
        tvEmpty = (TextView) view.findViewById(R.id.tv_order_empty);
        adapter = new CommonAdapter<OrderList.ListBean>(getActivity(), mList, R.layout.item_order_record) {
            @Override
            public void convert(ViewHolder holder, OrderList.ListBean bean) {
                holder.setText(R.id.tv_order_no, "订单号：" + bean.getOrderno());
                // Only the exact string "1" shows as paid. "0", any other value, or null shows as
                // unpaid.
                holder.setText(R.id.tv_order_state, "1".equals(bean.getState()) ? "已支付" : "未支付");
                // The package name gets the 会员 suffix, so a name such as "年度" shows as "年度会员".
                holder.setText(R.id.tv_order_packname, bean.getPackname() + "会员");
                holder.setText(R.id.tv_order_price, "￥" + bean.getPackprice());
                holder.setText(R.id.tv_order_time, bean.getTime());
            }
        };
        lvOrder.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getData runs on every resume, so an order paid on another screen shows its new state
        // when the user comes back.
        getData();
    }

    private void getData() {
        // With no connection the method only shows a toast, and the list keeps its current rows.
        if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // When no one is logged in, Const.getUserInfo() returns "" and the memberguid parameter is
        // sent empty.
        String parm = "parm=MyOrderList&memberguid=" + Const.getUserInfo();
        Log.d("OrderRecordFragment", "订单记录:" + parm);
        String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm);
        GsonRequest<OrderList> request = new GsonRequest<OrderList>(url, OrderList.class,
                new Response.Listener<OrderList>() {
                    @Override
                    public void onResponse(OrderList response) {
                        // The callback can fire after the fragment has detached, when
                        // getActivity() is null. Returning then avoids touching a Toast context
                        // and views that are gone.
                        if (getActivity() == null || adapter == null) {
                            return;
                        }
                        // The list is cleared first, so any reply other than a state 1 reply with
                        // a list leaves the list empty and the empty label visible.
                        mList.clear();
                        if (response != null && response.getState() == 1 && response.getList() != null) {
                            mList.addAll(response.getList());
                        } else if (response != null && !TextUtils.isEmpty(response.getInfo())) {
                            Toast.makeText(getActivity(), response.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Request errors are only logged. The list and the empty label stay as the last
                // successful callback left them.
                Log.d("OrderRecordFragment", "获取订单记录失败:" + volleyError);
            }
        });
        // Caching is disabled so that each resume asks the server again instead of getting
        // Volley's stored reply.
        request.setShouldCache(false);
        ApplicationEntry.getInstance().requestQueue.add(request);
    }
}
