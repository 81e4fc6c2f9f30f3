/*
 * Shows the interview invitations the current user has sent, ten per page, in a pull-to-refresh
 * list. The first load happens in onResume through lazyLoad, and only until one response has
 * arrived. After that, pulls drive loading through the handler: pulling down reloads page 1 and
 * pulling up requests the next page. Every load shows the progress HUD, and getdata hides it and
 * ends the pull indicator when the request finishes. Tapping a row opens its detail page for a
 * result, and a result code 8 from that page reloads page 1.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.JavaBean.Fragment7Bean;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.CommonAdapter;
import com.example.admin.dongdaoz_business.adapter.ViewHolder;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.provider.GetParks;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class Invited extends Activity {

    @Bind(R.id.mListview)
    PullToRefreshListView mListview;
    /**
     * Number of the last requested page; reset to 1 by pull-down and by any activity result,
     * incremented by pull-up, and rolled back when a later page fails.
     */
    private int page = 1;
    /**
     * mHasLoadedOnce turns true on the first successful response and isPrepared on the first
     * onResume; together they let lazyLoad fire only until a load succeeds.
     */
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    @Bind(R.id.imageView_nodata)
    ImageView imageViewNodata;
    private CommonAdapter<Fragment7Bean.ListBean> adapter;
    private List<Fragment7Bean.ListBean> mList = new ArrayList<>();
    private Fragment7Bean bean;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.yaoqing) ImageView yaoqing;
    /**
     * 加载
     */
    private KProgressHUD hud;

    /**
     * Reuses the current HUD if one exists and only swaps its label; the user can cancel the HUD.
     */
    public void show2(String label) {
        if (hud == null) {
            hud = new KProgressHUD(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
        }

        hud.setLabel(label);

        hud.show();
    }

    public void disMiss2() {

        if (hud != null) {
            hud.dismiss();
            // Dropping the reference makes the next show2 build a fresh HUD.
            hud = null;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page is reset on any result, but only request 800 with result code 8 from the detail
        // page triggers a reload.
        page = 1;
        if (requestCode == 800 && resultCode == 8) {
            show2("加载中...");
            getdata(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the view as ready; lazyLoad returns early once a load has succeeded, so later
        // resumes do not refetch.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invited_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        // Must run before initView and initData, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Bind(R.id.ibBack)
    ImageButton ibBack;
    @Bind(R.id.tv_title_homepage)
    TextView tv_title_homepage;
    private void initView(){
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // BOTH enables pull-down and pull-up, the two gestures handled in initListener.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        tv_title_homepage.setText("邀请人才");
        yaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Invited.this, ResumePool2.class);
                // The city id passed on is looked up by GetParks from Const.getMyCity().
                intent.putExtra("cityId",new GetParks(Invited.this).getMyCityId(Const.getMyCity()));
                startActivity(intent);
            }
        });
        findViewById(R.id.shoudao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Invited.this, MianshiList.class));
            }
        });
    }
    private void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list view's own adapter, so the position is
                // resolved the same way the list counts it, including any header rows.
                Fragment7Bean.ListBean item = (Fragment7Bean.ListBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(Invited.this, YaoQingDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                // fragment=8 is passed to the detail page along with the item; request code 800
                // pairs with the check in onActivityResult.
                bundle.putInt("fragment", 8);
                intent.putExtra("item", bundle);
                startActivityForResult(intent, 800);
            }
        });
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(Invited.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Loading is posted to the handler rather than run here; message 1 means reload
                // from page 1.
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(Invited.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Message 2 asks the handler for the next page.
                handler.sendEmptyMessage(2);
            }
        });
        mListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
    }

    private void initData(){
        adapter = new CommonAdapter<Fragment7Bean.ListBean>(this, mList, R.layout.item_list_appcard) {
            @Override
            public void convert(ViewHolder holder, Fragment7Bean.ListBean bean) {
                holder.setText(R.id.realName, bean.getRealname());
                holder.setText(R.id.yuyueshijian, "预约面试时间:"+bean.getYuyuetime());
                holder.setText(R.id.biaoti, bean.getBiaoti());
                TextView textView = holder.getView(R.id.item_status);
                // Status codes are "1" for accepted (green), "2" for refused (red), and "3" or
                // empty for waiting (gray); any other value leaves the status text as it was.
                if ("1".equals(bean.getZhuangtaicn())) {
                    textView.setText("【求职者接受面试】");
                    textView.setTextColor(Color.parseColor("#009638"));
                }

                if ("2".equals(bean.getZhuangtaicn())) {
                    textView.setText("【求职者拒绝面试】");
                    textView.setTextColor(Color.RED);
                }

                if ("3".equals(bean.getZhuangtaicn())||"".equals(bean.getZhuangtaicn())) {
                    textView.setText("【等待求职者回应】");
                    textView.setTextColor(Color.GRAY);
                }

                // Only membertype "1" shows the renzheng view; it is hidden otherwise, so a
                // recycled row does not keep it.
                if ("1".equals(bean.getMembertype())) {
                    holder.getView(R.id.renzheng).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.renzheng).setVisibility(View.GONE);
                }
                ImageView imageView = holder.getView(R.id.photo);
                imageView.setTag(bean.getTouxiang());
                if (!TextUtils.isEmpty(bean.getTouxiang())) {
                    if (imageView.getTag() != null && imageView.getTag().equals(bean.getTouxiang())) {
                        ImageLoader.getInstance().displayImage(bean.getTouxiang(), imageView);
                    } else {
                        imageView.setBackgroundResource(R.mipmap.boy);
                    }
                } else {
                    // 没有头像时显示默认头像，不留复用行上一位人才的照片
                    ImageLoader.getInstance().cancelDisplayTask(imageView);
                    imageView.setImageResource(R.mipmap.boy1);
                }
            }
        };

        if (mListview != null) {
            mListview.setAdapter(adapter);
        }

        imageViewNodata.setBackgroundResource(R.drawable.haimeiyouyaoqing);
        // ll takes the list's place whenever the adapter is empty.
        mListview.setEmptyView(ll);
    }

    protected void lazyLoad() {
        // Trace: the first onResume, with isPrepared true and mHasLoadedOnce false, loads page 1.
        // Once a response arrives, mHasLoadedOnce is true and later resumes return here. A failed
        // first request leaves it false, so the next resume retries.
        if (!isPrepared || mHasLoadedOnce) {
            return;
        }
        show2("加载中....");
        getdata(page);

    }

    public void getdata(final int page) {
        // o2ostatus is fixed at 0 and pageSize at 10; page here is the parameter, which shadows
        // the field.
        String parm = "parm=MyYaoqingList&memberguid=" + Const.getUserInfo() + "&o2ostatus=0&pageSize=10&pageNum=" + page;
        String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 页面已关闭(视图已解绑)时不再处理
                if (mListview == null) {
                    return;
                }
                mHasLoadedOnce = true;
                Gson gs = new Gson();
                // Gson returns null for an empty body; that case is replaced by an empty bean so
                // the state checks can still run.
                bean = gs.fromJson(response, Fragment7Bean.class);
                if (bean == null) {
                    bean = new Fragment7Bean();
                }
                if (bean != null) {
                    // State 1 replaces the rows on page 1 and appends them on later pages: page 1
                    // with 10 items, then page 2 with 4, gives 14 rows.
                    if (1 == bean.getState()) {
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(bean.getList());
                        adapter.notifyDataSetChanged();
                    }
                    // State 0 empties the list only on page 1; on a later page it leaves both the
                    // rows and the page number as they are.
                    if (bean.getState() == 0 && page == 1) {
                        imageViewNodata.setVisibility(View.VISIBLE);
                        mList.clear();
                        adapter.notifyDataSetChanged();
                        imageViewNodata.setBackgroundResource(R.drawable.haimeiyouyaoqing);
                        mListview.setEmptyView(ll);
                    }
                }
                // The pull indicator and HUD are closed after every handled response, whatever its
                // state.
                mListview.onRefreshComplete();
                disMiss2();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mListview == null) {
                    return;
                }
                // 上拉加载失败时退回页码，下次仍请求这一页
                if (page > 1) {
                    // Invited.this is needed because the parameter shadows the field; a failed
                    // page 3 sets the field back to 2, so the next pull-up asks for page 3 again.
                    Invited.this.page = page - 1;
                }
                mListview.onRefreshComplete();
                disMiss2();
            }
        });
        ApplicationEntry.getInstance().requestQueue.add(request);
    }
    /**
     * 关于刷新
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread; case 1 resets to page 1, and case 2 advances the page
            // before requesting it.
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
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is what the null checks in getdata's callbacks
        // detect.
        ButterKnife.unbind(this);
    }
}
