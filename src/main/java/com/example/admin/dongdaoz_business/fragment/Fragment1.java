/*
 * Shows a paged, pull-to-refresh list of entries fetched from the company server, and opens a
 * detail screen for a tapped entry. Pull gestures post message codes to a Handler, which sets the
 * shared page counter and calls getdata; onResume and a result from the detail screen also reload
 * page 1. getdata sends a Volley request whose answer Gson parses into mList, which the adapter
 * renders: page 1 replaces the list, later pages append to it. Views are bound in onCreateView and
 * unbound in onDestroyView, so the Volley callbacks check mListview for null before using it.
 */
package com.example.admin.dongdaoz_business.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.JavaBean.Fragment1Bean;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.activitys.XianXiaDetailActivity;
import com.example.admin.dongdaoz_business.adapter.CommonAdapter;
import com.example.admin.dongdaoz_business.adapter.ViewHolder;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Fragment1 extends BaseFragment {
    @Bind(R.id.mListview)
    PullToRefreshListView mListview;
    /**
     * Backing list shared with the adapter by reference; it changes only inside the response
     * callback, followed by notifyDataSetChanged.
     */
    private List<Fragment1Bean.ListBean> mList = new ArrayList<>();
    /**
     * Page of the latest request, starting at 1. Pull-up raises it before loading, and a failed
     * load of a later page lowers it again.
     */
    private int page = 1;
    /**
     * Progress dialog. disMiss2 drops it, so the next show2 builds a fresh cancellable spinner.
     */
    private KProgressHUD hud;
    /**
     * Last parsed answer; it stays across requests and becomes an empty Fragment1Bean when it is
     * still null after parsing.
     */
    private Fragment1Bean bean;
    private boolean mHasLoadedOnce;
    private CommonAdapter<Fragment1Bean.ListBean> adapter;
    @Bind(R.id.imageView_nodata)
    ImageView imageViewNodata;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Turns the gesture codes into loads: what 1 resets page to 1, and what 2 advances it, for
     * example from 2 to 3. Both show the spinner before calling getdata, and any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    page = 1;
                    show2("加载中....");
                    getdata(page);
                    break;
                case 2:
                    page++;
                    show2("加载中....");
                    getdata(page);
                    break;
            }
        }
    };

    /**
     * The dialog is built lazily, so this still works after disMiss2 has nulled it; otherwise only
     * the label changes before it is shown again.
     */
    public void show2(String label) {
        if (hud == null) {
            hud = new KProgressHUD(getActivity());
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
        }
        hud.setLabel(label);
        hud.show();
    }

    /**
     * Nulling the field makes the next show2 build a new dialog, and a second call here does
     * nothing.
     */
    public void disMiss2() {
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Fragment1", "requestCode=" + requestCode);
        Log.d("Fragment1", "resultCode=" + resultCode);
        // page is reset whatever the result, but the reload runs only for request code 100, which
        // the item click uses, together with result code 1.
        page = 1;
        if (requestCode == 100 && resultCode == 1) {
            show2("加载中...");
            getdata(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment1, null);
        // Binding must come before initView, initData and initListener, which all use the bound
        // list view.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        // BOTH enables the pull-down gesture, which reloads page 1, and the pull-up gesture, which
        // loads the next page.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("Fragment1", parent.getAdapter().getItem(position) + "");
                // The entry travels as a Serializable inside a Bundle stored under the extra
                // "item", together with fragment=1. Request code 100 lets onActivityResult
                // recognise the return.
                Fragment1Bean.ListBean item = (Fragment1Bean.ListBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), XianXiaDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                bundle.putInt("fragment", 1);
                intent.putExtra("item", bundle);
                startActivityForResult(intent, 100);
            }
        });

        /**
         * 下拉刷新,加载更多
         */
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The load is posted to handler instead of running here, so the page update and
                // the request happen in the handler's message step.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Code 2 advances page before loading; if that load fails, the counter is stepped
                // back.
                handler.sendEmptyMessage(2);
            }
        });

        // Left empty: reaching the last row loads nothing, and paging happens only on pull-up.
        mListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });

    }

    private void initData() {
        // Created here without the spin style; show2 reuses it as it is until disMiss2 clears it.
        hud = new KProgressHUD(getActivity());
        // The adapter holds mList itself, so changes to that list show only after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<Fragment1Bean.ListBean>(getActivity(), mList, R.layout.item_list_appcard) {
            @Override
            public void convert(ViewHolder holder, Fragment1Bean.ListBean bean) {
                if (bean != null) {
                    if ("1".equals(bean.getMembertype())) {
                        holder.getView(R.id.renzheng).setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.realName, bean.getRealname());
                    holder.setText(R.id.yuyueshijian, "预约面试时间：" + bean.getYuyuetime());
                    holder.setText(R.id.biaoti, bean.getBiaoti());
                    holder.setText(R.id.item_status, "【等待求职者来面试】");
                    TextView tv = holder.getView(R.id.item_status);
                    tv.setTextColor(Color.parseColor("#88ad3d"));
                    ImageView imageView = holder.getView(R.id.photo);
                    imageView.setTag(bean.getTouxiang());
                    ImageView sex = holder.getView(R.id.sex);
                    // Any other value, including null, shows the boy icon.
                    if ("女".equals(bean.getSex())) {
                        sex.setImageResource(R.mipmap.girl);
                    } else {
                        sex.setImageResource(R.mipmap.boy);
                    }
                    ImageView renzheng = holder.getView(R.id.renzheng);
                    if ("1".equals(bean.getMembertype())) {
                        renzheng.setVisibility(View.VISIBLE);
                    } else {
                        renzheng.setVisibility(View.GONE);
                    }
                    // For an empty or null avatar URL, any pending load for this recycled row view
                    // is cancelled, so an earlier row's picture cannot arrive later, and the
                    // default image is shown.
                    if (!TextUtils.isEmpty(bean.getTouxiang())) {
                        if (imageView.getTag() != null && imageView.getTag().equals(bean.getTouxiang())) {
                            ImageLoader.getInstance().displayImage(bean.getTouxiang(), imageView);
                        } else {
                            imageView.setBackgroundResource(R.mipmap.boy);
                        }
                    } else {
                        ImageLoader.getInstance().cancelDisplayTask(imageView);
                        imageView.setImageResource(R.mipmap.boy1);
                    }
                }
            }
        };
        // The adapter is attached only when the list view is bound.
        if (mListview != null) {
            mListview.setAdapter(adapter);
        }
    }

    @Override
    protected void lazyLoad() {
        // Every resume reloads from page 1, which replaces the list instead of appending to it.
        page = 1;
        getdata(page);
    }

    /**
     * 获取数据
     *
     * @param page 页码
     */
    public void getdata(final int page) {
        // Inside getdata, page means the parameter that the callbacks capture, while
        // Fragment1.this.page is the shared counter, which may have moved on if another pull
        // started meanwhile. Without a network no request is sent, and the pull indicator and
        // spinner are cleared at once.
        if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            mListview.onRefreshComplete();
            disMiss2();
            // The page was not loaded: step back so the next pull-up asks for it again.
            if (page == Fragment1.this.page && page > 1) {
                Fragment1.this.page--;
            }
        } else {
            // The page size is fixed at 10, and pagenum carries the page argument. The query is
            // encoded by VollayUtil.encodeUrl and appended to the company base URL.
            String parm1 = "parm=GetMianshiShipingManageNew&memberguid=" + Const.getUserInfo() + "&type=1&o2ostatus=0&pagesize=" + 10 + "&pagenum=" +
                    page;
            Log.d("Fragment1", "parm1=" + parm1);
            String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm1);
            Log.d("Fragment1", "url=" + url);
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Records that at least one answer has arrived.
                    mHasLoadedOnce = true;
                    Gson gs = new Gson();
                    try {
                        // A malformed body is logged and leaves bean as it was.
                        bean = gs.fromJson(response, Fragment1Bean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (bean == null) {
                        // A null parse result, as Gson returns for an empty body, becomes an empty
                        // bean so the state checks below still run.
                        bean = new Fragment1Bean();
                    }
                    if (bean != null) {
                        // State 1 carries rows: page 1 replaces the list and later pages append,
                        // so getList must not be null there, since addAll throws on null. State 0
                        // empties the list only on page 1, so an empty later page keeps what is
                        // shown. Other states change nothing.
                        if (1 == bean.getState()) {
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(bean.getList());
                        }
                        if (bean.getState() == 0) {
                            if (page == 1) {
                                mList.clear();
                            }
                        }
                        // An empty list switches to the no-data image via the ll empty view. Views
                        // may already be unbound by onDestroyView when a late answer arrives.
                        if (mList.size() == 0 && mListview != null) {
                            imageViewNodata.setVisibility(View.VISIBLE);
                            imageViewNodata.setBackgroundResource(R.drawable.xianxiamianshiguanlishoudaoxianxiayuyue);
                            mListview.setEmptyView(ll);
                        }
                        Log.d("Fragment1", "mList.size():" + mList.size());
                        Log.d("Fragment1", "bean.getState():" + bean.getState());
                    }
                    // Called after every answer, even when mList did not change, so the rows
                    // always match mList.
                    adapter.notifyDataSetChanged();
                    if (mListview != null) {
                        mListview.onRefreshComplete();
                    }
                    // The spinner closes only after the list is updated, on success and on failure
                    // alike.
                    disMiss2();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request leaves mList and the rows untouched; only the indicators
                    // are cleared.
                    Log.d("Fragment1", error.toString());
                    if (mListview != null) {
                        mListview.onRefreshComplete();
                    }
                    disMiss2();
                    // The page was not loaded: step back so the next pull-up asks for it again.
                    if (page == Fragment1.this.page && page > 1) {
                        Fragment1.this.page--;
                    }
                }
            });
            // The request runs asynchronously on the application's shared queue, and Volley
            // delivers both listeners on the main thread.
            ApplicationEntry.getInstance().requestQueue.add(request);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; answers still in flight then see a null mListview, which the
        // response callbacks check for.
        ButterKnife.unbind(this);
    }
}
