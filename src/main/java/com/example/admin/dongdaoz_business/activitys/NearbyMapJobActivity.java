/*
 * Hosts the map fragment in mapContainer, adding it only on the first creation, and then presses
 * the fragment's map button once the activity has finished starting.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.fragment.NearbyTalentFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 附近人才地图：承载 NearbyTalentFragment（地图标记、信息窗、长按搜索、距离和职位筛选），打开时直接显示地图。
 */
public class NearbyMapJobActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_map_job);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        // After a recreation, the fragment manager restores the fragment it already holds. Adding
        // another here would stack two maps.
        if (savedInstanceState == null) {
            // commitNow adds the fragment at once instead of queueing it, so it is attached before
            // onPostCreate runs.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mapContainer, new NearbyTalentFragment()).commitNow();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // R.id.ditu is looked up in the whole window, so it has to be in the fragment's view by
        // now. If findViewById returns null, the click call throws.
        super.onPostCreate(savedInstanceState);
        // 从卡片切换到地图（片段的视图在 onStart 里才建好）
        findViewById(R.id.ditu).performClick();
    }
}
