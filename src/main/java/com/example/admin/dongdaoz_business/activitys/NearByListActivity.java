/*
 * Shows a pull-to-refresh list of nearby candidates fetched page by page from the server. onCreate
 * reads a position keyword and coordinates from the intent, builds the row adapter over a shared
 * list, and requests page 1. Pull-down and pull-up send messages 1 and 2 to the handler, which
 * reset or advance the shared page counter and call getData again. getData fills the shared list
 * (clearing it for page 1), refreshes the adapter, and on failure undoes a pull-up's page
 * increment. A progress HUD is shown before each request and dismissed when it ends, and tapping a
 * row opens a detail screen for that member.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.CommonAdapter;
import com.example.admin.dongdaoz_business.adapter.ViewHolder;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.NearbyTalents;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 附近人才列表
 */
public class NearByListActivity extends Activity implements View.OnClickListener {


    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so nothing may touch them
     * before that call.
     */
    @Bind(R.id.ibBack)
    ImageButton ibBack;      //返回键
    @Bind(R.id.tv_title_homepage)
    TextView tvTitleHomepage;     //Tilte
    @Bind(R.id.tvSave)
    TextView tvSave;     //保存
    @Bind(R.id.imgShare)
    ImageView imgShare;     //分享
    @Bind(R.id.vInclude)
    RelativeLayout vInclude;     //布局根元素
    @Bind(R.id.mListview)
    PullToRefreshListView mListview;     //列表
    @Bind(R.id.nodata)
    ImageView nodata;     //默认图片
    @Bind(R.id.ll)
    LinearLayout ll;     //默认图片布局

    private BDLocation location;    //百度地图定位
    private CommonAdapter<NearbyTalents.ListEntity> adapter;
    /**
     * Backing data for the adapter, changed in place by getData: cleared when page 1 arrives,
     * appended for later pages.
     */
    private List<NearbyTalents.ListEntity> list = new ArrayList<>();
    private ApplicationEntry app;
    private KProgressHUD hud;
    private DisplayImageOptions options;

    /**
     * Fallback avatars for rows with no photo URL. convert indexes them with nextInt(3), so the
     * index is 0, 1 or 2.
     */
    int[] logo_girls = {R.mipmap.girl1, R.mipmap.girl2, R.mipmap.girl3, R.mipmap.girl4};     //女默认图片
    int[] logo_boys = {R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4};     //男默认图片
    private double lat;
    private double lng;

    /* 全部的星星图片 **/
    private ImageView star7[];
    /**
     * One-based page number sent as pageNum. It is reset to 1 on pull-down, incremented on
     * pull-up, and stepped back in getData when a pull-up request fails.
     */
    private int page = 1;
    private String zhiwei;

    /**
     * Message 1 comes from pull-down and 2 from pull-up. Both show the HUD and request with a
     * distance of 5000 using the coordinates and keyword read in onCreate.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:     //下拉刷新
                    page = 1;
                    show2("");
                    getData(lng, lat, zhiwei, 5000, page);
                    break;
                case 2:     //上拉加载更多
                    page++;
                    show2("");
                    getData(lng, lat, zhiwei, 5000, page);
                    break;
            }
        }
    };

    /**
     * Reuses the current HUD, or builds a new cancellable spinner if disMiss2 has cleared it.
     */
    public void show2(String label) {
        if (hud == null) {
            hud = new KProgressHUD(this);
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
        }
        hud.show();
    }

    /**
     * Nulls the HUD after dismissing it so the next show2 builds a fresh one. If no HUD exists,
     * the call does nothing.
     */
    public void disMiss2() {
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbylist);
        // Must run before initView, initData and initListener, which all use the bound views.
        ButterKnife.bind(this);

        // 设置透明栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        app = ApplicationEntry.getInstance();
        hud = new KProgressHUD(this);
        // Missing lng or lat extras default to 0. A missing zhiwei is null, and string
        // concatenation then puts the text "null" into the query.
        zhiwei = getIntent().getStringExtra("zhiwei");
        lng = getIntent().getDoubleExtra("lng", 0);
        lat = getIntent().getDoubleExtra("lat", 0);

