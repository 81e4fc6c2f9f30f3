/*
 * Runs the launch screen and decides when MainActivity opens. onCreate resolves the current city,
 * requests the server's city list to store a city id, and goes straight on when there is no
 * network. Otherwise it fetches a launch image. If the image loads, a three-second countdown runs
 * through handler and a skip row appears. If the load fails, the key is 2, or the reply handler
 * throws, the app moves on at once. flag is set when any path leaves, so later paths that check it
 * do not start MainActivity again.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.MainActivity;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.Getdiqu;
import com.example.admin.dongdaoz_business.entity.LoadImageBean;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.provider.GetCategories;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.LocationUtils;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 描述；这个界面就是加载app的界面
 */
public class LoadActivity extends Activity {
    private final static String TAG = "LoadActivity";
    /**
     * City name with the trailing 市 removed, set by inRef. getCityList compares it with each
     * entry's value.
     */
    private String city = "";
    /**
     * Id of the list entry whose value equals city. It stays empty when nothing matches.
     */
    String cityid = "";
    /**
     * Built in initOption before getImageFromNet passes it to displayImage.
     */
    private DisplayImageOptions options;
    /**
     * Loaded only once the image has loaded, before the first countdown tick, because getCount
     * calls reset on it.
     */
    private Animation animation;
    @Bind(R.id.tv)
    TextView textView;
    @Bind(R.id.tiaoguo)
    TextView tiaoguo;
    @Bind(R.id.image_net)
    ImageView image_net;
    @Bind(R.id.fl)
    FrameLayout fl;
    @Bind(R.id.rrr)
    LinearLayout rrr;
    /**
     * Set once this screen has already navigated away (no network or skip tap) or is destroyed, so
     * the countdown and the failure paths do not start MainActivity a second time.
     */
    private boolean flag = false;
    private Intent intent;
    /**
     * Seconds left. getCount lowers it before showing it, so starting from 3 the label reads 2,
     * then 1, then 0, one second apart.
     */
    private int count = 3;
    private ApplicationEntry app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        ButterKnife.bind(this);
        app = ApplicationEntry.getInstance();
        app.addActivity(this);
        intent = new Intent();
        // inRef runs before the city-list request, so city may already hold the cached location's
        // name when the reply arrives. The LocationUtils callback can still change city later.
        inRef();
        getCityList();
        // Either way intent targets MainActivity, so every exit below opens the same screen.
        if ("".equals(Const.getUserInfo())) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        //没有网络的处理

        if(!MobileStateUtil.isNetworkAvailable(this)){
            flag=true;
            Toast.makeText(app,"请检查您的网络",Toast.LENGTH_SHORT).show();
            startActivity(intent);
            finish();
        }

