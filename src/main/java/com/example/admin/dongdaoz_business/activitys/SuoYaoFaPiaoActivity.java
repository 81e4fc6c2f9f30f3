/*
 * Reads the order data from the intent into fields before building the views, because initView
 * displays them. The tijiao click checks the title, and askFapiao sends the request. The
 * submitting flag blocks a second request until a reply or error arrives. A reply with state 1
 * ends the screen; any other reply keeps it open for another try.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.entity.VipType;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 索要发票: shows the paid order (extras "orderno" and "zhifuwancheng", the VipType.ListBean,
 * which may be null) and sends the invoice title with AskFapiao; closes when the server accepts it.
 * "from" only names the sender.
 */
public class SuoYaoFaPiaoActivity extends Activity implements View.OnClickListener {

    private ImageButton ibBack;
    private TextView tvTitleHomepage;
    private TextView tvOrderno;
    private TextView tvPackname;
    private TextView tvPackprice;
    private EditText etTaitou;
    private TextView tvTijiao;

    private ApplicationEntry app;
    private VipType.ListBean item;
    /**
     * Starts empty, so a missing extra shows an empty order number instead of "null" and sends an
     * empty orderno.
     */
    private String orderno = "";
    //提交中，防止重复提交
    private boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suoyaofapiao);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        app = ApplicationEntry.getInstance();
        app.addActivity(this);

        // Null when the extra is missing or absent; initView then leaves the package name and
        // price blank.
        item = (VipType.ListBean) getIntent().getSerializableExtra("zhifuwancheng");
        if (getIntent().getStringExtra("orderno") != null) {
            orderno = getIntent().getStringExtra("orderno");
        }
        // A missing "from" extra is logged as "null"; the value has no other effect.
        Log.d("SuoYaoFaPiaoActivity", getIntent().getStringExtra("from") + " 订单号:" + orderno);

        // Must follow reading the extras, since initView shows orderno and item.
        initView();
        initListener();
    }

    private void initView() {
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        tvTitleHomepage = (TextView) findViewById(R.id.tv_title_homepage);
        tvOrderno = (TextView) findViewById(R.id.tv_fapiao_orderno);
        tvPackname = (TextView) findViewById(R.id.tv_fapiao_packname);
        tvPackprice = (TextView) findViewById(R.id.tv_fapiao_packprice);
        etTaitou = (EditText) findViewById(R.id.et_taitou);
        tvTijiao = (TextView) findViewById(R.id.tv_tijiao);

        tvTitleHomepage.setText("索要发票");
        tvOrderno.setText(orderno);
        // Both fields stay at their layout defaults when no package was passed. Otherwise, for
        // example, a package price of 98 shows as "￥98元".
        if (item != null) {
            tvPackname.setText(item.getPackname() + "会员");
            tvPackprice.setText("￥" + item.getPackprice() + "元");
        }
    }

    private void initListener() {
        ibBack.setOnClickListener(this);
        tvTijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.tv_tijiao:
                // Trimmed first, so a title of only spaces counts as empty and gets the prompt.
                String taitou = etTaitou.getText().toString().trim();
                if (TextUtils.isEmpty(taitou)) {
                    Toast.makeText(this, "请填写发票抬头", Toast.LENGTH_SHORT).show();
                } else if (!submitting) {
                    askFapiao(taitou);
                }
                break;
        }
    }

    //申请发票
    private void askFapiao(String taitou) {
        // The network check comes before setting the flag, so a no-network tap leaves submitting
        // false and can be retried.
        if (!MobileStateUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        submitting = true;
        // The member guid comes from Const.getUserInfo, the same value the purchase used; the
        // title is added after trimming.
        String parm = "parm=AskFapiao&memberguid=" + Const.getUserInfo() + "&orderno=" + orderno
                + "&taitou=" + taitou;
        Log.d("SuoYaoFaPiaoActivity", "申请发票:" + parm);
        String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
        GsonRequest<BaseRes> request = new GsonRequest<BaseRes>(url, BaseRes.class,
                new Response.Listener<BaseRes>() {
                    @Override
                    public void onResponse(BaseRes response) {
                        // Cleared before anything else, so every reply allows another try. A null
                        // reply returns without any message.
                        submitting = false;
                        if (response == null) {
                            return;
                        }
                        // The server's message is shown for both success and failure.
                        if (!TextUtils.isEmpty(response.getInfo())) {
                            Toast.makeText(SuoYaoFaPiaoActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                        // Only state 1 closes the screen; any other state keeps the typed title
                        // for another try.
                        if (response.getState() == 1) {
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                submitting = false;
                Log.d("SuoYaoFaPiaoActivity", "申请发票失败:" + volleyError);
                Toast.makeText(SuoYaoFaPiaoActivity.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        // Not cached, so each submit reaches the server.
        request.setShouldCache(false);
        app.requestQueue.add(request);
    }
}
