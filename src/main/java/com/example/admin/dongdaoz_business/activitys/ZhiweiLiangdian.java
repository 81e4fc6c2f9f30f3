/*
 * Collects one free-text highlight for a job position and hands it back to the screen that started
 * it. initView titles the bar and wires back and 确定 to onClick. 确定 checks the text, puts it in the
 * result Intent and finishes, while back finishes without setting a result.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.dongdaoz_business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 职位亮点. Started by PositionInfo with request code 4 and no extras; 确定 returns result code 1
 * with the text in the String extra "liangd". Back returns no result.
 */
public class ZhiweiLiangdian extends Activity implements View.OnClickListener {
    private ImageButton ibBack;
    private TextView tvTitle;
    private TextView tvSave;
    private EditText etLiangdian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiwei_liangdian);

        // Translucent status bar on KitKat and later, so the tint set below shows through it.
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
        tvTitle = (TextView) findViewById(R.id.tv_title_homepage);
        tvTitle.setText("职位亮点");
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setText("确定");
        tvSave.setVisibility(View.VISIBLE);
        etLiangdian = (EditText) findViewById(R.id.etLiangdian);
        ibBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                // No setResult is called here, so the caller receives RESULT_CANCELED with no
                // data.
                finish();
                break;
            case R.id.tvSave:
                // Trimmed first, so text made only of spaces counts as empty: "  " becomes "" and
                // the screen stays open with a prompt.
                String liangdian = etLiangdian.getText().toString().trim();
                if ("".equals(liangdian)) {
                    Toast.makeText(this, "请填写职位亮点", Toast.LENGTH_SHORT).show();
                    return;
                }
                // PositionInfo applies only result code 1.
                Intent intent = new Intent();
                // The trimmed text is what gets returned, so surrounding spaces never reach the
                // caller.
                intent.putExtra("liangd", liangdian);
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
