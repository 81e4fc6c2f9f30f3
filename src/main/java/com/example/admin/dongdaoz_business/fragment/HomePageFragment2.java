/*
 * Shows a company home screen with three parts: a rotating image banner filled from the server, a
 * four-entry shortcut grid, and a pull-to-refresh list of talent summaries for the current city,
 * fetched ten per page. onCreateView creates the shared lists and adapters, queues the banner
 * request, binds views in initView, resolves the city id in inRef, loads the first talent page and
 * starts the five-second banner handler. The city id lives in Const: inRef and onActivityResult
 * write it, and getTalent reads it and compares it with nowCity to decide whether the existing
 * rows belong to another city. pageNum and isRefresh are shared between the pull listeners,
 * getTalent and its callbacks, so a failed load rolls the page back and closes the indicator.
 */
package com.example.admin.dongdaoz_business.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.activitys.CheckCity;
import com.example.admin.dongdaoz_business.activitys.Invited;
import com.example.admin.dongdaoz_business.activitys.JingzhunPiPeiActivity;
import com.example.admin.dongdaoz_business.activitys.LoginActivity;
import com.example.admin.dongdaoz_business.activitys.ResumePool2;
import com.example.admin.dongdaoz_business.activitys.TalentInformation3_homepage2;
import com.example.admin.dongdaoz_business.adapter.HotPositonAdapter;
import com.example.admin.dongdaoz_business.adapter.TalentsResultAdapter;
import com.example.admin.dongdaoz_business.adapter.VpAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.GetPicture;
import com.example.admin.dongdaoz_business.entity.Getdiqu;
import com.example.admin.dongdaoz_business.entity.HotPosition;
import com.example.admin.dongdaoz_business.entity.VideoResumeTalents;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.LocationUtils;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.MyGridView;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives clicks from the city selector and the back-to-top button, dispatched by view id in
 * onClick.
 */
public class HomePageFragment2 extends Fragment implements View.OnClickListener {
    private ApplicationEntry app;
    private ArrayAdapter transformerArrayAdapter;
    private String tag = "HomePageFragment";
    private String city;        //定位返回的城市
    private boolean isDivPage;  //是否分页
    private int top = 10;
    /**
     * Id of the chosen city, found by name in the cached city list. inRef and onActivityResult
     * write it, and the resume-pool shortcut passes it to ResumePool2. It starts empty, and the
     * searches overwrite it only on a match.
     */
    String cityid = "";
    private boolean isPull = false; //是否为上下拉标志
    /**
     * Last talent page requested. Pull-down resets it to 1 and pull-up advances it. getTalent
     * steps it back by one when a page beyond the first cannot be loaded.
     */
    private int pageNum = 1;

    private ViewPager viewPager;
    private VpAdapter adapter;
    private ArrayList<String> mImageName;
    private ArrayList<String> mImageUrl;
    /**
     * Banner captions, index-aligned with networkImages; loadPicture fills both from the same
     * response entries.
     */
    private List<String> mImageinfo;
    private PullToRefreshListView lvList;
    private TalentsResultAdapter adapter1;
    private List<VideoResumeTalents.ListEntity> talentsList;
    private MyGridView gvHotPosition;
    private String[] hotposition;
    private int[] hotpositionimg = new int[]{
            R.mipmap.homepage_talentpool,
            R.mipmap.homepage_matchtalent,
            R.mipmap.yuyuemianshi,
            R.mipmap.yaoqi
    };
    private RelativeLayout selectCity;
    private TextView tvCity;
    private LinearLayout banner;
    private ImageView toTop;

    private List<HotPosition> hots;
    private ArrayList<String> transformerList = new ArrayList<>();
    /**
     * Banner image addresses, handed with mImageinfo to VpAdapter in initView. loadPicture clears
     * and refills these same list objects rather than replacing them, then notifies that adapter.
     */
    private List<String> networkImages = new ArrayList<>();
    private View view;
    /**
     * Banner page index; it only ever increases, once per handler message.
     */
    private int currentItem = 0;
    /**
     * True while a pull indicator is open. Whichever path ends the request clears it and calls
     * onRefreshComplete, so the indicator is closed once.
     */
    private boolean isRefresh = false;
    /**
     * City id used by the last talent request. getTalent clears the list when Const reports a
     * different id.
     */
    private String nowCity = "";

