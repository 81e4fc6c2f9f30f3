/*
 * Shows one web page passed in by intent, after checking that the address is present and the
 * network is up. A back button closes the screen. A failed check leaves the WebView blank with a
 * toast, and nothing retries the load.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 活动详情: the web page of a home banner (VpAdapter passes the banner's link as extra "url").
 * JavaScript stays off.
 */
public class ActivityPage extends Activity {
    private ImageButton ibBack;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));

        initView();
        // The extra may be missing; loadPage turns a null into the "暂无活动详情" toast rather than a
        // crash.
        loadPage(getIntent().getStringExtra("url"));
    }

    private void initView() {
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_homepage)).setText("活动详情");

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
    }

    private void loadPage(String url) {
        // Rejects null, empty and whitespace-only addresses. The first test also keeps trim() from
        // running on null; for example, "   " trims to empty and stops here.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            Toast.makeText(this, "暂无活动详情", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no network nothing is loaded, and the page stays blank until the screen is opened
        // again.
        if (!MobileStateUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed address is loaded, so stray spaces from the banner data do not reach the
        // WebView.
        webView.loadUrl(url.trim());
    }
}
