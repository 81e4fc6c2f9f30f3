/*
 * Shows position categories in a grid; tapping one opens PositionInfo with that category's id and
 * value and closes this screen. getData reads cached category JSON from Const. If the cache is
 * null or empty, it fetches the data from the server and caches the response only once it has
 * parsed. Both paths append to the list shared with PositionTypeAdapter and then notify the
 * adapter.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.PositionTypeAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.PositionType;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.MyGridView;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class FabuZhiwei extends Activity {

    PositionTypeAdapter adapter;
    private MyGridView mygridview;
    /**
     * Backing list for PositionTypeAdapter; the click handler reads entries from it by grid
     * position.
     */
    private List<PositionType.ListEntity> list;
    private ImageView ibBack;
    private ApplicationEntry app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabudezhiwei);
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

        // Created before initView() because the adapter built there wraps this same list.
        list=new ArrayList<>();
        app = ApplicationEntry.getInstance();
        initView();
        // Called after initView() because both branches call notifyDataSetChanged on the adapter
        // created there.
        getData();
    }

    private void initView() {
        ibBack=(ImageView)findViewById(R.id.ibBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mygridview=(MyGridView)findViewById(R.id.mygridview);
        adapter=new PositionTypeAdapter(FabuZhiwei.this,list);
        mygridview.setAdapter(adapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FabuZhiwei.this, PositionInfo.class);
                // Passes the category's id and display value on to PositionInfo.
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("value",list.get(position).getValue());
                startActivity(intent);
                // Closing here means that going back from PositionInfo does not return to this
                // grid.
                finish();
            }
        });

    }
    public void  getData(){
        String positionCategory = Const.getPositionCategory();
        // Both null and the empty string count as no cache and take the network branch.
        if (positionCategory == null || "".equals(positionCategory)) {
            // The query part is appended to app.requestUrl as it stands, with no encoding step.
            StringRequest request=new StringRequest(app.requestUrl + "cWkybT1nZXR6aGl3ZGF=", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gs = new Gson();
                    // A body that is not category data is dropped: the grid stays empty and
                    // nothing is cached, so the next opening asks again.
                    try {
                        PositionType positionType = gs.fromJson(response, PositionType.class);
                        list.addAll(positionType.getList());
                    } catch (Exception e) {
                        return;
                    }
                    // The raw response is cached once it has parsed, so later openings skip the
                    // network.
                    Const.setPositionCategory(response);
                    adapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            app.requestQueue.add(request);
        }else{
            // The cached text was stored only after it parsed once, so it is parsed here directly
            // and synchronously during onCreate.
            Gson gs = new Gson();
            PositionType positionType = gs.fromJson(positionCategory, PositionType.class);
            list.addAll(positionType.getList());
            adapter.notifyDataSetChanged();
        }
    }
}
