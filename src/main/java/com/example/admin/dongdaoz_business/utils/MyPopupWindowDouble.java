/*
 * Shows a two-column drop-down for picking an area: the left list holds the areas under the
 * current city, and the right list holds the sub-areas of the chosen left item. showWindow
 * inflates the layout and calls upLeftView, which gets the city list from Const's cache or a
 * getdiqu request. getCityID then matches app.nowCityName to an id, and getLeftData fetches and
 * caches that city's areas before loading the first area's sub-areas through upRightView.
 * upRightView reads sub-areas from Const by key, or has getParks fetch and cache them. Tapping a
 * right item sends message 8 to the handler and closes the window.
 */
package com.example.admin.dongdaoz_business.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.JobParkAdapter;
import com.example.admin.dongdaoz_business.adapter.JobParkTwoAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.entity.City;
import com.example.admin.dongdaoz_business.entity.Getdiqu;
import com.example.admin.dongdaoz_business.provider.Const;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyPopupWindowDouble {
    private static final String TAG = "MyPopupWindowDouble";
    private Activity activity;
    /**
     * Areas of the current city shown on the left. getLeftData appends to it, and each showWindow
     * replaces it with a new empty list.
     */
    private List<City> leftParks;
    /**
     * Sub-areas of the selected left item. upRightView clears and refills it, and right-hand click
     * positions index it directly.
     */
    private List<City> righttParks;
    private String leftPid;
    /**
     * Index of the last tapped left item, so a getParks reply reloads that item. It starts at 0 to
     * match the first item that getLeftData loads.
     */
    private int leftPosition = 0;
    private ApplicationEntry app;
    private Handler handler;
    private LayoutInflater mInflater;
    private View view;
    private PopupWindow popupWindow;
    private TextView btnMsg;
    private ListView lvLeft;
    private ListView lvRight;
    private ImageView img;
    /**
     * Overlay made visible while the window is open and hidden on selection or dismissal.
     */
    private View cover;
    private LinearLayout lay1;
    RelativeLayout vInclude;
    // 左侧的找工作ListView适配器
    private JobParkAdapter adapter;
    // 右侧的地区ListView适配器
    private JobParkTwoAdapter adapter1;
    /**
     * Only stores collaborators; nothing is inflated or fetched until showWindow.
     */
    public MyPopupWindowDouble(Activity activity, TextView btnMsg, Handler handler, View cover) {
        this.activity = activity;
        app = (ApplicationEntry) activity.getApplication();
        this.btnMsg = btnMsg;
        this.handler = handler;
        this.cover = cover;
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        cover.setAlpha(bgAlpha);
    }

    /**
     * Two thirds of the screen height, truncated. For example, a 1920 px display gives 1920 / 1.5
     * = 1280 px.
     */
    private int calHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float hh = dm.heightPixels / (float) 1.5;
        return (int) hh;
    }

    /**
     * Builds a fresh view, fresh lists and fresh adapters on each call, so loaded areas and
     * selections are not kept between openings.
     */
    public void showWindow(View parent) {
        mInflater = LayoutInflater.from(activity);
        view = mInflater.inflate(R.layout.activity_jobpark, null);
        vInclude = (RelativeLayout) view.findViewById(R.id.vInclude);
        vInclude.setVisibility(View.GONE);
        img = (ImageView) view.findViewById(R.id.imgNoData);
        lay1 = (LinearLayout) view.findViewById(R.id.lay1);
        lvLeft = (ListView) view.findViewById(R.id.lvLeft);
        lvRight = (ListView) view.findViewById(R.id.lvRight);

        righttParks = new ArrayList<City>();
        leftParks = new ArrayList<City>();

        adapter1 = new JobParkTwoAdapter(righttParks, activity);
        adapter = new JobParkAdapter(leftParks, activity);

        lvLeft.setAdapter(adapter);
        lvRight.setAdapter(adapter1);

        // Loading starts before the window is shown. Replies arrive later and fill the adapters
        // created above.
        upLeftView();

        popupWindow = new PopupWindow(parent);

        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(calHeight());
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed for outside touches and the back key to dismiss the
        // PopupWindow on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(parent);
        cover.setVisibility(View.VISIBLE);

        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // 改变背景颜色
                view.setBackgroundResource(R.color.white);
                // Records the tapped row in the adapter, and the invalidate makes the list redraw
                // every row against that selection.
                adapter.setSelectedPosition(pos);
                adapter.notifyDataSetInvalidated();
                // 改变背景颜色
                view.setBackgroundResource(R.color.white);
                // 根据左侧Item的点击，显示相应的二级类
                leftPosition = pos;
                // leftPosition is set first so that a getParks reply for an uncached id rebuilds
                // this same row's sub-areas.
                upRightView(pos);
            }
        });

        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // 改变背景颜色
                view.setBackgroundResource(R.color.white);
                adapter1.notifyDataSetInvalidated();

                // 改变背景颜色
                view.setBackgroundResource(R.color.white);

                // The handler receives what=8, with the chosen sub-area's id as a string under aid
                // and its name under pvalue.
                Bundle bundle = new Bundle();
                // 选择右侧地区，传递id和其value
                bundle.putString("aid", righttParks.get(pos).getCityId() + "");
                bundle.putString("pvalue", righttParks.get(pos).getCityName());

                Message msg1 = new Message();
                msg1.what = 8;
                msg1.setData(bundle);
                handler.sendMessage(msg1);
                // dismiss also fires poponDismissListener, which hides the cover as well.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    cover.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Raw JSON of the city list, taken from the cache or from the network reply. The reply is not
     * written back to Const here.
     */
    String cityResponse;

    /**
     * Uses the cached city list when it is non-empty; otherwise it requests getdiqu with diqu=0
     * and parses the reply. A failed request leaves both lists empty.
     */
    private void upLeftView() {

        // 读取缓存的城市数据
        cityResponse = Const.getMyCity();

        if (!StringUtil.isEmpty(cityResponse)) {
            getCityID(cityResponse);
        } else {
            // 联网获取
            String parm1 = "parm=getdiqu&diqu=0";
            // The query string goes through VollayUtil.encodeUrl and is appended to
            // app.requestUrl.
            StringRequest request = new StringRequest(app.requestUrl + VollayUtil.encodeUrl(parm1),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            cityResponse = response;
                            getCityID(cityResponse);
                        }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            app.requestQueue.add(request);
        }
    }

    /**
     * Starts from Const.getNowCityId() and replaces it with the id of the entry whose value equals
     * app.nowCityName, stopping at the first match. For example, a matching entry with id "12"
     * leads to getLeftData("12"). Without a match the stored id is used, and a null or empty id
     * loads nothing.
     */
    private void getCityID(String s) {
        String cityid = Const.getNowCityId();
        Gson gson = new Gson();
        Getdiqu getdiqu = gson.fromJson(s, Getdiqu.class);
        for (int i = 0; i < getdiqu.getList().size(); i++) {
            if (app.nowCityName.equals(getdiqu.getList().get(i).getValue())) {
                City city = new City();
                city.setCityName(getdiqu.getList().get(i).getValue());
                city.setCityId(getdiqu.getList().get(i).getId());
                cityid = getdiqu.getList().get(i).getId();
                break;
            }
        }
        if (cityid != null && !"".equals(cityid)) {
            getLeftData(cityid);
        }
    }

    /**
     * 根据id获取对应的list<>
     *
     * @param pos
     */
    private void upRightView(int pos) {
        // Cleared before the lookup, so the right list stays empty while a fetch for an uncached
        // id is pending.
        righttParks.clear();
        // pos indexes leftParks. Callers pass 0 right after getLeftData fills it, or the index of
        // the tapped row.
        leftPid = leftParks.get(pos).getCityId();
        String pk = Const.getParkByKey(leftPid);
        // An empty string from Const means nothing is cached for this id. In that case getParks
        // fetches it and calls back here.
        if (!"".equals(pk)) {
            Gson gson = new Gson();
            Getdiqu category = gson.fromJson(pk, Getdiqu.class);
            righttParks.clear();
            for (int i = 0; i < category.getList().size(); i++) {
                City city = new City();
                city.setCityName(category.getList().get(i).getValue());
                city.setCityId(category.getList().get(i).getId());
                righttParks.add(city);
            }
            adapter1.notifyDataSetChanged();
        } else {
            getParks(leftPid);
        }
    }

    /**
     * Fetches the areas under diquid. On state "1" it caches the whole reply with Const.setPark,
     * appends each entry as a City and loads the first area's sub-areas. Any other state shows the
     * server's info text and swaps the lists for the no-data image.
     */
    private void getLeftData(String diquid) {
        // The lists are shown and the image hidden before the request, so a network error leaves
        // the lists visible but empty.
        lay1.setVisibility(View.VISIBLE);
        img.setVisibility(View.GONE);
        String parm = "parm=getdiqu&diqu=" + diquid;
        Log.i("parms", parm);
        StringRequest stringRequest = new StringRequest(app.requestUrl + VollayUtil.encodeUrl(parm),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Getdiqu info;
                        Gson gs = new Gson();
                        try {
                            info = gs.fromJson(response, Getdiqu.class);
                        } catch (Exception e) {
                            info = new Getdiqu();
                            Log.e(TAG, "json parse error");
                        }

                        if ("1".equals(info.getState())) {
                            Const.setPark(response);
                            for (int i = 0; i < info.getList().size(); i++) {
                                City city = new City();
                                city.setCityId(info.getList().get(i).getId());
                                city.setCityName(info.getList().get(i).getValue());
                                leftParks.add(city);
                            }
                            adapter.notifyDataSetChanged();
                            // 右侧二级类别的加载
                            upRightView(0);
                        } else {
                            Toast.makeText(activity, info.getInfo(), Toast.LENGTH_SHORT)
                                    .show();
                            lay1.setVisibility(View.GONE);
                            img.setVisibility(View.VISIBLE);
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

    /**
     * Requests only when nothing is cached for diquid. Only on state "1" is the response cached
     * and the right list rebuilt from it; otherwise upRightView would find no cache and ask again.
     */
    private void getParks(final String diquid) {
        if ("".equals(Const.getParkByKey(diquid))) {
            String parm = "parm=getdiqu&diqu=" + diquid;
            StringRequest stringRequest = new StringRequest(app.requestUrl + VollayUtil.encodeUrl(parm),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            BaseRes info;
                            Gson gs = new Gson();
                            try {
                                info = gs.fromJson(response, BaseRes.class);
                            } catch (Exception e) {
                                info = new BaseRes();
                                Log.e(TAG, "json parse error");
                            }

                            // The state is turned into a string before comparing, so it must read
                            // exactly "1".
                            if ("1".equals("" + info.getState())) {
                                // The right list is rebuilt for leftPosition rather than diquid,
                                // so if another left row was tapped meanwhile, that row's
                                // sub-areas are loaded.
                                Const.setParkByKey(diquid, response);
                                // 右侧二级类别的加载
                                upRightView(leftPosition);
                            } else {
                                // On any other state the server's info is shown and the right
                                // list, already emptied by upRightView, is redrawn empty.
                                Toast.makeText(activity, info.getInfo(), Toast.LENGTH_SHORT)
                                        .show();
                                // upRightView already emptied the right list
                                adapter1.notifyDataSetChanged();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", error.getMessage(), error);
                        }
                    });
            app.requestQueue.add(stringRequest);
        }
    }

    /**
     * Hides the cover however the window is dismissed, including by an outside touch.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 清除蒙层
            cover.setVisibility(View.GONE);
        }
    }
}
