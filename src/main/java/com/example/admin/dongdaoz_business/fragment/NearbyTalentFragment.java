/*
 * Shows job seekers near a point both as pins on a Baidu map and as a swipeable card stack, with
 * both views fed by one server query. `goSearch` takes the app-wide location, centres the map on
 * it and calls `getJobsByLocation`. That method clears the overlays, pins `currentPt`, adds a
 * marker for each returned entry with a sex and coordinates, and refills the shared `list` that
 * backs both `adapter` and `cardSlidePanel`. A long press on the map moves the point and
 * re-queries. The popup's distance and position lists post messages to `handler`, which stores the
 * filter and re-queries around `currentPt`.
 */
package com.example.admin.dongdaoz_business.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lantafen.CardSlidePanel;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.activitys.NearByListActivity;
import com.example.admin.dongdaoz_business.activitys.TalentInformation3_homepage2;
import com.example.admin.dongdaoz_business.adapter.NeartalentAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.GetPositionIdFromPositionName;
import com.example.admin.dongdaoz_business.entity.NearbyTalents;
import com.example.admin.dongdaoz_business.entity.ZhiWei;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.ImageLoaderUtil;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.example.admin.dongdaoz_business.widget.CircleImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves as the click listener for every button in the layout; `onClick` dispatches on the view
 * id. The geocoder callbacks further down have empty bodies.
 */