    //    初始化
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application singleton supplies the request base URL and the shared Volley queue that
        // every request here is added to.
        app = ApplicationEntry.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_page2, container, false);
        Const.getUserInfo();
        mImageUrl = new ArrayList<>();
        mImageName = new ArrayList<>();
        talentsList = new ArrayList<>();
        mImageinfo = new ArrayList<>();
        initImageLoader();
        transformerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.adapter_transformer, transformerList);
        // The banner request is only queued here. Volley delivers its response on the main thread
        // after onCreateView returns, and by then initView has created the VpAdapter that the
        // callback notifies.
        loadPicture();
        // adapter1 must exist before initView, which attaches it to the list.
        adapter1 = new TalentsResultAdapter(getActivity(), getContext(), talentsList);

        initView();
        // inRef runs after initView because it writes tvCity and builds the grid inside the
        // header. It runs before getTalent so the first request reads the city id that inRef
        // stores in Const.
        inRef();
        getTalent(top, pageNum);
        // The first banner advance comes after 5 seconds; each handled message queues the next.
        handler.sendEmptyMessageDelayed(1, 5000);
        return view;
    }

    private void initImageLoader() {
        new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private void loadPicture() {
        String parm = "parm=GetPicQy";
        // The URL is the company base URL followed by the encoded parm string, and the body is
        // parsed as GetPicture.
        StringRequest request = new StringRequest(app.requestCompanyUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                GetPicture getPicture;
                Gson gs = new Gson();
                try {
                    getPicture = gs.fromJson(response, GetPicture.class);
                } catch (Exception e) {
                    // On malformed JSON an empty GetPicture is used instead. The null-tolerant
                    // "1".equals check below then leaves the banner as it was.
                    getPicture = new GetPicture();
                }
                if ("1".equals(getPicture.getState())) {
                    if (networkImages != null)
                        networkImages.clear();
                    if (mImageinfo != null)
                        mImageinfo.clear();
                    // Each entry's value goes to the image list and its key to the caption list at
                    // the same index, so the two stay paired.
                    for (int i = 0; i < getPicture.getList().size(); i++) {
                        networkImages.add(getPicture.getList().get(i).getValue());
                        mImageinfo.add(getPicture.getList().get(i).getKey());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, and the banner keeps whatever it already showed.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        app.requestQueue.add(request);
    }

    private void initListener() {
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up by id, not position, because position also counts the header row added
                // in initView and is offset from the talentsList index.
                VideoResumeTalents.ListEntity talents = talentsList.get((int) id);
                if (talents != null) {
                    String memberguid = talents.getMemberguid();
                    Intent intent = new Intent(getActivity(), TalentInformation3_homepage2.class);
                    intent.putExtra("memberguid", memberguid);
                    startActivity(intent);
                }
            }
        });
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        lvList.setMode(PullToRefreshBase.Mode.BOTH);
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current date and time, abbreviated, is shown as the last-updated label.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                isPull = true;
                isRefresh = true;
                // Back to page 1; the response handler clears talentsList for page 1 before
                // adding, so a pull-down replaces rows instead of appending.
                pageNum = 1;
                getTalent(top, pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                isPull = false;
                isRefresh = true;
                // pageNum is advanced before the request, so the field holds the last page asked
                // for; a failed request gives the page back.
                getTalent(top, ++pageNum);
            }
        });
    }

    /**
     * 简短的人才信息描述
     */
    public void getTalent(int top, final int pageNum) {
        // Without a network no request is sent: any open indicator is closed and a page advance is
        // undone. Example: a pull-up from page 2 sets the field to 3 and calls with 3, then this
        // branch sets the field back to 2.
        if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
            Log.i("disen", "isNetworkAvailable = false");
            if (isRefresh) {
                isRefresh = false;
                lvList.onRefreshComplete();
            }
            if (pageNum > 1) {
                this.pageNum = pageNum - 1;
            }
        } else {
            String nowCityId = Const.getNowCityId();
            // A different stored id means the user changed city, so old rows are dropped at once
            // rather than mixed with the new city's results.
            if (nowCityId.equals(nowCity)) {
                Log.d("ChildFragment1", "和刚才的城市id相同");
            } else {
                talentsList.clear();

            }
            nowCity = nowCityId;
            Log.d("HomePageFragment2", "nowCity=" + nowCity);
            // The page size is fixed at 10, and diquid carries the city id taken from Const.
            String parm = "parm=GetRenCaiInfo&diquid=" + nowCity + "&pageSize=10&pageNum=" +
                    pageNum;
            Log.d("HomePageFragment2", "返回人才信息 按更新时间排序" + parm);
            String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gs = new Gson();
                    VideoResumeTalents info = null;
                    try {
                        info = gs.fromJson(response, VideoResumeTalents.class);
                    } catch (Exception e) {

                    }
                    if (info != null) {
                        if (info.getState() == 1) {
                            // Page 1 replaces the rows and later pages append. After pages 1 to 3,
                            // the list holds up to 30 rows.
                            if (pageNum == 1) {
                                talentsList.clear();
                            }
                            talentsList.addAll(info.getList());
                            adapter1.notifyDataSetChanged();
                            Log.d("HomePageFragment2", "talentsList.size():" + talentsList.size());
                        }
                        // The pull indicator is closed for any response that parses, whatever its
                        // state. A parse failure does not reach this point; a network failure
                        // closes it in the error listener.
                        if (isRefresh) {
                            isRefresh = false;
                            lvList.onRefreshComplete();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure closes the indicator and rolls back the page, as the
                    // no-network branch does.
                    Log.e("TAG", error.getMessage(), error);
                    if (isRefresh) {
                        isRefresh = false;
                        lvList.onRefreshComplete();
                    }
                    if (pageNum > 1) {
                        HomePageFragment2.this.pageNum = pageNum - 1;
                    }
                }
            });
            app.requestQueue.add(stringRequest);
        }
    }

    private void initGridViewData() {
        // Rebuilt on each call, so the grid holds exactly the four entries added below.
        hots = new ArrayList<>();
        if (hots != null || hots.size() > 0) {
            hots.clear();
        }
        hotposition = getResources().getStringArray(R.array.hotposition6);
        // Pairs hotpositionimg[i] with hotposition[i] for four items, so the string array must
        // have at least four entries.
        for (int i = 0; i < 4; i++) {
            HotPosition m = new HotPosition();
            m.setImgItem(hotpositionimg[i]);
            m.setTvItem(hotposition[i]);
            hots.add(m);
        }
        HotPositonAdapter adapter = new HotPositonAdapter(getActivity());
        adapter.addAll(hots);
        gvHotPosition.setAdapter(adapter);
        gvHotPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the build order above. Each item first checks
                // Const.getUserInfo(), and an empty value opens LoginActivity instead.
                switch (position) {
                    case 0:           //人才库
                        if (TextUtils.isEmpty(Const.getUserInfo())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Intent intent = new Intent(getActivity(), ResumePool2.class);
                            intent.putExtra("cityId", cityid);
                            startActivity(intent);
                        }
                        break;
                    case 1:         //人才匹配
                        if (TextUtils.isEmpty(Const.getUserInfo())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), JingzhunPiPeiActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2:           //预约面试
                        if (TextUtils.isEmpty(Const.getUserInfo())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            //预约面试的实现
                            //viewpager的显示的
                            ViewPager vp = (ViewPager) getActivity().findViewById(R.id.viewPager);
                            RadioGroup group = (RadioGroup) getActivity().findViewById(R.id.radiogroup);
                            RadioButton rb3 = (RadioButton) getActivity().findViewById(R.id.rb3);
                            vp.setCurrentItem(2);
                            rb3.setChecked(true);
                        }
                        break;
                    case 3:           //邀请面试
                        if (TextUtils.isEmpty(Const.getUserInfo())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Invitations check the network first and show a toast instead of
                            // opening Invited when it is down.
                            if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getContext(), "当前网络不可用，请稍后再试", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), Invited.class);
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });
    }

    private void inRef() {
        // The location cached on the application can be null. In that case only the location
        // request and the grid setup below run.
        if (ApplicationEntry.mLocation != null) {
            city = ApplicationEntry.mLocation.getCity();
            if (city != null && !"".equals(city)) {
                // Strips the 市 suffix: for "杭州市" the index is 2, giving "杭州". Because i must be
                // above 0, a name without 市 is neither shown nor stored.
                int i = city.indexOf("市");
                if (i > 0) {
                    city = city.substring(0, i);
                    tvCity.setText(city);
                    ApplicationEntry.nowCityName = city;
                    if (!TextUtils.isEmpty(city)) {
                        Const.setNowCityName(city);
                    }
                }
            }
            // Reads the displayed name, so the lookup uses the stripped name or whatever tvCity
            // already shows.
            String cityName = tvCity.getText().toString();
            if (!TextUtils.isEmpty(cityName)) {
                String json = Const.getMyCity();
                Log.d("HomePageFragment2", "json" + json);
                Gson g = new Gson();
                try {
                    Getdiqu getdiqu = g.fromJson(json, Getdiqu.class);
                    List<Getdiqu.ListEntity> list = getdiqu.getList();
                    // Linear search of the cached region JSON for an exact name match; the first
                    // match wins.
                    for (int i = 0; i < list.size(); i++) {
                        if (cityName.equals(list.get(i).getValue())) {
                            cityid = list.get(i).getId();
                            Log.d("HomePageFragment2", "通过杭州得到的cityid=" + cityid);
                            break;
                        }
                    }
                    // With no match, the fixed id "10" is stored so later requests still carry a
                    // city id.
                    if (TextUtils.isEmpty(cityid)) {
                        Const.setNowCityId("10");
                    } else {
                        Const.setNowCityId(cityid);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Log.d("HomePageFragment2", "通过杭州得到的cityid时发生异常");
                }
            }
        }//end 判断  ApplicationEntry.mLocation != null

        // The callback only records the city in the field; neither tvCity nor the city id is
        // refreshed from it.
        LocationUtils.startLocation(getActivity().getApplicationContext(), new LocationUtils.CityCallback() {
            @Override
            public void success(String city) {
                HomePageFragment2.this.city = city;
                Log.d("HomePageFragment2", "LocationUtils回掉过来的城市：" + city);
            }
        });
        // The grid is built here and relies on gvHotPosition having been found in initView.
        initGridViewData();
    }

    /**
     * Each message advances the banner one page and schedules the next message, so the rotation
     * repeats every 5 seconds once started, until onDestroyView removes the pending message.
     * currentItem is never reset here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            currentItem++;

            viewPager.setCurrentItem(currentItem);
            handler.sendEmptyMessageDelayed(1, 5000);

        }
    };

    private void initView() {
        toTop = (ImageView) view.findViewById(R.id.toTop);
        toTop.setOnClickListener(this);
        lvList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        // The header holding the banner and the grid is added to the inner ListView, so both
        // scroll away with the talent rows.
        View headview = getActivity().getLayoutInflater().inflate(R.layout.homepage_top, null);
        lvList.getRefreshableView().addHeaderView(headview);
        lvList.setAdapter(adapter1);
        selectCity = (RelativeLayout) view.findViewById(R.id.selectCity);
        selectCity.setOnClickListener(this);
        banner = (LinearLayout) view.findViewById(R.id.banner);
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        gvHotPosition = (MyGridView) headview.findViewById(R.id.gvHotPosition);
        viewPager = (ViewPager) headview.findViewById(R.id.viewPager);
        // VpAdapter receives the same list objects that loadPicture later fills, plus the banner
        // layout.
        adapter = new VpAdapter(networkImages, mImageinfo, getContext(), banner);
        viewPager.setAdapter(adapter);
        // Listeners are attached last, once lvList and its adapter are in place.
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectCity:
                Intent intent = new Intent(getActivity(), CheckCity.class);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.toTop:
                // Selecting index 0 jumps back to the header at the very top of the list.
                lvList.getRefreshableView().setSelection(0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // CheckCity reports a choice with result code 100 and the name in the "cityName"
                // extra.
                if (resultCode == 100) {
                    String city = data.getStringExtra("cityName");
                    if (city != null && !"".equals(city)) {
                        tvCity.setText(city);
                        ApplicationEntry.nowCityName = city;
                        if (!TextUtils.isEmpty(city)) {
                            String json = Const.getMyCity();
                            Gson g = new Gson();
                            try {
                                Getdiqu getdiqu = g.fromJson(json, Getdiqu.class);
                                List<Getdiqu.ListEntity> list = getdiqu.getList();
                                // Same lookup as in inRef. It writes cityid only on a match, so
                                // the "10" fallback below applies only while cityid is still
                                // empty.
                                for (int i = 0; i < list.size(); i++) {
                                    if (city.equals(list.get(i).getValue())) {
                                        cityid = list.get(i).getId();
                                        Log.d("HomePageFragment2", "通过杭州得到的cityid=" + cityid);
                                        break;
                                    }
                                }
                                if (TextUtils.isEmpty(cityid)) {
                                    Const.setNowCityId("10");
                                } else {
                                    Const.setNowCityId(cityid);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                Log.d("HomePageFragment2", "通过杭州得到的cityid时发生异常");
                            }
                        }
                        if (cityid != null && !"".equals(cityid)) {
                            Const.setNowCityId(cityid);
                        }
                        // The new id in Const differs from nowCity, so getTalent empties the old
                        // city's rows before loading its first page.
                        pageNum = 1;
                        getTalent(top, pageNum);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null token removes every pending message, which ends the banner loop so the handler
        // stops driving the pager once the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