        initView();
        initData();
        initOption();
        initListener();

        // Initial load of page 1, with the same HUD and request path that the handler uses.
        show2("");
        getData(lng, lat, zhiwei, 5000, page);
    }

    /**
     * 获取数据
     * @param lng
     * @param lat
     * @param zhiWei
     * @param distance
     * @param page
     */
    private void getData(double lng, double lat, String zhiWei, int distance, final int page) {
        // The page argument is final so the response callbacks see the page this request asked
        // for, even if the field changes before they run. Offline, the request is skipped and the
        // UI is reset immediately.
        if (!MobileStateUtil.isNetworkAvailable(NearByListActivity.this)) {
            Toast.makeText(NearByListActivity.this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT)
                    .show();
            // 退回上拉加的页码，结束刷新和加载框
            if (page > 1) {
                // Example: a pull-up moved page from 2 to 3. Setting it back to 2 means the next
                // pull-up asks for page 3 again. Page 1 is left as it is.
                this.page = page - 1;
            }
            mListview.onRefreshComplete();
            disMiss2();
        }else {
            // Example with lng 10, lat 20, keyword "a", page 1:
            // parm=GetFujinRencai&jingweidu=10.0,20.0&Zhiwei=a&distance=5000&pageSize=100&pageNum=1,
            // which is then encoded and appended to the company base URL.
            String parm ="parm=GetFujinRencai&jingweidu="+lng+","+lat+"&Zhiwei="+zhiWei+"&distance="+distance+"&pageSize=100&pageNum="+page;
            Log.d("NearByListActivity",parm);
            String url = app.requestCompanyUrl+VollayUtil.encodeUrl(parm);
            Log.d("NearByListActivity",url);
            GsonRequest<NearbyTalents> gsonRequest =new GsonRequest<NearbyTalents>(url, NearbyTalents.class, new Response.Listener<NearbyTalents>() {
                @Override
                public void onResponse(NearbyTalents response) {
                    // Data is taken only when state is 1 and the list is non-null. Page 1 replaces
                    // the contents and later pages append to them.
                    if (response != null) {
                        if (response.getState() == 1){
                            if (response.getList()== null)  return;
                            if (page == 1){
                                list.clear();
                            }
                            list.addAll(response.getList());
                        }
                        // With no rows at all, the placeholder image is set and its layout becomes
                        // the list's empty view.
                        if (list.size() == 0){
                            nodata.setBackgroundResource(R.drawable.wufujinrencai);
                            nodata.setVisibility(View.VISIBLE);
                            mListview.setEmptyView(ll);
                        }
                        Log.d("NearByListActivity", "list.size():"+list.size());
                        Log.d("NearByListActivity", "response.getState():"+response.getState());
                        // Redraws the rows, stops the pull indicator and hides the HUD. This runs
                        // whatever the state value was.
                        adapter.notifyDataSetChanged();
                        mListview.onRefreshComplete();
                        disMiss2();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same rollback as the offline branch, so a failed pull-up does not skip a
                    // page.
                    if (page > 1) {
                        NearByListActivity.this.page = page - 1;
                    }
                    mListview.onRefreshComplete();
                    disMiss2();
                }
            });
            // Uses a 30-second timeout, zero retries and a backoff multiplier of 1, so each
            // request is tried exactly once.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
            // The request is queued only if the application's Volley queue exists.
            if (app.requestQueue != null){
                app.requestQueue.add(gsonRequest);
            }
        }
    }




    private void initListener() {
        ibBack.setOnClickListener(this);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the parent's adapter, so the position is resolved by
                // whatever adapter the list view holds rather than by indexing list directly.
                NearbyTalents.ListEntity item = (NearbyTalents.ListEntity) parent.getAdapter().getItem(position);
                Intent it = new Intent(NearByListActivity.this,TalentInformation3_homepage2.class);
                it.putExtra("memberguid", item.getMemberguid());
                startActivity(it);
            }
        });
        // OnRefreshListener2 reports the two pull directions separately. Each stamps the current
        // date and time as the last-updated label, then posts its message to the handler.
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        NearByListActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                handler.sendEmptyMessage(1);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        NearByListActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                handler.sendEmptyMessage(2);
            }
        });
    }


    /**
     * RGB_565 stores two bytes per pixel. resetViewBeforeLoading clears a recycled row's old image
     * while the new one loads.
     */
    private void initOption(){
        // 创建图片显示参数
        options  = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片解码器类型
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer()) // 设置必须提供一个ImageDisplayer的实例来显示图片
                .build(); // 创建配置
    }

    private void initData() {
        location = ApplicationEntry.mLocation;
        // Each row is filled from one list entry. Rows are drawn only after setAdapter, by which
        // time initOption has built options.
        adapter = new CommonAdapter<NearbyTalents.ListEntity>(this,list,R.layout.item_talentresult) {
            @Override
            public void convert(ViewHolder holder, NearbyTalents.ListEntity listEntity) {
                if (listEntity == null) return;
                // Chooses which fallback avatar a photo-less row shows. Because it is drawn fresh
                // on each convert, the same row can get a different avatar when redrawn.
                int i = new Random().nextInt(3);    //随机数
                ImageView imgLogo = holder.getView(R.id.imgLogo);
                ImageView sex = holder.getView(R.id.iv_sex);
                // Only the exact value "男" takes the first branch. Any other value, including
                // null, uses the other icon and the logo_girls avatars.
                if ("男".equals(listEntity.getSex())) {
                    sex.setImageResource(R.mipmap.boy);
                    if (TextUtils.isEmpty(listEntity.getTouxiang())) {
                        imgLogo.setImageResource(logo_boys[i]);
                    }else {
                        ImageLoader.getInstance().displayImage(listEntity.getTouxiang(), imgLogo, options);
                    }
                }else {
                    sex.setImageResource(R.mipmap.girl);
                    if (TextUtils.isEmpty(listEntity.getTouxiang())) {
                        imgLogo.setImageResource(logo_girls[i]);
                    }else {
                        ImageLoader.getInstance().displayImage(listEntity.getTouxiang(), imgLogo, options);
                    }
                }

                ImageView star1 = holder.getView(R.id.star11);
                ImageView star2 = holder.getView(R.id.star12);
                ImageView star3 = holder.getView(R.id.star13);
                ImageView star4 = holder.getView(R.id.star14);
                ImageView star5 = holder.getView(R.id.star15);
                ImageView[] star7 = {star1,star2,star3,star4,star5};
                // Xingji is the rating string. An empty string shows 2 of 5 stars filled. A
                // numeric string n fills the first n stars and clears the rest, for example "3"
                // gives three filled and two plain. It must parse to 0 through 5 to stay inside
                // the five-element array. A null rating leaves the stars untouched.
                String star = listEntity.getXingji();
                if ("".equals(star)) {
                    for (int j = 0; j < 2; j++) {
                        star7[j].setImageResource(R.drawable.star_selected);
                    }
                    for (int j = 2; j < 5; j++) {
                        star7[j].setImageResource(R.drawable.star);
                    }
                }else {
                    if (star != null && !"".equals(star)) {
                        for (int j = 0; j < Integer.parseInt(star); j++) {
                            star7[j].setImageResource(R.drawable.star_selected);
                        }
                        for (int j = Integer.parseInt(star); j < 5; j++) {
                            star7[j].setImageResource(R.drawable.star);
                        }
                    }
                }
                holder.setText(R.id.tv_realname, listEntity.getRealname());
                holder.setText(R.id.tv_money, listEntity.getQiwangyuexin());
                holder.setText(R.id.tv_education, listEntity.getXuelicn());
                // Work years are shown with the unit 年 appended, for example 3 becomes "3年".
                holder.setText(R.id.tv_years, listEntity.getGongzuonianfen()+"年");
                holder.setText(R.id.tv_position, listEntity.getZhiweicn());
            }

        };
        mListview.setAdapter(adapter);
    }


    private void initView() {
        tvTitleHomepage.setText("附近人才列表");
        // BOTH enables pull-down and pull-up, which drive the two handler messages.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onClick(View v) {
        // ibBack is the only view given this listener, so finish is the only action taken.
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
        }

    }
}