public class NearbyTalentFragment extends Fragment implements View.OnClickListener, OnGetGeoCoderResultListener {
    private View view;
    private MapView mMapView;
    private ImageButton ibLocation;
    private BaiduMap mBaiduMap;
    /**
     * Centre of the current search. It stays null until a location or a map tap sets it, and while
     * it is null the handler and the list button do nothing.
     */
    private LatLng currentPt;
    private TextView tvTitle;
    private View customView;
    public Handler handler;
    private TextView tv_realname;
    private TextView tv_money;
    private TextView tv_education;
    private TextView tv_years;
    private TextView tv_zhiweicn;
    private ListView lvSpinner;
    /**
     * Markers added for talents by `getJobsByLocation`; a long press removes them and empties this
     * list before the next query.
     */
    private List<Marker> mJobs;
    private InfoWindow mInfoWindow;
    private PopupWindow popupWindow;
    private RadioGroup rg_julizhiwei;
    private RadioButton ib_juli;
    private RadioButton ib_zhiwei;
    /**
     * Backing list of the popup's `ArrayAdapter`. It is refilled with either the distance labels
     * in `data1` or the position names in `data2`, depending on the selected radio button.
     */
    private ArrayList<String> data;
    private List<NearbyTalents.ListEntity> list;
    private Marker mMarker;
    private ArrayAdapter<String> stringArrayAdapter;
    private ArrayList<String> data1;
    private ArrayList<String> data2;
    private ImageButton ib_leftSlidingMenu;
    private ApplicationEntry app;
    /**
     * Last reply parsed by `getJobsByLocation`. If parsing throws, it holds an empty
     * `NearbyTalents` instead.
     */
    private NearbyTalents jobs;
    /**
     * `pageNum`, `pageSize`, `zhiWei` and `distance` are sent with every nearby query. `goSearch`
     * resets them to 1, 100, "" and 5000, so a tap on the location button drops any filter the
     * user chose.
     */
    private int pageNum = 1;
    private int pageSize = 100;
    /**
     * An empty string sends no position filter. `handler` stores the chosen position id here as
     * text.
     */
    private String zhiWei = "";
    /**
     * Search radius in metres; the popup offers 800 to 2500.
     */
    private int distance = 5000;
    private GeoCoder mSearch;
    private String TAG = "NearbyTalentFragment";
    private BDLocation location;
    private View radioGroup;
    private RelativeLayout relativeLayout;
    private RelativeLayout map;
    private ImageView ibBack;
    /**
     * 地图上方显示层的头像
     */
    private CircleImageView imgLogo1;
    private ImageView ditu;
    private RelativeLayout cardView;
    private NeartalentAdapter adapter;
    private ImageView shuaxin;
    private ImageView nodata;
    private CardSlidePanel cardSlidePanel;
    /**
     * Local avatar drawables used in the info window when an entry has no avatar URL; `boyToux`
     * serves entries whose sex is "男" and `girlToux` serves all others.
     */
    private int[] boyToux;
    private int[] girlToux;
    private NearbyTalents.ListEntity entity;
    CardSlidePanel.CardSwitchListener cardSwitchListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        app = ApplicationEntry.getInstance();
    }

    /**
     * Does nothing when `ApplicationEntry.mLocation` is null, so the map is not moved, no query is
     * sent and `currentPt` keeps its value. After `ibLocation` nulls `currentPt`, this leaves the
     * list button and the filter messages inert.
     */
    private void goSearch() {
        pageNum = 1;
        pageSize = 100;
        zhiWei="";
        distance = 5000;
        // Refreshes the cached `location`, which the refresh button also uses to build its
        // request.
        location = ApplicationEntry.mLocation;
        if (location != null) {
            MyLocationData locData = new MyLocationData.Builder().
                    accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            currentPt = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentPt);
            // An exception from the camera animation is swallowed so the query below is still
            // sent.
            try {
                mBaiduMap.animateMapStatus(u);
            } catch (Exception e) {

            }
            // `getJobsByLocation` takes longitude before latitude, the reverse of the `LatLng`
            // constructor above.
            getJobsByLocation(location.getLongitude(), location.getLatitude(), zhiWei, distance, pageNum);
        }
    }
    /**
     * Index of the last card swiped away. The refresh button only acts when this equals the last
     * index of `list`: with 100 cards that happens once card 99 has vanished.
     */
    private int myindex = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby_talent, container, false);
        // `entity` is given a fresh instance here and is not read anywhere in this class.
        entity = new NearbyTalents.ListEntity();
        //本地的资源
        boyToux = new int[]{R.mipmap.boy1,R.mipmap.boy2,R.mipmap.boy3,R.mipmap.boy4};
        girlToux = new int[]{R.mipmap.girl1,R.mipmap.girl2,R.mipmap.girl3,R.mipmap.girl4};
        // Must run before the handler and the map setup below, because it assigns `mBaiduMap`,
        // `mMapView` and the shared `list` they use.
        initView(view);
        // Runs on the main thread, because the `Handler` is created here in `onCreateView`. The
        // popup list clicks in `juli` and `getPosition` post to it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                // Message 3 carries a new distance in metres and message 4 a position id. Both
                // re-query around `currentPt`; before there is a point the choice is only kept for
                // the next search.
                switch (msg.what) {
                    case 3:
                        int distance = b.getInt("distance");
                        NearbyTalentFragment.this.distance = distance;
                        if (currentPt != null) {
                            getJobsByLocation(currentPt.longitude, currentPt.latitude, zhiWei, NearbyTalentFragment.this.distance, pageNum);
                        }
                        break;
                    case 4:
                        int zhiWei = b.getInt("zhiWei");
                        // 10000 is the id sent when the first row, "全部", is picked in the position
                        // list; it clears the filter instead of being sent to the server.
                        if (zhiWei == 10000) {
                            NearbyTalentFragment.this.zhiWei = "";
                        } else {
                            NearbyTalentFragment.this.zhiWei = zhiWei + "";
                        }
                        Log.d("NearbyTalentFragment", "传的职位：" + NearbyTalentFragment.this.zhiWei);
                        if (currentPt != null) {
                            getJobsByLocation(currentPt.longitude, currentPt.latitude, NearbyTalentFragment.this.zhiWei, NearbyTalentFragment.this.distance, pageNum);
                        }
                        break;

                }
                super.handleMessage(msg);
            }
        };

        // Sets zoom 15 before `goSearch`. The `newLatLng` update used there only moves the centre,
        // so the zoom stays at this level.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
        mBaiduMap.setMyLocationEnabled(true);
        location = ApplicationEntry.mLocation;
        goSearch();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // `MapView` has to receive the fragment's resume and pause calls to start and stop its
        // rendering.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 关闭 onCreateView 里打开的定位图层，释放地图
        mBaiduMap.setMyLocationEnabled(false);
        // `onDestroy` ends this `MapView`; a new view, and with it a new map, is inflated by the
        // next `onCreateView`.
        mMapView.onDestroy();
    }

    private void initView(View view) {
        // 刷新
        shuaxin = (ImageView) view.findViewById(R.id.shuaxin);
        shuaxin.setOnClickListener(this);

        map = (RelativeLayout) view.findViewById(R.id.map);
        cardView = (RelativeLayout) view.findViewById(R.id.cardView);
        nodata = (ImageView) view.findViewById(R.id.nodata);
        cardSlidePanel = (CardSlidePanel) view.findViewById(R.id.image_slide_panel);
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(int index) {
            }

            @Override
            public void onCardVanish(int index, int type) {
                // Called as each card leaves the stack; `list.size()` here is the size after the
                // last fill.
                Log.i("realname", "index=" + index + ",size=" + list.size());
                myindex = index;
                // Swiping the last card shows the `nodata` placeholder. The refresh button checks
                // the same condition through `myindex`.
                if (index == list.size() - 1) {
                    nodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemClick(View cardView, int index) {
                Intent intent = new Intent(getActivity(), TalentInformation3_homepage2.class);
                // `index` is a position in `list`, which holds the same entries in the same order
                // as those passed to `cardSlidePanel.fillData`.
                String memberguid = list.get(index).getMemberguid();
                intent.putExtra("memberguid", memberguid);
                startActivity(intent);
            }
        };
        cardSlidePanel.setCardSwitchListener(cardSwitchListener);

        //从地图返回卡片
        ibBack = (ImageView) view.findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        // Created once and afterwards only cleared and refilled, so `adapter` keeps seeing the
        // same list object.
        list = new ArrayList<NearbyTalents.ListEntity>();
        adapter = new NeartalentAdapter(getActivity(), getContext(), list);

        //radioButton的布局文件
        radioGroup =  getActivity().findViewById(R.id.radiogroup);
        //更换职位与距离的按钮
        ib_leftSlidingMenu = (ImageButton) view.findViewById(R.id.ib_leftSlidingMenu);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.vInclude);
        ib_leftSlidingMenu.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tv_title_homepage);

        //切换到地图显示的按钮
        ditu = (ImageView) view.findViewById(R.id.ditu);
        ditu.setOnClickListener(this);
        //回到自己的位置
        ibLocation = (ImageButton) view.findViewById(R.id.ibLocation);
        ibLocation.setOnClickListener(this);
        view.findViewById(R.id.nearbyList).setOnClickListener(this);
        //地图
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Builds a new info window view from the tapped marker's data on every tap, so the `tv_*`
        // and `imgLogo1` fields always refer to the most recent window.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // The own-position pin `mMarker` carries no data, so tapping it opens no window.
                if (marker != mMarker) {
                    //获取infowindow的数据的文件
                    customView = View.inflate(getActivity(), R.layout.infowindow, null);
                    tv_realname = (TextView) customView.findViewById(R.id.tv_realname);
                    tv_money = (TextView) customView.findViewById(R.id.tv_money);
                    tv_education = (TextView) customView.findViewById(R.id.tv_education);
                    tv_years = (TextView) customView.findViewById(R.id.tv_years);
                    tv_zhiweicn = (TextView) customView.findViewById(R.id.tv_zhiweicn);
                    imgLogo1 = (CircleImageView) customView.findViewById(R.id.imgLogo);
                    // The "jobs" extra is the entity that `getJobsByLocation` attached as a
                    // serializable when it added the marker.
                    final Bundle b = marker.getExtraInfo();
                    if (b != null) {
                        NearbyTalents.ListEntity j = (NearbyTalents.ListEntity) b.get("jobs");
                        String imgUrl = j.getTouxiang();
                        // When the avatar URL is null or empty, a local drawable is chosen by sex;
                        // otherwise `ImageLoaderUtil` loads the URL into the view.
                        if(imgUrl==null||"".equals(imgUrl)){
                            if ("男".equals(j.getSex())) {
                                imgLogo1.setImageResource(boyToux[new Random().nextInt(3)]);
                            } else {
                                imgLogo1.setImageResource(girlToux[new Random().nextInt(3)]);
                            }
                        }else {
                            new ImageLoaderUtil(getActivity()).displayImg(imgLogo1, imgUrl);
                        }

                        String gname = j.getRealname();
                        tv_realname.setText(gname);
                        String money = j.getQiwangyuexin();
                        tv_money.setText(money);
                        String education = j.getXuelicn();
                        tv_education.setText(education);
                        String zhiwei = j.getZhiweicn();
                        if (zhiwei.length() > 15) {

                        }
                        String years = j.getGongzuonianfen();
                        tv_zhiweicn.setText(zhiwei);
                        // Appends "年" to the year count, so "3" is shown as "3年".
                        tv_years.setText(years + "年");
                    }
                    final MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker.getPosition());
                    mBaiduMap.animateMapStatus(u);
                    // Waits 500 ms after starting the pan before showing the window at the marker,
                    // with a y offset of -80 pixels.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInfoWindow = new InfoWindow(customView, marker.getPosition(), -80);
                            mBaiduMap.showInfoWindow(mInfoWindow);
                        }
                    }, 500);
                    // Tapping the window opens the profile screen for that entity's `memberguid`
                    // and hides the window first.
                    customView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TalentInformation3_homepage2.class);
                            NearbyTalents.ListEntity j = (NearbyTalents.ListEntity) b.get("jobs");
                            intent.putExtra("memberguid", j.getMemberguid());
                            mBaiduMap.hideInfoWindow();
                            startActivity(intent);

                        }
                    });
                }
                // Returning false leaves the tap to the map's own marker handling.
                return false;
            }
        });
        initListener();
        mJobs = new ArrayList<Marker>();
    }

    private void initListener() {
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map hides an open info window.
                if (mInfoWindow != null) {
                    mBaiduMap.hideInfoWindow();
                }
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A single tap only moves the search point; no query runs until a filter is chosen
                // or the map is long-pressed. The list button also uses the new point.
                currentPt = latLng;
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Sets `currentPt` before the query, because `getJobsByLocation` pins `currentPt`
                // and not its own arguments.
                currentPt = latLng;
                mBaiduMap.hideInfoWindow();
                if (mMarker != null) {
                    mMarker.remove();
                }
                // `getJobsByLocation` also clears every overlay; removing the markers here also
                // empties `mJobs`, which would otherwise keep growing.
                for (Marker m : mJobs) {
                    m.remove();
                }
                mJobs.clear();
                getJobsByLocation(latLng.longitude, latLng.latitude, zhiWei, distance, pageNum);
            }
        });
        mBaiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(LatLng latLng) {
                currentPt = latLng;
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack: {//回退
                //隐藏地图，显示卡片
                ibBack.setVisibility(View.GONE);
                map.setVisibility(View.GONE);
                ditu.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.shuaxin: {//刷新
                Log.d("NearbyTalentFragment", "shuaxin");
                // Refreshes only when the stack has been swiped to its end. With an empty list,
                // `size() - 1` is -1, which `myindex` never equals, so nothing happens.
                if(list!=null && myindex == list.size()-1){
                    if (location != null) {
                        // Differs from the nearby query: it goes to `app.requestUrl`, asks for
                        // profiles with avatars in the current city and sends the raw location,
                        // not `currentPt`, with a page size of 20.
                        String parm = "parm=RencaiByTouxiang&baiduzuobiao=" + location.getLongitude() + "," +
                                location.getLatitude() + "&diquid=" + Const.getNowCityId() + "&pageSize=20&pageNum=1";
                        Log.d("NearbyTalentFragment", "有头像的人才资料" + parm);
                        String url = app.requestUrl + StringUtil.encodeUrl(parm);
                        Log.d("NearbyTalentFragment", "有头像的人才资料" + url);
                        GsonRequest<NearbyTalents> gsonRequest = new GsonRequest<NearbyTalents>(url, NearbyTalents.class, new Response.Listener<NearbyTalents>() {
                            @Override
                            public void onResponse(NearbyTalents response) {
                                // On state 1 the reply replaces the shared list and the cards,
                                // just as a nearby search does, but map markers are left as they
                                // are.
                                if (response != null && response.getState() == 1) {
                                    list.clear();
                                    list.addAll(response.getList());
                                    adapter.notifyDataSetChanged();
                                    cardSlidePanel.fillData(response.getList());
                                    if (list.size() > 0) {
                                        nodata.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("NearbyTalentFragment", String.valueOf(error.getMessage()));
                            }
                        });
                        // 30 s timeout, no retries, backoff multiplier 1.
                        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1));
                        // The request is dropped silently when the app has no request queue.
                        if (ApplicationEntry.getInstance().requestQueue != null) {
                            ApplicationEntry.getInstance().requestQueue.add(gsonRequest);
                        }
                    }
                }

                break;
            }
            case R.id.ibLocation: {//跳转到用户的定位
                // Clears the point so that `goSearch` sets it again from the current location, and
                // resets all filters to their defaults.
                currentPt = null;
                goSearch();
                break;
            }
            case R.id.ib_leftSlidingMenu://显示popwindow
                popWindow();
                // The menu button stays hidden while the popup is open. The popup's touch listener
                // and its list clicks show it again.
                ib_leftSlidingMenu.setVisibility(View.INVISIBLE);
                break;
            case R.id.nearbyList://附近人才列表
                // Needs a point: the list activity gets the current position filter and the search
                // centre.
                if (currentPt != null) {
                    Intent intent = new Intent(getActivity(), NearByListActivity.class);
                    intent.putExtra("zhiwei", zhiWei);
                    intent.putExtra("lng", currentPt.longitude);
                    intent.putExtra("lat", currentPt.latitude);
                    startActivity(intent);
                }
                break;
            case R.id.ditu:
                //在地图中显示
                cardView.setVisibility(View.GONE);
                ditu.setVisibility(View.GONE);
                map.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    //地理编码回调
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    /**
     * 根据经纬度获取附近人才
     * @param lng 经度
     * @param lat 纬度
     * @param zhiWei 职位
     */
    private void getJobsByLocation(double lng, double lat, String zhiWei, final int distance, int pageNum) {
        if (MobileStateUtil.isNetworkAvailable(getActivity()) == false) {
            Toast.makeText(getActivity(), "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Removes every overlay, including the previous pin and all talent markers.
                // Exceptions are swallowed so the request is still sent.
                mBaiduMap.clear();
            } catch (Exception e) {
            }
            //定位图标
            if (currentPt != null) {
                // The pin uses `currentPt`, not the `lng` and `lat` arguments; every caller in
                // this class sets the two to the same point.
                mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(currentPt).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mk)).title("标记点"));
            }

            // Longitude first, for example "116.4,39.9".
            String jingweidu = lng + "," + lat;
            // Example:
            // `parm=GetFujinRencai&jingweidu=116.4,39.9&Zhiwei=&distance=5000&pageSize=100&pageNum=1`,
            // which is then encoded and appended to the company URL.
            String parm = "parm=GetFujinRencai&jingweidu=" + jingweidu + "&Zhiwei=" + zhiWei + "&distance=" + distance + "&pageSize=" + pageSize + "&pageNum=" + pageNum;

            final String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
            Log.d("NearbyTalentFragment", parm);

            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gs = new Gson();
                    try {
                        // A parse exception falls back to an empty `NearbyTalents`, so the state
                        // check below decides what follows.
                        jobs = gs.fromJson(response, NearbyTalents.class);
                    } catch (Exception e) {
                        jobs = new NearbyTalents();
                    }
                    if (jobs != null) {
                        // Any state other than 1 is only logged; the map keeps only the pin, and
                        // the cards keep their old data.
                        if (1 == jobs.getState()) {
                            if (jobs.getList() != null) {
                                for (NearbyTalents.ListEntity l : jobs.getList()) {
                                    String title = l.getRealname();
                                    // Names longer than 15 characters are cut to 15 followed by
                                    // "...". A 20-character name becomes 15 characters plus "...".
                                    if (title != null && !"".equals(title) && title.length() > 15) {
                                        title = title.substring(0, 15) + "...";
                                    }
                                    String latlng = l.getBaiduzuobiao();
                                    if (latlng != null && !"".equals(latlng)) {
                                        // `baiduzuobiao` is "lng,lat". "116.40,39.91" becomes
                                        // `LatLng(39.91, 116.40)`; any other number of parts skips
                                        // the marker.
                                        String[] zb = latlng.split(",");
                                        if (zb.length == 2) {
                                            LatLng lal = new LatLng(Double.valueOf(zb[1]), Double.valueOf(zb[0]));
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("jobs", l);
                                            MarkerOptions markerOptions = new MarkerOptions();
                                            // Entries without a sex get no marker but are still
                                            // added to the list and the cards below. "女" gets the
                                            // woman icon, and any other value gets the man icon.
                                            if (l.getSex() != null && !"".equals(l.getSex())) {
                                                if (l.getSex().equals("女")) {
                                                    markerOptions = new MarkerOptions().position(lal).
                                                            icon(BitmapDescriptorFactory.fromResource(R.mipmap.woman)).title(title)
                                                            .extraInfo(bundle);
                                                } else {
                                                    markerOptions = new MarkerOptions().position(lal).
                                                            icon(BitmapDescriptorFactory.fromResource(R.mipmap.man)).title(title)
                                                            .extraInfo(bundle);
                                                }
                                                try {
                                                    mJobs.add((Marker) mBaiduMap.addOverlay(markerOptions));
                                                } catch (Exception e) {
                                                }

                                            }
                                        }
                                    }
                                }
                                // Runs only when the reply has a non-null list. Every entry is
                                // shown as a card, even entries with no coordinates.
                                list.clear();
                                list.addAll(jobs.getList());
                                adapter.notifyDataSetChanged();
                                cardSlidePanel.fillData(jobs.getList());
                                // The placeholder is only hidden here, never shown; an empty
                                // result leaves it as it was.
                                if(list.size() > 0){
                                    nodata.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            Log.e(TAG, "state-error:" + jobs.getState());
                        }
                    } else {
                        // Reached only when parsing returns null without throwing.
                        Toast.makeText(getActivity(), "附近没有找工作的人哟", Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", error.getMessage(), error);
                }
            });
            // Uses `app.requestQueue` directly, with no null check of the kind the refresh path
            // makes.
            app.requestQueue.add(stringRequest);
        }
    }


    /**
     * popupwindow初始化
     *
     * @param width 宽度
     * @param height 高度
     */
    @SuppressWarnings("deprecation")
    private void initPopupWindow(int width, int height) {
        // Every call inflates a new popup layout and replaces `popupWindow` and all three data
        // lists.
        View view = getActivity().getLayoutInflater().inflate(R.layout.julizhiweipopwindow, null, false);
        popupWindow = new PopupWindow(view, width, height);
        data1 = new ArrayList<String>();
        data2 = new ArrayList<String>();
        data = new ArrayList<String>();
        // 设置动画
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸区域之外消失
        popupWindow.setOutsideTouchable(true);

        // 触摸时关闭窗体并恢复按钮
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touching the popup's root view dismisses the popup, nulls `popupWindow` and
                // shows the menu button again. Returning false lets the touch continue to child
                // views.
                if ((popupWindow != null) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    if (ib_leftSlidingMenu.getVisibility() == View.INVISIBLE) {
                        ib_leftSlidingMenu.setVisibility(View.VISIBLE);
                    }
                }

                return false;
            }
        });
        // 初始化具体控件
        lvSpinner = (ListView) view.findViewById(R.id.lv);
        // Must come after `lvSpinner` and the data lists are assigned, because `juli` fills and
        // binds them. The popup therefore opens on the distance list.
        juli();
        rg_julizhiwei = (RadioGroup) view.findViewById(R.id.rg_julizhiwei);
        ib_juli = (RadioButton) view.findViewById(R.id.ib_juli);
        ib_zhiwei = (RadioButton) view.findViewById(R.id.ib_zhiwei);
        rg_julizhiwei.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.ib_juli:
                                juli();
                                break;
                            case R.id.ib_zhiwei:
                                // Empties the list before the asynchronous fetch, so the rows stay
                                // empty until `getPosition` receives a reply.
                                data.clear();
                                data2.clear();
                                getPosition();
                                break;

                        }
                    }
                }

        );
    }

    /**
     * Rebuilds the distance rows and binds a new adapter and click listener to the shared
     * `lvSpinner`.
     */
    private void juli() {
        data1.clear();
        data.clear();
        data1.add("800米");
        data1.add("1000米");
        data1.add("1500米");
        data1.add("2000米");
        data1.add("2500米");
        // `data` becomes the adapter's backing list, and the click listener below reads rows from
        // it by position.
        data.addAll(data1);
        stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_slidingmenu, data);
        lvSpinner.setAdapter(stringArrayAdapter);
        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Turns a label into metres: "1500米" has "米" at index 4, so `substring(0, 4)`
                // gives "1500" and the handler receives 1500.
                String ms = data.get(position).trim();
                Bundle bundle = new Bundle();
                int i = ms.indexOf("米");
                String juli = ms.substring(0, i);
                int distance = Integer.parseInt(juli);
                bundle.putInt("distance", distance);
                Message msg = new Message();
                msg.what = 3;
                msg.setData(bundle);
                handler.sendMessage(msg);

                // Closes the popup after a choice without nulling `popupWindow`; the next open
                // builds a new one anyway.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    if (ib_leftSlidingMenu.getVisibility() == View.INVISIBLE) {
                        ib_leftSlidingMenu.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void getPosition() {
        // Local list that collects "全部" plus the names from the reply; it shadows the `list`
        // field.
        final List<String> list = new ArrayList<>();
        // Without a network connection only a log line is written, and the position list stays
        // empty.
        if (MobileStateUtil.isNetworkAvailable(getActivity()) == false) {
            Log.i("disen", "isNetworkAvailable = false");
        } else {
            String parm = "parm=getzhiwei";
            StringRequest stringRequest = new StringRequest(app.requestUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("disen", response);
                    Gson gs = new Gson();
                    ZhiWei info;
                    try {
                        info = gs.fromJson(response, ZhiWei.class);
                    } catch (Exception e) {
                        info = new ZhiWei();
                        Log.e("HomePage", "json parse error");
                    }
                    // Here the state is compared as the string "1", unlike the numeric state of
                    // `NearbyTalents`.
                    if ("1".equals(info.getState())) {
                        // "全部" is added first, so it sits at position 0, which the click listener
                        // maps to the sentinel id 10000.
                        list.add("全部");
                        for (ZhiWei.ListEntity l : info.getList()) {
                            list.add(l.getValue());
                        }
                        data2.addAll(list);
                        // `data` was cleared when the position button was checked, so after this
                        // it holds exactly "全部" and the names.
                        data.addAll(data2);
                        stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_slidingmenu, data);
                        lvSpinner.setAdapter(stringArrayAdapter);
                        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                if (position == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("zhiWei", 10000);
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                        if (ib_leftSlidingMenu.getVisibility() == View.INVISIBLE) {
                                            ib_leftSlidingMenu.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    String ms = data.get(position).trim();
                                    Bundle bundle = new Bundle();
                                    // Maps the displayed name back to a numeric id. `parseInt`
                                    // then turns that id text into the int sent with message 4.
                                    String positionId = GetPositionIdFromPositionName.getPositionIdFromPositionName(ms);
                                    int zhiWei = Integer.parseInt(positionId);
                                    bundle.putInt("zhiWei", zhiWei);
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                        if (ib_leftSlidingMenu.getVisibility() == View.INVISIBLE) {
                                            ib_leftSlidingMenu.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                            }
                        });


                    } else {
                        Log.e("HomePage", "state-error:" + info.getState());
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", error.getMessage(), error);
                }
            });
            app.requestQueue.add(stringRequest);
        }

    }

    // popWindow弹出窗口函数，点击弹出窗口
    public void popWindow() {
        DisplayMetrics metric = new DisplayMetrics();// 显示屏参数
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;// 手机屏幕的宽度
        // The popup takes three fifths of the screen width: 1080 px gives 648.
        int width = screenWidth * 3 / 5;
        // The height fills the space below the title bar, the activity's radio group and the
        // status bar. For example, 1920 − (150 + 120 + 72) = 1578 px. If those views have not been
        // laid out yet, their heights count as 0.
        int height = metric.heightPixels -
                (relativeLayout.getHeight()
                        + radioGroup.getHeight()
                        + getStatusBarHeight());
        // `showAtLocation` needs the window that `initPopupWindow` creates, so this call must come
        // first. Each open builds a new window.
        initPopupWindow(width, height);
        // Anchored to the right edge over the map view, moved down by half the status bar height.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.bmapView), Gravity.RIGHT, 0, getStatusBarHeight() / 2);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's own "status_bar_height" dimension. When that resource is not found,
        // the id is 0 and the method returns 0.
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
