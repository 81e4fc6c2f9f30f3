/*
 * Shows talent cards in a swipe panel and reloads them from the server. onCreate binds the views,
 * tints the status bar, reads the cached location, wires up the card listener and clicks, and then
 * asks getRenCai for a page of matched talents. When that leaves list empty, when the last card is
 * swiped away, or when the refresh icon is tapped, getYouTouXiangRenCai fetches a random page of
 * talents with avatars and replaces list with it. list is shared by both requests, the panel and
 * the card click handler, so card indexes are read from it.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.lantafen.CardSlidePanel;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.NearbyTalents;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 精准匹配的页面
 */
public class JingzhunPiPeiActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_title_homepage)
    TextView tvTitleHomepage;
    @Bind(R.id.shuaxin)
    ImageView shuaxin;
    @Bind(R.id.vInclude)
    RelativeLayout vInclude;
    @Bind(R.id.image_slide_panel)
    CardSlidePanel imageSlidePanel;
    @Bind(R.id.nodata)
    ImageView nodata;
    @Bind(R.id.cardView)
    RelativeLayout cardView;
    @Bind(R.id.ll_fujinrencai)
    LinearLayout llFujinrencai;
    /**
     * Backs the cards. getRenCai appends to it, and getYouTouXiangRenCai clears and refills it;
     * both then pass it to fillData.
     */
    private List<NearbyTalents.ListEntity> list = new ArrayList<>();
    /**
     * Set once in initData from ApplicationEntry.mLocation. While it is null, both requests are
     * skipped and only a log line is written.
     */
    private BDLocation location;
    /**
     * Number of refresh taps. Its parity decides the rotation the icon is left at.
     */
    private int count = 0;
    private Animation anim;
    private ApplicationEntry app;
    private int page = 1;
    /**
     * State-0 replies in a row to the avatar-talent request: each asks another random page, up to
     * three times; a state-1 reply, or the answer to the third retry, starts the count again.
     */
    private int emptyReplies = 0;
    private View view;
    private CardSlidePanel.CardSwitchListener cardSwitchListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingzhunpipei);
        // Must run right after setContentView, so the bound fields are filled before initData and
        // initListener use them.
        ButterKnife.bind(this);
        // From API 19 the status bar is made translucent, so the tint set below shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        //设置上方状态栏的颜色
        tintManager.setTintColor(Color.parseColor("#f36140"));
        app = ApplicationEntry.getInstance();
        // The order matters here: initData sets location and the card listener before getRenCai
        // builds its request from location.
        initView();
        initData();
        initOption();
        initListener();
        //获取所有人才
        getRenCai();
    }

    /**
     * 获取所有人才
     */
    private void getRenCai() {
        // With no network only a toast is shown. Nothing is queued, and list keeps its current
        // cards.
        if (!MobileStateUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
        } else {
            if (location == null) {
                Log.d("JingzhunPiPeiActivity", "location==null");
            } else {
                // Coordinates go out as longitude then latitude, for example 120.1,30.2, and each
                // page holds 10 talents.
                String parm = "parm=GetPipeiRencaiList&memberguid=" + Const.getUserInfo() + "&jingweidu=" + location.getLongitude() + "," + location.getLatitude() + "&pageSize=10&pageNum=" + page;
                Log.d("JingzhunPiPeiActivity", "匹配人才" + parm);
                String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
                Log.d("JingzhunPiPeiActivity", url);
                GsonRequest<NearbyTalents> gsonRequest = new GsonRequest<NearbyTalents>(url, NearbyTalents.class, new Response.Listener<NearbyTalents>() {

                    @Override
                    public void onResponse(NearbyTalents response) {
                        // State 1 appends this page to list. Whatever the state, an empty list
                        // afterwards falls back to the avatar request, so a state-1 reply with no
                        // entries also triggers it.
                        if (response != null) {
                            if (response.getState() == 1) {
                                list.addAll(response.getList());
                                Log.d("JingzhunPiPeiActivity", "list.size():" + list.size());
                                imageSlidePanel.fillData(list);
                            }
                            if (list.size() == 0) {
                                getYouTouXiangRenCai();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                // 30 s timeout and no retries; an error reply is ignored, and the cards stay as
                // they are.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
                // If the shared queue is null, the request is dropped without any message.
                if (app.requestQueue != null) {
                    app.requestQueue.add(gsonRequest);
                }

            }
        }
    }

    private void initOption() {
    }

    private void initListener() {
        back.setOnClickListener(this);
        shuaxin.setOnClickListener(this);
        // pipeiList has no bound field, so it is looked up here each time this runs.
        findViewById(R.id.pipeiList).setOnClickListener(this);
    }

    private void initData() {
        anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        location = ApplicationEntry.mLocation;
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(int index) {
            }

            @Override
            public void onCardVanish(int index, int type) {

                if (index == list.size() - 1) {
                    getYouTouXiangRenCai();
                }
            }

            @Override
            public void onItemClick(View cardImageView, int index) {
                Intent intent = new Intent(JingzhunPiPeiActivity.this, TalentInformation3_homepage2.class);
                if (list != null && list.size() > 0) {
                    String memberguid = list.get(index).getMemberguid();
                    intent.putExtra("memberguid", memberguid);
                    startActivity(intent);
                }
            }
        };

        imageSlidePanel.setCardSwitchListener(cardSwitchListener);
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pipeiList:
                startActivity(new Intent(this, PipeiRencai.class));
                break;
            // Each tap spins the icon and, 2 s later, stops it at 180° after an odd tap or at 360°
            // after an even one. The new page is requested at once, without waiting for the
            // animation.
            case R.id.shuaxin:
                if (anim != null) {
                    shuaxin.startAnimation(anim);
                }
                count++;
                if (count % 2 == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shuaxin.setRotation(360);
                            shuaxin.clearAnimation();
                        }
                    }, 2000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shuaxin.setRotation(180);
                            shuaxin.clearAnimation();
                        }
                    }, 2000);
                }
                getYouTouXiangRenCai();
        }

    }

    /**
     * 获取所有带头像人才
     */
    private void getYouTouXiangRenCai() {
        // Uses the same network and location guards as getRenCai, but sends its request to
        // app.requestUrl rather than requestCompanyUrl.
        if (!MobileStateUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
        } else if (location == null) {
            Log.d("JingzhunPiPeiActivity", "location==null");
        } else {
            Random random = new Random();
            // nextInt(19) returns 0 through 18, so pageNum can be 0. Each page asks for 20
            // talents.
            int ran = random.nextInt(19);
            Log.d("JingzhunPiPeiActivity", "ran:" + ran);
            String parm = "parm=RencaiByTouxiang&baiduzuobiao=" + location.getLongitude() + "," + location.getLatitude() + "&diquid=" + Const.getNowCityId() + "&pageSize=20&pageNum=" + ran;
            Log.d("JingzhunPiPeiActivity", "有头像的人才资料" + parm);
            String url = app.requestUrl + StringUtil.encodeUrl(parm);
            Log.d("JingzhunPiPeiActivity", url);
            GsonRequest<NearbyTalents> gsonRequest = new GsonRequest<NearbyTalents>(url, NearbyTalents.class, new Response.Listener<NearbyTalents>() {

                @Override
                public void onResponse(NearbyTalents response) {
                    if (response != null) {
                        // State 1 resets the empty-reply count and replaces every card with this
                        // page.
                        if (response.getState() == 1) {
                            emptyReplies = 0;
                            list.clear();
                            list.addAll(response.getList());
                            imageSlidePanel.fillData(list);
                        }
                        // A state-0 reply sends another request with a new random page, at most
                        // three in a row, so a city with no such talents is not asked forever.
                        if (response.getState() == 0) {
                            // Trace: the first, second and third state-0 replies in a row each
                            // send one more request. The fourth sends none and sets the count back
                            // to 0.
                            if (++emptyReplies <= 3) {
                                getYouTouXiangRenCai();
                            } else {
                                emptyReplies = 0;
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
            if (app.requestQueue != null) {
                app.requestQueue.add(gsonRequest);
            }

        }
    }
}
