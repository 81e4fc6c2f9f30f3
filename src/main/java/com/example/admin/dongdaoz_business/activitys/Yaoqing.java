/*
 * Loads the logged-in company's job positions from the server into a selectable list, then sends
 * an interview invitation for the chosen position to the candidate named in the launching intent.
 * getData runs in onCreate and again in onRestart, so the list reloads whenever the user comes
 * back from another screen, such as the publish-position screen. The field list is handed to the
 * adapter when it is built and is then cleared and refilled in place, followed by
 * notifyDataSetChanged. Tapping a row stores its id in jobId, and the confirm button sends the
 * invitation only when jobId is non-empty. When no positions exist, a placeholder image and a
 * publish button take the list's place.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.ZhiweiYaoqingAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.entity.CompanyPosition;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class Yaoqing extends Activity implements View.OnClickListener{
    private ListView zhiwei;
    /**
     * Backing rows for the adapter; getData must change this same instance rather than assign a
     * new list.
     */
    private List<CompanyPosition.ListBean> list;
    private ImageButton ibBack;
    private ImageView imageView_nodata;
    private TextView queding;
    private ZhiweiYaoqingAdapter adapter;
    /**
     * Holds the most recent list returned by the server, which is then copied into list.
     */
    private List<CompanyPosition.ListBean> positionList;
    private ApplicationEntry app;
    /**
     * Stays empty until a row is tapped; the confirm handler refuses to send while it is empty.
     */
    private String jobId = "";
    private Intent intent;
    private String rcMemberguid;
    private String selectPosition;
    private int flag = 0;//传入rcMemberguid时为1
    private TextView fabu;
    /**
     * time and O2OStatus are read from the intent and passed unchanged into the invitation
     * request.
     */
    private String time;
    private String O2OStatus;
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yaoqing);
        // The translucent status bar flag is only set on KitKat and later; the tint manager then
        // colours both system bars.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        list = new ArrayList<>();
        positionList = new ArrayList<>();
        app = ApplicationEntry.getInstance();
        //接收传入的参数
        try {
            intent = getIntent();
            rcMemberguid = intent.getStringExtra("rcMemberguid");
            time = intent.getStringExtra("time");
            O2OStatus = intent.getStringExtra("O2OStatus");
            // flag becomes 1 only for a non-null, non-empty candidate id; any exception while
            // reading extras is swallowed and leaves flag at 0.
            if (rcMemberguid != null&&!"".equals(rcMemberguid)) {
                flag = 1;
            }
        }catch (Exception e){
        }
        // initView must run first, because the response handler in getData uses the views and the
        // adapter it creates.
        initView();
        getData();
    }

    /**
     * Builds the query for the current company user with type=0, URL-encodes it, appends it to the
     * company endpoint and queues it on the shared Volley queue; the response is parsed with Gson,
     * and a parse failure falls back to a freshly constructed CompanyPosition.
     */
    public void getData() {
        String parm = "parm=SelectZhiweiList&memberguid="+Const.getUserInfo()+"&type=0";
        StringRequest request = new StringRequest(app.requestCompanyUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gs = new Gson();
                CompanyPosition position;
                try {
                    position = gs.fromJson(s, CompanyPosition.class);
                }catch (Exception e){
                    position = new CompanyPosition();
                }
                // State 1 means the list came back: the placeholder is hidden and the rows are
                // replaced, but an empty result brings the placeholder back and also hides the
                // confirm button.
                if (position.getState()==1){
                    fabu.setVisibility(View.GONE);
                    imageView_nodata.setVisibility(View.GONE);
                    zhiwei.setVisibility(View.VISIBLE);
                    positionList = position.getList();
                    list.clear();
                    list.addAll(positionList);
                    adapter.notifyDataSetChanged();
                    if (list != null && list.size() == 0) {
                        fabu.setVisibility(View.VISIBLE);
                        imageView_nodata.setVisibility(View.VISIBLE);
                        zhiwei.setVisibility(View.GONE);
                        queding.setVisibility(View.GONE);
                    }
                }
                else {
                    // On any other state the placeholder appears only when nothing was loaded
                    // before, so rows from an earlier load stay visible.
                    if (list != null && list.size() == 0) {
                        fabu.setVisibility(View.VISIBLE);
                        imageView_nodata.setVisibility(View.VISIBLE);
                        zhiwei.setVisibility(View.GONE);
                    }
                }

            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, and the screen keeps whatever it last showed.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        app.requestQueue.add(request);
    }

    private void initView() {
        imageView_nodata = (ImageView) findViewById(R.id.imageView_nodata);
        fabu = (TextView) findViewById(R.id.fabu);
        fabu.setOnClickListener(this);
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        queding = (TextView) findViewById(R.id.queding);
        queding.setOnClickListener(this);
        zhiwei = (ListView) findViewById(R.id.zhiwei);
        adapter = new ZhiweiYaoqingAdapter(list, this,this);
        zhiwei.setAdapter(adapter);
        // Resets the select icon on every row currently attached to the ListView, then marks the
        // tapped row; rows scrolled off screen are not touched here.
        zhiwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                for (int i = 0; i < adapterView.getChildCount(); i++) {
                    adapterView.getChildAt(i).findViewById(R.id.select).setVisibility(View.VISIBLE);
                    ((ImageView) adapterView.getChildAt(i).findViewById(R.id.select)).setImageResource(R.drawable.item_zhiwei_yaoqing_unselected);
                }
                ((ImageView)view.findViewById(R.id.select)).setImageResource(R.drawable.xuanzhong);
                // position indexes list directly, because the adapter was built on that same list.
                jobId = list.get(position).getId();
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //返回
            case R.id.ibBack:
                finish();
                break;
            //发布职位
            case R.id.fabu:
                // Opens the publish-position screen; onRestart reloads the list when the user
                // returns.
                Intent intent = new Intent(this, FabuZhiwei.class);
                startActivity(intent);
                break;
            //确定职位
            case R.id.queding:
                if (jobId!=null&&!"".equals(jobId)) {
                // rcid is the candidate id from the intent, qyid is the current company user and
                // jobid is the selected row's id.
                String parm = "parm=YaoqingMianshi&rcid=" + rcMemberguid + "&qyid=" + Const.getUserInfo() + "&jobid=" + jobId+"&o2ostatus="+O2OStatus+"&time="+time;
                StringRequest request = new StringRequest(app.requestCompanyUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Gson gs = new Gson();
                        BaseRes m;
                        // An empty or non-JSON reply is dropped like a network error: the screen
                        // stays open for another try.
                        try {
                            m = gs.fromJson(s, BaseRes.class);
                        } catch (Exception e) {
                            m = null;
                        }
                        if (m == null) {
                            return;
                        }
                        // State 1 shows the server message and opens the invited screen; any other
                        // state only shows the message.
                        if (m.getState() == 1) {
                            Toast.makeText(Yaoqing.this, m.getInfo(), Toast.LENGTH_SHORT).show();
                            Intent it = new Intent(Yaoqing.this, Invited.class);
                            startActivity(it);
                        } else {
                            Toast.makeText(Yaoqing.this, m.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                        // The screen closes after any reply that parses, whether it succeeded or
                        // not.
                        finish();
                    }
                }, new Response.ErrorListener() {
                    // Network failures are ignored, so the user can press confirm again.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
                app.requestQueue.add(request);
                }
                else {
                    Toast.makeText(this,"您还没有选择职位",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
