/*
 * Shows a paged list of records from the company server, asking for ten rows a page. Pull-down
 * reloads page 1 and pull-up appends the next page. Every load goes through getdata, which checks
 * the network, builds the request from a page number and, in the Volley callbacks, parses the JSON
 * with Gson into the shared mList that the adapter draws. The page field is shared by the refresh
 * handler, onResume, onActivityResult and the callbacks. Callers set it before calling getdata,
 * and failed loads step it back. Refresh and result-triggered loads show a HUD first, and each
 * answer, error or offline exit dismisses it.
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

public class Fragment3 extends BaseFragment {

    /**
     * Injected by ButterKnife in onCreateView and set to null in onDestroyView, which is why the
     * network callbacks test it before use.
     */
    @Bind(R.id.mListview)
    PullToRefreshListView mListview;
    /**
     * Built in initData over mList; getdata's callback calls notifyDataSetChanged after it changes
     * mList.
     */
    private CommonAdapter<Fragment1Bean.ListBean> adapter;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.imageView_nodata)
    ImageView imageViewNodata;
    private boolean mHasLoadedOnce;
    /**
     * Last parsed response; a fresh bean replaces it when parsing yields null.
     */
    private Fragment1Bean bean;
    private KProgressHUD hud;
    /**
     * Placeholder avatars for rows without a photo URL, picked with nextInt(4), so each array must
     * keep four entries.
     */
    int[] logo_girls = new int[]{R.mipmap.girl1, R.mipmap.girl2, R.mipmap.girl3, R.mipmap.girl4};
    int[] logo_boys = new int[]{R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4};
    /**
     * Current page number; 1 means the next response replaces the list instead of extending it.
     * getdata steps it back when a page fails to load.
     */
    private int page = 1;
    /**
     * Rows shown so far, in page order; only a page-1 answer clears it.
     */
    private List<Fragment1Bean.ListBean> mList = new ArrayList<>();

    /**
     * Creates the cancellable spinner lazily, because disMiss2 drops it; when one already exists
     * it is reused with the new label.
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
     * Dismisses and forgets the HUD so the next show2 builds a fresh one; does nothing when none
     * exists.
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
        Log.d("Fragment3", "requestCode=" + requestCode);
        Log.d("Fragment3", "resultCode=" + resultCode);
        // Page is reset before the checks, so any returning activity restarts paging at 1, even
        // when no reload follows.
        page = 1;
        // 300 is the request code used when a row's detail screen is opened; a result code of 3
        // from it reloads the first page.
        if (requestCode == 300) {// 请求码
            if (resultCode == 3) {
                show2("加载中...");
                getdata(page);
            }
        }

    }


    /**
     * The refresh listeners post messages here instead of loading directly, so the page change and
     * the load run in a later turn of this handler's loop. What 1 reloads page 1; what 2 advances
     * the field first and then requests it, e.g. page 2 becomes 3 and pagenum=3 is sent.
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, not only the first time, so the list is replaced.
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initData and initListener touch them.
        View view = inflater.inflate(R.layout.fragment1, null);
        ButterKnife.bind(this, view);
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the adapter that the clicked AdapterView reports, not from
                // mList by index.
                Fragment1Bean.ListBean item = (Fragment1Bean.ListBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), XianXiaDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("item", item);
                // The item and a fragment marker of 3 travel in one Bundle under the extra "item";
                // the detail screen's result returns to onActivityResult with code 300.
                b.putInt("fragment", 3);
                intent.putExtra("item", b);
                startActivityForResult(intent, 300);

            }
        });
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新下拉刷新的最后刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新最后刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                handler.sendEmptyMessage(2);

            }
        });

        mListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        // BOTH enables the pull-down (reload) and pull-up (next page) gestures.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);

    }

    private void initData() {
        hud = new KProgressHUD(getActivity());
        adapter = new CommonAdapter<Fragment1Bean.ListBean>(getActivity(), mList,
                R.layout.item_list_appcard) {
            @Override
            public void convert(ViewHolder holder,
                                final Fragment1Bean.ListBean bean) {

                ImageView renzheng = holder.getView(R.id.renzheng);
                // Only a member type of exactly "1" shows the badge; both branches set visibility
                // because rows are recycled.
                if ("1".equals(bean.getMembertype())){
                    renzheng.setVisibility(View.VISIBLE);
                }else {
                    renzheng.setVisibility(View.GONE);
                }

                holder.setText(R.id.realName, bean.getRealname());
                holder.setText(R.id.yuyueshijian, "预约面试时间：" + bean.getYuyuetime());
                holder.setText(R.id.biaoti, bean.getBiaoti());
                TextView textView = holder.getView(R.id.item_status);
                // Status 1 and 3 have a label; any other status clears a recycled row's label.
                if (bean.getQystatus() == 1) {
                    holder.setText(R.id.item_status, "【已评价】");
                    textView.setTextColor(Color.parseColor("#808080"));
                } else if (bean.getQystatus() == 3) {
                    textView.setText("【系统代评价】");
                    textView.setTextColor(Color.parseColor("#00ff00"));
                } else {
                    textView.setText("");
                }

                // Any sex other than 女, including null, gets the boy icon.
                ImageView imageView = holder.getView(R.id.sex);
                if ("女".equals(bean.getSex())) {
                    imageView.setImageResource(R.mipmap.girl);
                } else {
                    imageView.setImageResource(R.mipmap.boy);
                }
                final ImageView photo = holder.getView(R.id.photo);
                photo.setTag(bean.getTouxiang());
                // A non-empty URL is loaded by ImageLoader; otherwise any pending load for this
                // recycled view is cancelled, so it cannot overwrite the placeholder.
                if (!TextUtils.isEmpty(bean.getTouxiang())) {

                    if (photo.getTag() != null && photo.getTag().equals(bean.getTouxiang())) {
                        ImageLoader.getInstance().displayImage(bean.getTouxiang(), photo);
                    } else {
                        photo.setImageResource(R.mipmap.boy1);
                    }

                } else {
                    ImageLoader.getInstance().cancelDisplayTask(photo);
                    if ("男".equals(bean.getSex())) {

                        // A new random placeholder is picked each time the row is bound; a sex
                        // other than 男 or 女 leaves the view's previous image.
                        photo.setImageResource(logo_boys[new Random().nextInt(4)]);
                    } else if ("女".equals(bean.getSex())) {
                        photo.setImageResource(logo_girls[new Random().nextInt(4)]);
                    }
                }


            }
        };
        mListview.setAdapter(adapter);
        // ll is the list's empty view, shown while mList is empty.
        imageViewNodata.setBackgroundResource(R.drawable.yipingjia);
        mListview.setEmptyView(ll);
    }

    @Override
    protected void lazyLoad() {
        // Restarts from page 1 without showing the HUD.
        page = 1;
        getdata(page);
    }

    /**
     * The parameter shadows the field: inside this method and its callbacks, page is the requested
     * number and Fragment3.this.page the current one.
     */
    public void getdata(int page) {
        // Offline: nothing is requested, and both the refresh spinner and the HUD are cleared.
        if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            mListview.onRefreshComplete();
            disMiss2();
            // The page was not loaded: step back so the next pull-up asks for it again.
            if (page == Fragment3.this.page && page > 1) {
                // E.g. pull-up moved the field from 2 to 3; the failed call for 3 returns it to 2.
                // A call for an older page, or for page 1, leaves the field alone.
                Fragment3.this.page--;
            }
            return;
        }

        //获取后台数据
        String parm1 = "parm=GetMianshiShipingManageNew&memberguid=" + Const.getUserInfo() + "&type=5&o2ostatus=0&pagesize=10&pagenum=" + page;
        Log.i("Fragment3response", "parm1=" + parm1);
        // Only the parameter string is encoded and appended to the company base URL; it asks for
        // 10 rows of the given page, type 5, o2ostatus 0, for the current user.
        String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm1);
        Log.i("Fragment3response", "url=" + url);
        // The two-argument StringRequest is a GET, and Volley delivers both listeners on the main
        // thread.
        StringRequest request = new StringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Fragment3response", "response=" + response);
                        mHasLoadedOnce = true;
                        Gson gs = new Gson();
                        try {
                            // Malformed JSON throws JsonSyntaxException, which is only logged
                            // here.
                            bean = gs.fromJson(response, Fragment1Bean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // When Gson yields null, a fresh bean replaces it so the state checks
                        // below can run.
                        if (bean==null){
                            bean = new Fragment1Bean();
                        }

                        if (bean!=null) {

                            // State 1 carries rows: page 1 replaces the list, later pages append,
                            // e.g. full pages 1 then 2 leave 20 rows.
                            if (1 == bean.getState()){

                            if (page ==1){
                                mList.clear();
                            }

                            mList.addAll(bean.getList());
                                }

                            // State 0 on page 1 empties the list; state 0 on a later page, or any
                            // other state, keeps the rows already shown.
                            if (bean.getState() == 0) {
                                if (page==1) {
                                    mList.clear();
                                }
                            }

                            // Views may already be unbound by onDestroyView when a late answer
                            // arrives.
                            if (mList.size()==0 && mListview != null){
                                // With no rows left, the no-data image and the ll empty view are
                                // shown again.
                                imageViewNodata.setVisibility(View.VISIBLE);
                                imageViewNodata.setBackgroundResource(R.drawable.yipingjia);
                                mListview.setEmptyView(ll);
                            }

                            Log.d("Fragment3","mList.size():"+mList.size());
                            Log.d("Fragment3","bean.getState():"+bean.getState());

                        }
                        // The redraw runs for every state, so the list always reflects mList as it
                        // is now.
                        adapter.notifyDataSetChanged();
                        if (mListview != null) {
                            mListview.onRefreshComplete();
                        }
                        disMiss2();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Log.d("Fragment3",volleyError.toString());
                        if (mListview != null) {
                            mListview.onRefreshComplete();
                        }
                        disMiss2();
                        // The page was not loaded: step back so the next pull-up asks for it again.
                        if (page == Fragment3.this.page && page > 1) {
                            // As in the offline branch, a failed pull-up returns the field to the
                            // last loaded page.
                            Fragment3.this.page--;
                        }

                    }
                }
        );
        ApplicationEntry.getInstance().requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; callbacks that arrive later check mListview first.
        ButterKnife.unbind(this);
    }
}
