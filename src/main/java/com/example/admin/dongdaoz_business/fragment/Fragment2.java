/*
 * Shows a paged list of interview candidates still waiting for a rating, fetched with Volley and
 * parsed with Gson, and lets the user rate a candidate or mark a no-show. Pull-down and pull-up
 * post messages to the handler, which sets the page field and calls getdata. Resume, lazyLoad and
 * a matching result from the detail screen reload page 1. getdata's reply replaces the shared
 * mList on page 1 or appends to it on later pages, refreshes the adapter and posts the row count
 * on EventBus. The rating popup and the no-show dialog each send one request and, once it answers,
 * reload from page 1.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.example.admin.dongdaoz_business.view.AlertDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Fragment2 extends BaseFragment {
    @Bind(R.id.cover)
    RelativeLayout cover;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.mListview)
    PullToRefreshListView mListview;
    @Bind(R.id.imageView_nodata)
    ImageView imageViewNodata;
    @Bind(R.id.ll)
    LinearLayout ll;
    PopupWindow popupWindow1;
    /**
     * Rating popup, rebuilt on every tap of a row's rating button; the root touch listener nulls
     * it after dismissing it.
     */
    PopupWindow popupWindow2;
    /**
     * Built in initData over mList; getdata calls notifyDataSetChanged on it after each reply.
     */
    private CommonAdapter<Fragment1Bean.ListBean> adapter;
    /**
     * One-based page number. The handler messages, onActivityResult, lazyLoad and the reloads after
     * a rating or a no-show set it; getdata steps it back when a page fails to load.
     */
    private int page = 1;
    /**
     * Handed to the adapter in initData; getdata and the rating and no-show handlers clear or fill
     * it before the adapter is refreshed.
     */
    private List<Fragment1Bean.ListBean> mList = new ArrayList<>();
    /**
     * Holds the most recently parsed list reply; getdata puts an empty Fragment1Bean here when
     * parsing gives null.
     */
    private Fragment1Bean bean;
    /**
     * No-show confirmation dialog; both of its buttons dismiss it through this field.
     */
    private AlertDialog dialog;
    /**
     * Progress indicator; show2 creates it when it is null and disMiss2 drops it, so a show after
     * a dismiss builds a new one.
     */
    private KProgressHUD hud;
    /**
     * Set in onCreateView; its requestQueue carries the rating and no-show requests.
     */
    private ApplicationEntry app;
    private TextView count;
    private TextView numCount;
    private View view1;

    /**
     * 是否有数据加载过
     */
    private boolean mHasLoadedOnce;

    /**
     * 弹出加载中 提示。
     */
    public void show2(String label) {
        // A new indicator is built only when none exists; otherwise only the label of the current
        // one changes before show.
        if (hud == null) {
            hud = new KProgressHUD(getActivity());
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
        }
        hud.setLabel(label);
        hud.show();
    }

    /**
     * 隐藏加载中 提示。
     */
    public void disMiss2() {
        if (hud != null) {
            hud.dismiss();
            // Nulling the field makes the next show2 build a fresh indicator, and a second
            // disMiss2 call does nothing.
            hud = null;
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so page changes and loads start
     * on that thread. What 1 restarts at page 1; what 2 moves one page on, e.g. page 3 becomes 4
     * and asks for rows 31 to 40.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Fragment2", "requestCode=" + requestCode);
        Log.d("Fragment2", "resultCode=" + resultCode);
        // page goes back to 1 for any result, but a reload is sent only when request code 200 (the
        // detail screen opened from a row click) returns result code 2.
        page = 1;
        if (requestCode == 200 && resultCode == 2) {
            show2("加载中...");
            getdata(page);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so the list is replaced, not appended to.
        lazyLoad();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1, null);
        app = ApplicationEntry.getInstance();
        // Binding must come before initData and initListener, which use the bound list, cover,
        // root and empty-view fields.
        ButterKnife.bind(this, view);

        initData();
        initListener();
        return view;
    }


    private void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent's adapter rather than from mList, so the given
                // position is used as the list reports it.
                Fragment1Bean.ListBean item = (Fragment1Bean.ListBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), XianXiaDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                bundle.putInt("fragment", 2);
                intent.putExtra("item", bundle);
                // Request code 200 links the answer to the reload check in onActivityResult; the
                // bundle tells the detail screen it was opened from fragment 2.
                startActivityForResult(intent, 200);
            }
        });
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The load runs later as a handler message rather than inside this refresh
                // callback.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //显示底下字体
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                handler.sendEmptyMessage(2);
            }
        });
        mListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which asks for the next
        // page.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);

    }

    private void initData() {
        // This indicator is later replaced on demand by show2 whenever disMiss2 has cleared it.
        hud = new KProgressHUD(getActivity());
        adapter = new CommonAdapter<Fragment1Bean.ListBean>(getActivity(), mList, R.layout.daipingjia) {
            @Override
            public void convert(ViewHolder holder, final Fragment1Bean.ListBean bean) {
                holder.setText(R.id.realName, bean.getRealname());
                holder.setText(R.id.yuyueshijian, "预约面试时间：" + bean.getYuyuetime());
                holder.setText(R.id.biaoti, bean.getBiaoti());
                holder.setText(R.id.item_status, "【待评价人才】");
                ((TextView) holder.getView(R.id.item_status)).setTextColor(Color.RED);
                ImageView ivSex = holder.getView(R.id.sex);
                // Any value other than the exact female string, including null, shows the male
                // icon.
                if ("女".equals(bean.getSex())) {
                    ivSex.setImageDrawable(getResources().getDrawable(R.mipmap.girl));
                } else {
                    ivSex.setImageDrawable(getResources().getDrawable(R.mipmap.boy));
                }
                ImageView renzheng = holder.getView(R.id.renzheng);
                // The badge shows only for member type "1". Both branches set visibility because a
                // recycled row otherwise keeps the previous row's state.
                if ("1".equals(bean.getMembertype())) {
                    renzheng.setVisibility(View.VISIBLE);
                } else {
                    renzheng.setVisibility(View.GONE);
                }
                ImageView imageView = holder.getView(R.id.photo);
                imageView.setTag(bean.getTouxiang());
                if (!TextUtils.isEmpty(bean.getTouxiang())) {
                    if (imageView.getTag() != null && imageView.getTag().equals(bean.getTouxiang())) {
                        ImageLoader.getInstance().displayImage(bean.getTouxiang(), imageView);
                    } else {
                        imageView.setImageResource(R.mipmap.boy1);
                    }
                } else {
                    // With no photo URL, any pending load on this recycled view is cancelled so an
                    // earlier row's photo cannot land here, and the default image is shown.
                    ImageLoader.getInstance().cancelDisplayTask(imageView);
                    imageView.setImageResource(R.mipmap.boy1);
                }


                TextView pingjiarencai = holder.getView(R.id.pingjiarencai);
                pingjiarencai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cover stays visible behind the popup until the dismiss listener
                        // hides it again.
                        cover.setVisibility(View.VISIBLE);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.pingjiarencai_popview, null);
                        // A new popup is built on each tap and stored in popupWindow2, which the
                        // inner listeners read when they run.
                        popupWindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ImageView cancle = (ImageView) view.findViewById(R.id.cancle);
                        TextView textView = (TextView) view.findViewById(R.id.textView);
                        final RatingBar rencaixingxiang = (RatingBar) view.findViewById(R.id.rencaixingxiang);
                        final RatingBar mianshitaidu = (RatingBar) view.findViewById(R.id.mianshitaidu);
                        final RatingBar zonghepingjia = (RatingBar) view.findViewById(R.id.zonghepingjia);

                        final TextView pingjia = (TextView) view.findViewById(R.id.pingjia);
                        textView.setText("请您对人才(" + bean.getRealname() + ")做出评价");
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow2.dismiss();
                                cover.setVisibility(View.GONE);
                            }
                        });
                        TextView tijiaopingjia = (TextView) view.findViewById(R.id.tijiaopingjia);
                        tijiaopingjia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Ratings are cut to whole stars, e.g. 3.5 becomes 3. The comment
                                // text is added as typed, and the whole string then passes through
                                // StringUtil.encodeUrl before it is joined to the base URL.
                                String parms = "parm=UpdateQyStatusPingjia&qyStatus=1&id=" + bean.getId()
                                        + "&rencaipingjia=" + (int) rencaixingxiang.getRating()
                                        + "&mianshitaidu=" + (int) mianshitaidu.getRating()
                                        + "&zonghepingjia=" + (int) zonghepingjia.getRating()
                                        + "&content=" + pingjia.getText();
                                Log.i("parms", parms);
                                StringRequest request1 = new StringRequest(ApplicationEntry.getInstance().requestCompanyUrl + StringUtil.encodeUrl(parms), new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Gson gson = new Gson();
                                        BaseRes info = null;
                                        try {
                                            info = gson.fromJson(response, BaseRes.class);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                        // A refusal or an unreadable answer keeps the popup open.
                                        if (info == null || info.getState() != 1) {
                                            Toast.makeText(getContext(), info == null ? "评价失败，请稍后再试" : info.getInfo(),
                                                    Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        Toast.makeText(getContext(), info.getInfo(), Toast.LENGTH_LONG).show();
                                        // On success, dismiss the popup and open the detail screen
                                        // with fragment 3. Then rebuild the list from page 1.
                                        popupWindow2.dismiss();
                                        Intent intent = new Intent(getActivity(), XianXiaDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("item", bean);
                                        bundle.putInt("fragment", 3);
                                        intent.putExtra("item", bundle);
                                        startActivity(intent);
                                        // mList is cleared at once, so the list shows empty until
                                        // the page-1 reply arrives.
                                        mList.clear();
                                        page = 1;
                                        getdata(page);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                app.requestQueue.add(request1);
                            }
                        });
                        // Focusable lets the popup take key and touch input, so its rating bars
                        // and text field work and taps outside can close it.
                        popupWindow2.setFocusable(true);
                        // 设置允许在外点击消失
                        popupWindow2.setOutsideTouchable(true);
                        popupWindow2.showAtLocation(root, Gravity.CENTER, 0, 0);
                        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                cover.setVisibility(View.GONE);
                            }
                        });
                        // Set again on each tap and replaces the previous listener. It returns
                        // false so root still handles the touch itself.
                        root.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (popupWindow2 != null && popupWindow2.isShowing()) {
                                    popupWindow2.dismiss();
                                    popupWindow2 = null;
                                }
                                return false;
                            }
                        });

                    }
                });
                TextView rencaiweidao = holder.getView(R.id.rencaiweidao);
                rencaiweidao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on each tap and stored in the field, where both
                        // buttons find it.
                        dialog = new AlertDialog(getActivity()).builder();
                        dialog.setTitle("提示").setMsg("您确定人才(" + bean.getRealname() + ")没有来面试?").setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // qyStatus=3 is what this confirmation sends for a candidate who
                                // did not come; only the row id goes with it.
                                String parms = "parm=UpdateQyStatus&qyStatus=3&id=" + bean.getId();
                                StringRequest request1 = new StringRequest(ApplicationEntry.getInstance().requestCompanyUrl + StringUtil.encodeUrl(parms), new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Gson gson = new Gson();
                                        BaseRes info = null;
                                        try {
                                            info = gson.fromJson(response, BaseRes.class);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                        if (info != null) {
                                            Toast.makeText(getContext(), info.getInfo(), Toast.LENGTH_LONG).show();
                                        }
                                        // The reload and the dismiss run on any HTTP reply, even
                                        // when it could not be parsed and no toast is shown.
                                        mList.clear();
                                        page = 1;
                                        getdata(page);
                                        dialog.dismiss();
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                app.requestQueue.add(request1);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).show();

                    }
                });
            }
        };
        mListview.setAdapter(adapter);
        imageViewNodata.setBackgroundResource(R.drawable.daipingjia);
        // ll is the empty view, so while the adapter has no rows the list hides and ll shows in
        // its place.
        mListview.setEmptyView(ll);
    }

    @Override
    protected void lazyLoad() {
        // Always restarts from page 1; the page-1 reply clears mList before rows are added.
        page = 1;
        getdata(page);
    }

    /**
     * The page parameter shadows the field. The checks below use the parameter; the field is only
     * stepped back when this page fails to load.
     */
    public void getdata(final int page) {
        if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            // Without a network no request is sent and the list is left unchanged.
            mListview.onRefreshComplete();
            disMiss2();
            // The page was not loaded: step back so the next pull-up asks for it again.
            if (page == Fragment2.this.page && page > 1) {
                Fragment2.this.page--;
            }
        } else {
            // Asks for 10 rows per page with a one-based page number, e.g. page 2 gives rows 11 to
            // 20. The member id comes from Const.getUserInfo.
            String parm1 = "parm=GetMianshiShipingManageNew&memberguid=" + Const.getUserInfo() + "&type=4&o2ostatus=0" + "&pagesize=10&pagenum=" + page;
            Log.d("Fragment2", "parm1=" + parm1);
            String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm1);
            Log.d("Fragment2", "url=" + url);
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Fragment2", "response=" + response);
                    // Set on any HTTP reply, whether it parses or not.
                    mHasLoadedOnce = true;
                    Gson gs = new Gson();
                    try {
                        bean = gs.fromJson(response, Fragment1Bean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Gson gives null for an empty reply; an empty bean is used instead so the
                    // state checks below do not throw.
                    if (bean == null) {
                        bean = new Fragment1Bean();
                    }
                    if (bean != null) {
                        // State 1 adds the rows, clearing first on page 1. State 0 on page 1
                        // empties the list. State 0 on a later page keeps the earlier pages, and
                        // any other state changes nothing.
                        if (1 == bean.getState()) {
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(bean.getList());
                        }
                        if (bean.getState() == 0 && page == 1) {
                            mList.clear();
                        }
                        //判断数据是否加载有数据 (views may already be unbound by onDestroyView)
                        if (mList.size() == 0 && mListview != null) {
                            imageViewNodata.setVisibility(View.VISIBLE);
                            imageViewNodata.setBackgroundResource(R.drawable.daipingjia);
                            mListview.setEmptyView(ll);
                        }
                        Log.d("Fragment2", "mList.size():" + mList.size());
                        Log.d("Fragment2", "bean.getState():" + bean.getState());

                        //  待评价人才人数的更新
                        // Posted as a String, so subscribers must accept String. It is the count
                        // of rows loaded so far; for example, two full pages give "20".
                        EventBus.getDefault().post("" + mList.size());
                    }

                    // Runs after every reply so the adapter always matches mList, including after
                    // a page-1 clear.
                    adapter.notifyDataSetChanged();
                    if (mListview != null) {
                        mListview.onRefreshComplete();
                    }
                    disMiss2();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // No rows change on a failed request; the refresh spinner and the progress
                    // indicator are only closed.
                    Log.d("Fragment2", error.toString());
                    if (mListview != null) {
                        mListview.onRefreshComplete();
                    }
                    disMiss2();
                    // The page was not loaded: step back so the next pull-up asks for it again.
                    if (page == Fragment2.this.page && page > 1) {
                        Fragment2.this.page--;
                    }
                }
            });
            // The request is queued on the shared application queue, and its listeners run later
            // on the main thread.
            ApplicationEntry.getInstance().requestQueue.add(request);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views through the generated binder; replies that arrive later check
        // mListview for null before using it.
        ButterKnife.unbind(this);
    }
}
