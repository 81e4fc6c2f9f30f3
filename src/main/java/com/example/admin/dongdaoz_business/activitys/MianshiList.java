package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class MianshiList extends Activity implements View.OnClickListener{

    private ImageButton ibBack;
    private TextView tvTile;
    private ListView lvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rencailist);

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
    }

    private void initView() {
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        tvTile = (TextView) findViewById(R.id.tv_title_homepage);
        tvTile.setText("收到的预约");
        lvList = (ListView)findViewById(R.id.lvMianshi);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ibBack:
                finish();
                break;
            default:
                break;
        }
    }
}
