/*
 * Shows a paged, pull-to-refresh list of entries fetched with Volley and parsed with Gson. Tapping
 * a row opens a detail screen. onCreateView binds the views, builds an adapter over the shared
 * mList and wires listeners. onResume, the two pull gestures (sent through handler) and a matching
 * activity result each call getdata, with the page counter shared across these paths. getdata's
 * callback replaces or extends mList, refreshes the adapter, stops the pull animation and
 * dismisses the progress HUD. A failed load rolls the counter back.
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
import java.util.Random;

public class Fragment4 extends BaseFragment {
    @Bind(R.id.mListview)
    PullToRefreshListView mListview;
    private CommonAdapter<Fragment1Bean.ListBean> adapter;
    /**
     * This 1-based page number is sent as pagenum. It is reset to 1 on every full reload,
     * incremented on pull-up, and decremented again when that load fails.
     */
    private int page = 1;
    private Fragment1Bean bean;
    /**
     * The adapter holds this same list, so it is only cleared or appended in place and then
     * announced with notifyDataSetChanged.
     */
    private List<Fragment1Bean.ListBean> mList = new ArrayList<>();
    private KProgressHUD hud;
    private boolean mHasLoadedOnce;//是否加载完成
    @Bind(R.id.imageView_nodata)
    ImageView imageViewNodata;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Each array holds four placeholder avatars, and convert picks one with nextInt(4), so both
     * arrays must keep at least four entries.
     */
    private int[] boyToux = new int[]{R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4};
    private int[] girlToux = new int[]{R.mipmap.girl1, R.mipmap.girl2, R.mipmap.girl3, R.mipmap.girl4};

    /**
     * Creates a spinning, cancellable HUD only when none exists; otherwise it reuses the existing
     * one and just changes the label. Because disMiss2 nulls hud, the next call builds a fresh
     * HUD.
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

    public void disMiss2() {
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }
    }
    /**
     主要是否显示  结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page resets on every result, but a reload happens only for request code 400, the one
        // used when a row is tapped, together with result code 4.
        page = 1;
        if (requestCode == 400&&resultCode==4) {
            show2("加载中...");
            getdata(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so coming back to the fragment drops any later pages
        // that were loaded.
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1, null);
        // Binding must come first, because initData and initListener both use the bound views.
        ButterKnife.bind(this, view);
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Taking the item from parent's adapter keeps the position mapping right if the
                // list view wraps the adapter with header rows.
                Fragment1Bean.ListBean item = (Fragment1Bean.ListBean) parent.getAdapter()
                        .getItem(position);
                Intent intent = new Intent(getActivity(), XianXiaDetailActivity.class);
                Bundle bundle = new Bundle();
                // The item and the tag 4 go into a Bundle, which is then nested under the "item"
                // extra.
                bundle.putSerializable("item", item);
                bundle.putInt("fragment", 4);
                intent.putExtra("item", bundle);
                startActivityForResult(intent, 400);
            }
        });
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time, then posts message 1 so
                // handler reloads from page 1.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Message 2 makes handler advance to the next page before loading.
                handler.sendEmptyMessage(2);
            }
        });
        mListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        // BOTH enables both pull directions; without it, one of the two refresh callbacks could
        // never fire.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Uses the Looper of the thread that builds the fragment. Message 1 restarts at page 1,
     * message 2 increments page first, and any other code is ignored.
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

    private void initData() {
        hud = new KProgressHUD(getActivity());
        // convert fills one recycled row per item, so every view it touches must be set on both
        // branches.
        adapter = new CommonAdapter<Fragment1Bean.ListBean>(getActivity(), mList, R.layout.item_list_appcard) {
            @Override
            public void convert(ViewHolder holder, Fragment1Bean.ListBean bean) {
                ImageView renzheng = holder.getView(R.id.renzheng);
                // A membertype of exactly "1" shows the renzheng image, and anything else
                // (including null) hides it. This keeps a recycled row from showing an earlier
                // item's state.
                if ("1".equals(bean.getMembertype())) {
                    renzheng.setVisibility(View.VISIBLE);
                } else {
                    renzheng.setVisibility(View.GONE);
                }
                holder.setText(R.id.realName, bean.getRealname());//设置名字
                holder.setText(R.id.yuyueshijian, "预约面试时间：" + bean.getYuyuetime());//设置预约时间 yuyuetime
                holder.setText(R.id.biaoti, bean.getBiaoti());//设置标题
                holder.setText(R.id.item_status, "【求职者未到企业面试】");
                TextView textView = holder.getView(R.id.item_status);
                textView.setTextColor(Color.parseColor("#7b7b7b"));
                /**
                 * 头像
                 */
                ImageView imageView = holder.getView(R.id.photo);
                // The avatar URL is stored as the view's tag, and the image is loaded only while
                // the tag equals this item's URL.
                imageView.setTag(bean.getTouxiang());
                /**
                 * 性别
                 */
                ImageView sex = holder.getView(R.id.sex);
                // Only the exact string 女 selects the girl icon; null or any other value gets the
                // boy icon.
                if ("女".equals(bean.getSex())) {
                    sex.setImageResource(R.mipmap.girl);
                } else {
                    sex.setImageResource(R.mipmap.boy);
                }
                if (!TextUtils.isEmpty(bean.getTouxiang())) {
                    if (imageView.getTag() != null && imageView.getTag().equals(bean.getTouxiang())) {
                        ImageLoader.getInstance().displayImage(bean.getTouxiang(), imageView);
                    }
                } else {
                    // With no avatar URL, a random placeholder is chosen on every bind, so it can
                    // change when the row redraws. A sex value other than 女 or 男 leaves whatever
                    // image the recycled view already had.
                    if ("女".equals(bean.getSex())) {
                        imageView.setImageResource(girlToux[new Random().nextInt(4)]);
                    } else if ("男".equals(bean.getSex())) {
                        imageView.setImageResource(boyToux[new Random().nextInt(4)]);
                    }
                }

            }
        };
        mListview.setAdapter(adapter);
        imageViewNodata.setBackgroundResource(R.drawable.weidaoqiyemianshi);
        // The list shows ll by itself whenever the adapter has no rows.
        mListview.setEmptyView(ll);
    }

    @Override
    protected void lazyLoad() {
        page = 1;
        getdata(page);
    }

    /**
     * 获取数据
     *
     * @param page
     */
    public void getdata(final int page) {
        // When offline, no request is sent. The pull animation stops, a pull-up's increment is
        // undone (a request for page 3 sets the field back to 2), and the HUD is dismissed. The
        // parameter shadows the field, hence Fragment4.this.page.
        if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT)
                    .show();
            if (mListview != null) {
                mListview.onRefreshComplete();
            }
            if (page > 1) {
                Fragment4.this.page = page - 1;
            }
            disMiss2();
        } else {
            // The page size is fixed at 10. The query string goes through VollayUtil.encodeUrl and
            // is appended to the application's company URL.
            String parm1 = "parm=GetMianshiShipingManageNew&memberguid=" + Const.getUserInfo() + "&type=3&o2ostatus=0&pagesize=10&pagenum=" + page;
            Log.d("Fragment4", "parm1=" + parm1);
            String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm1);
            Log.d("Fragment4", "url=" + url);
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Fragment4", "response=" + response);
                    // mListview is null once onDestroyView has unbound the views after the request
                    // was sent, so the callback only dismisses the HUD.
                    if (mListview == null) {
                        disMiss2();
                        return;
                    }
                    mHasLoadedOnce = true;
                    Gson gs = new Gson();
                    // On malformed JSON, bean keeps the value from an earlier response, or stays
                    // null. A null bean is replaced with an empty Fragment1Bean.
                    try {
                        bean = gs.fromJson(response, Fragment1Bean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if(bean==null) {
                        bean=new Fragment1Bean();
                    }
                    if (bean != null) {
                        // With state 1, page 1 replaces the list and later pages append; for
                        // example, 10 rows plus 10 more on page 2 gives 20. State 0 on page 1
                        // empties the list, and state 0 on a later page leaves it unchanged.
                        if (1 == bean.getState()) {
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(bean.getList());
                        }
                        if(bean.getState()==0&&page==1){
                            mList.clear();
                        }
                        // If no rows remain, the no-data image is made visible and ll is attached
                        // again as the empty view.
                        if (mList.size() == 0) {
                            imageViewNodata.setVisibility(View.VISIBLE);
                            imageViewNodata.setBackgroundResource(R.drawable.weidaoqiyemianshi);
                            mListview.setEmptyView(ll);
                        }
                        Log.d("Fragment4", "mList.size():" + mList.size());
                        Log.d("Fragment4", "bean.getState():" + bean.getState());
                    }
                    // Runs for every response that reaches this point, so the adapter, the pull
                    // indicator and the HUD always settle.
                    adapter.notifyDataSetChanged();
                    mListview.onRefreshComplete();
                    disMiss2();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Mirrors the offline path: the animation stops if views are still bound, page
                    // is decremented only above 1, and the HUD is dismissed.
                    Log.d("Fragment4", error.toString());
                    if (mListview != null) {
                        mListview.onRefreshComplete();
                    }
                    if (page > 1) {
                        Fragment4.this.page = page - 1;
                    }
                    disMiss2();
                }
            });
            // Uses the application-wide queue. Volley delivers the callbacks later on the main
            // thread, possibly after this view is gone.
            ApplicationEntry.getInstance().requestQueue.add(request);
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the ViewBinder's unbind; the mListview null checks in
        // getdata's callbacks rely on this.
        ButterKnife.unbind(this);
    }

}
