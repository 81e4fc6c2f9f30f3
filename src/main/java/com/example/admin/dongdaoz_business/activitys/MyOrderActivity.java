/*
 * Hosts a two-tab order screen: a TabLayout linked to a ViewPager whose pages are an order-record
 * fragment and an invoice-management fragment. onCreate binds the views with ButterKnife right
 * after setContentView, tints the system bars, registers with ApplicationEntry, and then runs
 * initView, initData and initListener in that order. The back button is the only click handled,
 * and it finishes the activity.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.FragmentAdapter2;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.fragment.FaPiaoGuanliFragment;
import com.example.admin.dongdaoz_business.fragment.OrderRecordFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * ButterKnife's generated binder assigns these fields directly, so they must not be private.
     */
    @Bind(R.id.ibBack)
    ImageButton ibBack;
    @Bind(R.id.tv_title_homepage)
    TextView tvTitleHomepage;
    @Bind(R.id.imgShare)
    ImageView imgShare;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.vInclude)
    RelativeLayout vInclude;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private ArrayList<Fragment> fragmentList;
    private OrderRecordFragment f1;
    private FaPiaoGuanliFragment f2;
    private FragmentAdapter2 mFragmentAdapter;
    private List<String> titleList= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);

        // Must come after setContentView, because binding looks up views in the inflated layout,
        // and before initView, which already uses tvTitleHomepage.
        ButterKnife.bind(MyOrderActivity.this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        ApplicationEntry.getInstance().addActivity(MyOrderActivity.this);

        initView();
        initData();
        initListener();
    }

    private void initListener() {
        ibBack.setOnClickListener(this);
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        f1 = new OrderRecordFragment();
        f2 = new FaPiaoGuanliFragment();
        fragmentList.add(f1);
        fragmentList.add(f2);

        // Titles are added in the same order as the fragments: index 0 is the order records and
        // index 1 is invoice management.
        titleList.add("订单记录");
        titleList.add("发票管理");

        mFragmentAdapter = new FragmentAdapter2(getSupportFragmentManager(),fragmentList,titleList);
        viewpager.setCurrentItem(0);
        viewpager.setAdapter(mFragmentAdapter);
        // Called after setAdapter so that TabLayout can build one tab for each page, using the
        // adapter's page titles.
        tablayout.setupWithViewPager(viewpager);
    }

    private void initView() {
        tvTitleHomepage.setText("我的订单");
    }

    @Override
    public void onClick(View v) {
        // ibBack is the only view given this listener, so no other id reaches this switch.
        switch (v.getId()){
            case R.id.ibBack:
                finish();
                break;
        }
    }
}
