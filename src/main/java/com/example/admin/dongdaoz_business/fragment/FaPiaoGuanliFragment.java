/*
 * Lists the logged-in company's invoice requests. onCreateView binds an adapter to mList, and
 * onResume calls getData. getData sends a GsonRequest, and its callback refills mList and then
 * refreshes both the adapter and the empty label. The adapter keeps the mList object it was given,
 * so the list is only cleared and refilled, never reassigned.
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
import com.example.admin.dongdaoz_business.entity.FapiaoList;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票管理 (MyOrderActivity's second tab): the invoices the company asked for, from MyFapiaoList,
 * reloaded whenever the screen comes back.
 */
public class FaPiaoGuanliFragment extends Fragment {

    private ListView lvFapiao;
    private TextView tvEmpty;
    /**
     * The adapter holds this exact list object. Assigning a new list here would leave the adapter
     * drawing the old one.
     */
    private List<FapiaoList.ListBean> mList = new ArrayList<>();
    private CommonAdapter<FapiaoList.ListBean> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fapiao_list, container, false);
        lvFapiao = (ListView) view.findViewById(R.id.lv_fapiao);
        tvEmpty = (TextView) view.findViewById(R.id.tv_fapiao_empty);
        // convert fills one row per bean. Each field gets a fixed label, and the price is shown
        // after the ￥ sign exactly as received.
        adapter = new CommonAdapter<FapiaoList.ListBean>(getActivity(), mList, R.layout.item_fapiao) {
            @Override
            public void convert(ViewHolder holder, FapiaoList.ListBean bean) {
                holder.setText(R.id.tv_fapiao_no, "订单号：" + bean.getOrderno());
                holder.setText(R.id.tv_fapiao_taitou, "发票抬头：" + bean.getTaitou());
                holder.setText(R.id.tv_fapiao_price, "￥" + bean.getPackprice());
                holder.setText(R.id.tv_fapiao_time, bean.getTime());
            }
        };
        lvFapiao.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs when the tab is first shown and again every time the screen returns, so
        // every return sends a fresh request.
        getData();
    }

    private void getData() {
        // With no connection the method only shows a toast and leaves the rows already on screen.
        if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Const.getUserInfo() returns "" when no one is logged in, and in that case the request
        // goes out with an empty memberguid.
        String parm = "parm=MyFapiaoList&memberguid=" + Const.getUserInfo();
        Log.d("FaPiaoGuanliFragment", "发票管理:" + parm);
        String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm);
        GsonRequest<FapiaoList> request = new GsonRequest<FapiaoList>(url, FapiaoList.class,
                new Response.Listener<FapiaoList>() {
                    @Override
                    public void onResponse(FapiaoList response) {
                        // The reply can arrive after the fragment has left its activity, when
                        // getActivity() returns null. Returning here keeps the callback away from
                        // views and a Toast context that no longer exist.
                        if (getActivity() == null || adapter == null) {
                            return;
                        }
                        // The list is cleared before the state is checked, so a failed reply also
                        // empties the list and brings up the empty label.
                        mList.clear();
                        // Only state 1 with a non-null list fills the rows. For example, state 0
                        // with info "no data" shows "no data" as a toast and leaves the list
                        // empty.
                        if (response != null && response.getState() == 1 && response.getList() != null) {
                            mList.addAll(response.getList());
                        } else if (response != null && !TextUtils.isEmpty(response.getInfo())) {
                            Toast.makeText(getActivity(), response.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                        // The empty label is shown exactly when there are no rows after this
                        // reply.
                        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and parse errors are only logged, so the rows and the empty label keep
                // whatever the previous reply set.
                Log.d("FaPiaoGuanliFragment", "获取发票失败:" + volleyError);
            }
        });
        // Caching is turned off so that each resume gets a new reply rather than a response Volley
        // has stored.
        request.setShouldCache(false);
        ApplicationEntry.getInstance().requestQueue.add(request);
    }
}
