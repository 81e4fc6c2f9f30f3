/*
 * Lets the user mark a company location on a map and send its coordinates to the server. The map
 * zooms in and, when ApplicationEntry.mLocation is known, shows and centres on that position. A
 * long press stores the point, replaces the marker, reveals the save button and starts a reverse
 * geocode. The geocode result then fills the address field and shows its row. Save sends the point
 * through this activity's own Volley queue, and any response returns the address text with result
 * code 5. The lifecycle methods forward to the MapView, and onDestroy also releases the GeoCoder
 * and the queue.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 类描述：地址编辑
 */
public class Dizhi extends Activity implements OnGetGeoCoderResultListener {
    private ImageView ibBack;
    private MapView myMap;
    private EditText etAddress;
    private TextView save;
    private RelativeLayout relaAddress;
    private String  address;
    BaiduMap map;
    private BDLocation location;
    /**
     * Marker for the current point; removed before each new one is added, so at most one is on the
     * map.
     */
    private Marker mMarker;
    private RequestQueue requestQueue;
    private Intent intent;
    /**
     * Last long-pressed map position; null until the first long press, and save does nothing while
     * it is null.
     */
    private LatLng point;
    private ApplicationEntry app;
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
    private String gongsidiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongsidizhi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
// enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
// enable navigation bar tint
        tintManager.setNavigationBarTintEnabled(true);
// set a custom tint color for all system bars
        tintManager.setTintColor(Color.parseColor("#f36140"));

        app=ApplicationEntry.getInstance();
        // This queue belongs to this activity only, separate from app.requestQueue; it is stopped
        // in onDestroy().
        requestQueue = Volley.newRequestQueue(this);
        intent=getIntent();
        location= ApplicationEntry.mLocation;
        address = intent.getStringExtra("address");
        gongsidiz = intent.getStringExtra("tvCompanyAddress");
        initView();
    }

    private void initView() {
        ibBack=(ImageView)findViewById(R.id.ibBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        relaAddress = (RelativeLayout) findViewById(R.id.relaAddress);
        // Both start hidden: the address row appears when a reverse-geocode result arrives, and
        // the save button appears after the first long press.
        relaAddress.setVisibility(View.GONE);
        save=(TextView) findViewById(R.id.tvSave);
        save.setVisibility(View.GONE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (point != null) {
                    // Longitude comes first, then latitude; a point at latitude 39.9 and longitude
                    // 116.4 gives BaiduZuobiao=116.4,39.9.
                    String parm ="parm=UpdateJingweidu&memberguid=" +Const.getUserInfo()
                            + "&BaiduZuobiao="+point.longitude+","+point.latitude;
                    Log.d("Dizhi", "上传位置" + parm);
                    // The whole parameter string, including the coordinates, is encoded with
                    // VollayUtil.encodeUrl before being appended to requestCompanyUrl.
                    String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
                    Log.d("Dizhi", url);
                    StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Dizhi", response);
                            Intent intent1 = new Intent();
                            // Returns whatever the EditText holds now, which the user may have
                            // edited after the geocode filled it.
                            intent1.putExtra("dizi", etAddress.getText().toString());
                            setResult(5, intent1);
                            finish();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                    // A 30-second timeout with zero retries, so each tap sends the update at most
                    // once.
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
                    if (requestQueue != null) {
                        requestQueue.add(request);
                    }
                }
            }
        });
        etAddress=(EditText)findViewById(R.id.etAddress);
        myMap=(MapView)findViewById(R.id.gongsiMap);
        map = myMap.getMap();
        // Results come back through this activity's onGetGeoCodeResult and
        // onGetReverseGeoCodeResult.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
        map.setMyLocationEnabled(true);
        // 定位初始化(获取当前的经纬度)
        location = ApplicationEntry.mLocation;
        // Without a known location, no location dot is set and the map is not centred; only the
        // zoom applies.
        if (location != null){
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            map.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            // Any exception from the animation is ignored, and setup goes on to register the
            // long-press listener.
            try {
                map.animateMapStatus(u);
            }catch (Exception e){

            }
        }
        initLister();
    }

    private void initLister() {
        // point is set before the marker and the geocode use it, and the old marker is removed
        // first so only the newest press is marked.
        map.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                point = latLng;
                save.setVisibility(View.VISIBLE);
                // 使用指定位置，反Geo搜索
                if (mMarker != null) {
                    mMarker.remove();
                }
                OverlayOptions markerOptions = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mk)).title("标记点");
                mMarker = (Marker) map.addOverlay(markerOptions);
                // Asynchronous; the address arrives later in onGetReverseGeoCodeResult.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

            }
        });

    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Overwrites any text in the field with the geocoded address and makes the row holding it
        // visible.
        etAddress.setText(reverseGeoCodeResult.getAddress());
        relaAddress.setVisibility(View.VISIBLE);

    }

    /**
     * The back key finishes the screen with no result set; returning false for every key marks
     * none as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets the activity's resume, pause and destroy calls so it follows the
        // activity's lifecycle.
        myMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GeoCoder created in initView(), the map and this screen's request queue.
        mSearch.destroy();
        myMap.onDestroy();
        requestQueue.stop();
    }
}
