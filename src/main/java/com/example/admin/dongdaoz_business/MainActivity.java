/*
 * Builds the app's main screen: four page fragments in a ViewPager, a bottom RadioGroup that moves
 * with it in both directions, and a one-time location lookup. The tabs array is the only link
 * between radio button ids and page positions, so the order of the fragment list and the order of
 * the ids must match. Location starts before the pager is built, and its listener only writes a
 * static field, so the two parts share no state.
 */
package com.example.admin.dongdaoz_business;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.example.admin.dongdaoz_business.adapter.FragmentViewPagerAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.fragment.BusinessCenterFragment;
import com.example.admin.dongdaoz_business.fragment.HomePageFragment2;
import com.example.admin.dongdaoz_business.fragment.InterviewManagerFragment;
import com.example.admin.dongdaoz_business.fragment.NearbyTalentFragment2;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面：首页、附近人才、面试管理、企业中心四个页面，底部的 radiogroup 与 viewPager 同步切换。
 * 启动定位，把位置放进 ApplicationEntry.mLocation 供各页面使用。
 */
public class MainActivity extends FragmentActivity {
    private ViewPager viewPager;
    private RadioGroup radiogroup;
    /**
     * Index i here is page i of the pager: rb1 is page 0 and rb4 is page 3. A new tab needs both a
     * fragment in the list and an id at the same index.
     */
    private final int[] tabs = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4};
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // From KitKat on, the status bar is made translucent so the tint manager below can paint
        // the orange colour behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        ApplicationEntry.getInstance().addActivity(this);
        // Runs before the views exist; until a usable fix arrives, pages reading
        // ApplicationEntry.mLocation may not find a location yet.
        startLocation();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomePageFragment2());
        fragments.add(new NearbyTalentFragment2());
        fragments.add(new InterviewManagerFragment());
        fragments.add(new BusinessCenterFragment());
        List<String> titles = Arrays.asList("首页", "附近人才", "面试管理", "企业中心");
        // 四个页面都保留，切换标签时不重建视图
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Linear search over the four ids. Checking rb3 matches i = 2 and shows the
                // interview page; false turns off the scroll animation.
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i] == checkedId) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        // The reverse path: a swipe to position 1 checks rb2. That check fires the RadioGroup
        // listener, which asks for the page already shown, so the two listeners do not loop.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) findViewById(tabs[position])).setChecked(true);
            }
        });
    }

    /**
     * 定位结果写入 ApplicationEntry.mLocation；得到第一个位置后停止定位。
     */
    private void startLocation() {
        // The application context is used, so the client does not hold a reference to this
        // activity.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null result, or one with neither coordinate above zero, is ignored and the
                // client keeps running. The first accepted fix is stored, and the client stops, so
                // later fixes never overwrite it.
                if (bdLocation != null && (bdLocation.getLatitude() > 0 || bdLocation.getLongitude() > 0)) {
                    ApplicationEntry.mLocation = bdLocation;
                    locationClient.stop();
                }
            }
        });
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Ends the lookup if the screen closes before a fix is accepted; the listener may already
        // have stopped the client.
        locationClient.stop();
        super.onDestroy();
    }
}
