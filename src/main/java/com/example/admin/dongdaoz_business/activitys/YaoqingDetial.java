/*
 * Shows the details of a single interview invitation and lets the company cancel it. onCreate
 * binds the views with ButterKnife, sets the title and click listeners, and then fills the name,
 * position and appointment time from the invitation passed in the intent. The cancel button queues
 * a CancelYaoqing request for that invitation id, sets result code 1 and closes at once, without
 * waiting for the server's reply. The back button sets RESULT_CANCELED instead.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.entity.Mianshi;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;

public class YaoqingDetial extends Activity implements View.OnClickListener {

    @Bind(R.id.ibBack)
    ImageButton ibBack;
    @Bind(R.id.tv_title_homepage)
    TextView tvTitleHomepage;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.imgShare)
    ImageView imgShare;
    @Bind(R.id.vInclude)
    RelativeLayout vInclude;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.rating1)
    RatingBar rating1;
    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_xueli)
    TextView tv_xueli;
    @Bind(R.id.tv_gongzuojinyan)
    TextView tvGongzuojinyan;
    @Bind(R.id.tv_zhuangtai)
    TextView tvZhuangtai;
    @Bind(R.id.ll_gerenxinxi)
    LinearLayout llGerenxinxi;
    @Bind(R.id.tv_zhiwei)
    TextView tv_zhiwei;
    @Bind(R.id.tv_yuyueshijian)
    TextView tv_yuyueshijian;
    @Bind(R.id.tv_diqu)
    TextView tvDiqu;
    @Bind(R.id.tv_xinzi)
    TextView tvXinzi;
    @Bind(R.id.quxiao)
    TextView quxiao;

    /**
     * Set in initData from the intent; the cancel request reads its id.
     */
    private Mianshi.ListEntity item;
    private ApplicationEntry app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yaoqingdetial);

        app = ApplicationEntry.getInstance();
        // Must come before initView, because the annotated fields stay null until bind has run.
        ButterKnife.bind(this);

        initView();
        // initData must run before getRenCaiInfoByMemberid, because that method reads item.
        initData();
        initListener();
        getRenCaiInfoByMemberid();
    }

    private void getRenCaiInfoByMemberid() {
        String parm = "parm=GetRencaiinfoByMeguid&memberguid=" + item.getRencaiid();

        String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("XianXiaDetailActivity", "response=" + s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("XianXiaDetailActivity", volleyError.toString());
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        // The launching intent must carry a bundle extra named "item" that holds a serializable
        // Mianshi.ListEntity under the same key "item".
        item = (Mianshi.ListEntity) intent.getBundleExtra("item").getSerializable("item");
        Log.d("XianXiaDetailActivity", "item:" + item);

        tv_name.setText(item.getRealname());
        tv_zhiwei.setText(item.getBiaoti());
        // The appointment time is shown after a fixed label, as sent by the server with no
        // reformatting.
        tv_yuyueshijian.setText("到企业面试时间："+item.getYuyuetime());

    }

    private void initListener() {

    }

    private void initView() {
        tvTitleHomepage.setText("邀请人才详情");
        ibBack.setOnClickListener(this);
        quxiao.setOnClickListener(this);
    }
    /**
     * Sends the invitation id to the CancelYaoqing endpoint and shows the server's info text, or
     * the Volley error, as a toast.
     */
    private void quxiaoYaoqing(){
        String parm = "parm=CancelYaoqing&id="+item.getId();
        StringRequest request = new StringRequest(app.requestCompanyUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // The reply is parsed straight into BaseRes, with no fallback when it is not valid
                // JSON.
                BaseRes m = gson.fromJson(s, BaseRes.class);
                Toast.makeText(YaoqingDetial.this,m.getInfo(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(YaoqingDetial.this,volleyError+"",Toast.LENGTH_SHORT).show();

            }
        });
        app.requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibBack:
                // RESULT_CANCELED: nothing changed; 1 below tells the caller a cancel was sent.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.quxiao:
                // The request is only queued here; its reply arrives after this screen has
                // finished and appears only as a toast.
                quxiaoYaoqing();
                setResult(1);
                finish();
                break;
        }
    }
}