        initOption();
        //获取网络图片
        getImageFromNet();
        //获取人才模块所需的数据
        GetCategories mCategory = new GetCategories(this);
        mCategory.getPositionCategory();
        mCategory.getIndustryCategory();
    }

    /**
     * Fetches the city list without any flag check. It only stores a city id and never leaves this
     * screen.
     */
    private void getCityList() {
        String parm = "parm=getdiqu&diqu=0";
        StringRequest stringRequest = new StringRequest(app.requestUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "--response:" + response);
                Gson gson = new Gson();
                Getdiqu info;
                try {
                    // On a parse failure or an empty body a fresh Getdiqu is used, so info is never
                    // null below.
                    info = gson.fromJson(response, Getdiqu.class);
                    if (info == null) {
                        info = new Getdiqu();
                    }
                } catch (Exception e) {
                    info = new Getdiqu();
                    Log.e(TAG, "json parse error");
                }
                // Only state "1" saves the raw response through Const.setMyCity and picks a city
                // id. Any other state is only logged.
                if ("1".equals(info.getState())) {
                    Const.setMyCity(response);
                    List<Getdiqu.ListEntity> list = info.getList();

                    Log.d("LoadActivity", "尝试获取城市id,此时的city=" + city);
                    // The first entry whose value equals city wins, and the loop stops there.
                    for (int index = 0; index < list.size(); index++) {
                        if (city.equals(list.get(index).getValue())) {
                            cityid = list.get(index).getId();

                            Log.d("LoadActivity", "通过杭州得到的cityid=" + cityid);
                            break;
                        }
                    }
                    //没有匹配到城市时使用默认城市id
                    if (TextUtils.isEmpty(cityid)) {
                        Const.setNowCityId("10");
                    } else {
                        Const.setNowCityId(cityid);
                    }

                } else {
                    Log.e(TAG, "state-error:" + info.getState());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        });

        // Unlike the image request, this one keeps Volley's default retry policy.
        app.requestQueue.add(stringRequest);

    }

    /**
     * One countdown tick. animation is never null here, because handler's first message is sent
     * only from onLoadingComplete, after animation is loaded.
     */
    private void getCount() {
        count--;
        textView.setText(count + "");
        animation.reset();
        textView.startAnimation(animation);

    }

    /**
     * 加载app启动时的网络图片
     */
    private void getImageFromNet() {
        String parm = "parm=GetPicSy";
        Log.d("LoadActivity", "获取首页图片" + parm);
        String url = app.requestCompanyUrl + StringUtil.encodeUrl(parm);
        Log.d("LoadActivity", url);
        GsonRequest<LoadImageBean> gsonRequest = new GsonRequest<>(url, LoadImageBean.class, new Response.Listener<LoadImageBean>() {

            @Override
            public void onResponse(LoadImageBean response) {
                try {
                    if (response != null) {
                        if ("1".equals(response.getState())) {
                            if (response.getList() != null) {
                                // Only the first list entry is read. Key "1" shows its value as
                                // the image URL, and key "2" moves on at once. An empty list makes
                                // get(0) throw, and the catch below then opens MainActivity.
                                if ("1".equals(response.getList().get(0).getKey())) {
                                    String loadImgUrl = response.getList().get(0).getValue();
                                    ImageLoader.getInstance().displayImage(loadImgUrl, image_net, options, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                                            //图片加载失败时直接进入主页
                                            if (!flag) {
                                                startActivity(intent);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                            //网络图片加载成功，看是不是需要跳过
                                            animation = AnimationUtils.loadAnimation(LoadActivity.this, R.anim.animation_text);

                                            // The first tick comes after 1 s. handleMessage then
                                            // posts each following tick until count reaches 0.
                                            handler.sendEmptyMessageDelayed(0, 1000);
                                            //显示跳过布局
                                            rrr.setVisibility(View.VISIBLE);
                                            // A tap leaves at once and sets flag, and onDestroy
                                            // then removes the pending tick, so the countdown does
                                            // not open MainActivity too.
                                            rrr.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    startActivity(intent);
                                                    flag = true;
                                                    finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });

                                } else if (!flag && "2".equals(response.getList().get(0).getKey())) {
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!flag) {
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //获取图片失败时直接进入主页
                if (!flag) {
                    startActivity(intent);
                    finish();
                }
            }
        });

        // A single attempt with a 30 s timeout. On error the app goes straight on.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        app.requestQueue.add(gsonRequest);
    }

    /**
     * Counts down on the main thread. Each message with what 0 calls getCount and posts the next
     * one a second later until count hits 0, then opens MainActivity unless flag is set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getCount();
                    if (count != 0) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        if (!flag) {
                            startActivity(intent);
                            finish();
                        }
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // 离开后倒计时不再进入主页
        flag = true;
        // Drops any pending tick, so handleMessage no longer runs for a finished screen.
        handler.removeMessages(0);
        super.onDestroy();
    }

    private void initOption() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.imgload) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.imgload)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.imgload) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
                .displayer(new SimpleBitmapDisplayer())
                .build();//构建完成
    }

    /**
     * Resolves the city name twice: first from the cached ApplicationEntry.mLocation, then
     * asynchronously through LocationUtils. From the cached location, a name with 市 after its
     * first character is cut before it, so 杭州市 becomes 杭州. That name goes into city,
     * app.nowCityName and Const. A name with no such 市 is stored nowhere.
     */
    private void inRef() {
        if (ApplicationEntry.mLocation != null) {
            String locatedCity = ApplicationEntry.mLocation.getCity();
            Log.d("LoadActivity", "通过：ApplicationEntry.mLocation.getCity()得到的城市：" + locatedCity);
            if (!TextUtils.isEmpty(locatedCity)) {
                int i = locatedCity.indexOf("市");
                if (i > 0) {
                    locatedCity = locatedCity.substring(0, i);
                    app.nowCityName = locatedCity;
                    city = locatedCity;
                    if (!TextUtils.isEmpty(locatedCity)) {
                        Const.setNowCityName(locatedCity);
                    }
                }
            }
        }
        /**
         * 这里获取城市的方式
         */
        LocationUtils.startLocation(getApplicationContext(), new LocationUtils.CityCallback() {
            @Override
            public void success(String cityName) {
                Log.d("LoadActivity", "通过：LocationUtils方式得到的城市：" + cityName);
                // Runs asynchronously. city takes cityName as is and is only trimmed when 市 appears
                // after the first character.
                city = cityName;
                if (city != null && !"".equals(city)) {
                    int i = city.indexOf("市");
                    if (i > 0) {
                        city = city.substring(0, i);
                        // Only a trimmed name reaches app.nowCityName and Const. An untrimmed name
                        // is kept only in city.
                        app.nowCityName = city;
                        if (!TextUtils.isEmpty(city)) {
                            Const.setNowCityName(city);
                        }
                    }
                }

                Log.d("LoadActivity", "通过：LocationUtils方式得到的城市并且去掉市：" + city);
            }
        });


    }
}
