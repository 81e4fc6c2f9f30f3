package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.provider.Const;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 设置: 修改密码 and 退出登录 (both only when logged in), 退出应用. Opened from the company
 * centre without extras and without a login check.
 */
public class Setting extends Activity implements View.OnClickListener {
    private ImageButton ibBack;
    private TextView tvTitle;
    private RelativeLayout rlChangePwd;
    private RelativeLayout rlExitApp;
    private Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));

        // 退出应用 finishes every activity registered here.
        ApplicationEntry.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        tvTitle = (TextView) findViewById(R.id.tv_title_homepage);
        tvTitle.setText("设置");
        rlChangePwd = (RelativeLayout) findViewById(R.id.rlChangePwd);
        rlExitApp = (RelativeLayout) findViewById(R.id.rlExitApp);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        ibBack.setOnClickListener(this);
        rlChangePwd.setOnClickListener(this);
        rlExitApp.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoginItems();
    }

    private boolean isLogin() {
        return !"".equals(Const.getUserInfo());
    }

    //修改密码和退出登录只对已登录的企业显示
    private void showLoginItems() {
        int visibility = isLogin() ? View.VISIBLE : View.GONE;
        rlChangePwd.setVisibility(visibility);
        btnLogout.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.rlChangePwd:
                // RegisterActivity's change-password mode: old and new password for the account
                // in Const.getUserCode().
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("key", "更改密码");
                startActivity(intent);
                break;
            case R.id.btnLogout:
                logout();
                break;
            case R.id.rlExitApp:
                ApplicationEntry.getInstance().exit();
                break;
            default:
                break;
        }
    }

    /**
     * Forgets the logged-in company: its guid and the values cached for it. The user code stays,
     * so the login screen is prefilled. The company centre shows its logged-out panel when it
     * resumes.
     */
    private void logout() {
        Const.setUserInfo("");
        Const.setCompanyInfo("");
        Const.setMemberType("");
        Const.setLocation("");
        // the company logo: QiyeZiliao's logo check must not pass on another account's logo
        Const.setUserPhoto("");
        Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
        finish();
    }
}
