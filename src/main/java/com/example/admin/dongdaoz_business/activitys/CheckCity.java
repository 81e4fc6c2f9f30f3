/*
 * Shows a list of cities and returns the one the user picks to the calling screen through
 * setResult. The city data is a JSON response cached in Const.getMyCity(). When that cache is
 * empty, a Volley request fetches the data, stores it in the cache and parses it the same way.
 * getCityName parses the JSON into Getdiqu and appends its entries to the cities list, which the
 * StringAdapter also wraps. Tapping a row returns its name and id with result code 100. Tapping
 * the located city returns only its name with code 100, and the back button returns code 101 with
 * no data.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.StringAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.Getdiqu;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市的类
 *
 */
public class CheckCity extends Activity implements View.OnClickListener{

    private ImageButton ib_back;
    private ListView cityList;
    private String cityResponse;
    private StringAdapter adapter;
    private TextView tv_checkCity;
    private ApplicationEntry app;
    private TextView locationCity;
    /**
     * Backing list shared with the StringAdapter: getCityName appends to it, and the row click
     * handler reads it by position.
     */
    private  List<Getdiqu.ListEntity> cities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_city);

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
        ApplicationEntry.getInstance().addActivity(this);
        app=(ApplicationEntry) getApplication();
        // Must be created before initView(), which hands this same list to the adapter and may
        // fill it at once from the cache.
        cities=new ArrayList<>();
        initView();
        // Runs after initView() because locationCity is only looked up there; before that the
        // field is null.
        locationCity.setText(Const.getNowCityName());

    }

    private void initView() {
        tv_checkCity=(TextView)findViewById(R.id.tv_title_homepage);
        tv_checkCity.setText("选择城市");
        ib_back=(ImageButton)findViewById(R.id.ibBack);
        ib_back.setOnClickListener(this);
        locationCity = (TextView) findViewById(R.id.locationCity);
        locationCity.setOnClickListener(this);
        cityList=(ListView)findViewById(R.id.cityList);
        adapter=new StringAdapter(CheckCity.this,cities);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The position indexes cities directly, which matches the row because the adapter
                // wraps the same list.
                intent.putExtra("cityName",cities.get(position).getValue());
                intent.putExtra("cityId",cities.get(position).getId());
                setResult(100,intent);
                finish();
            }
        });

        // The cached response is parsed first, and the network is asked only when it is empty, so
        // a cached list is not re-fetched by this screen.
        cityResponse= Const.getMyCity();
        getCityName(cityResponse);
        if(StringUtil.isEmpty(cityResponse)){
            String parm = "parm=getdiqu&diqu=0";
            StringRequest request = new StringRequest(app.requestUrl + StringUtil.encodeUrl(parm), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Storing the body in Const makes later openings take the cached branch and
                    // skip the request.
                    cityResponse=response;
                    Const.setMyCity(response);
                    getCityName(response);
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
     * Empty or null input is ignored; otherwise Gson maps the whole body to Getdiqu and its list
     * feeds the adapter.
     */
    private void getCityName(String cityResponse) {
        if(!StringUtil.isEmpty(cityResponse)){
            Gson gson=new Gson();
            Getdiqu getdiqu=gson.fromJson(cityResponse,Getdiqu.class);
            // Appends rather than replaces, so each call adds to the rows already shown.
            cities.addAll(getdiqu.getList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the back button and the located-city view share this handler; the intent only gets
        // data in the located-city case.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.ibBack:
                setResult(101);
                finish();
                break;
            case R.id.locationCity:
                Log.d("CheckCity", "Const.getNowCityName()" + Const.getNowCityName());
                // Only the name is returned here, unlike a list row, which also sends cityId.
                intent.putExtra("cityName", Const.getNowCityName());
                setResult(100, intent);
                finish();
                break;
        }
        // Reached for any click, including ids not matched above, so every tap on these views
        // closes the screen.
        finish();
    }

}
