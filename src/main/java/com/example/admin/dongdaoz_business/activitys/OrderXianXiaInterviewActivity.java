/*
 * Shows a title bar over three tabbed pages that swipe in a ViewPager, with the status and
 * navigation bars tinted one colour. onCreate inflates the layout, binds the views, fills the
 * pager and tab strip, and only then attaches the listeners. The page listener calls the fragment
 * fields that are created while the pager is filled, so that order must hold. Selecting a page
 * calls that page's fragment with a message and page 1, and the back button closes the screen.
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
import com.example.admin.dongdaoz_business.fragment.Fragment1;
import com.example.admin.dongdaoz_business.fragment.Fragment2;
import com.example.admin.dongdaoz_business.fragment.Fragment4;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class OrderXianXiaInterviewActivity extends FragmentActivity implements View.OnClickListener {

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
    @Bind(R.id.mPageVp)
    ViewPager mPageVp;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    /**
     * Pages and their tab titles are paired by index, because the adapter gets both lists, so they
     * must be filled in the same order and stay the same length.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private List<String> titleList = new ArrayList<String>();
    private FragmentAdapter2 mFragmentAdapter;
    private Fragment1 fragment1;
    private Fragment2 fragment2;
    /**
     * This field is named fragment3 but holds a Fragment4; it is the third page, at position 2.
     */
    private Fragment4 fragment3;

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_orderinterview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }


    private void initListener() {
        ibBack.setOnClickListener(this);
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                //reload the first page of the selected tab
                switch (position) {
                    // Positions follow the order used in initData: 0 is fragment1, 1 is fragment2
                    // and 2 is fragment3. Any other position does nothing.
                    case 0:
                        fragment1.show2("加载中...");
                        fragment1.getdata(1);
                        break;
                    case 1:
                        fragment2.show2("加载中...");
                        fragment2.getdata(1);
                        break;
                    case 2:
                        fragment3.show2("加载中...");
                        fragment3.getdata(1);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initView() {
        ButterKnife.bind(this);
        tvTitleHomepage.setText("线下面试管理");

    }

    private void initData() {
        //keep one neighbouring page alive
        mPageVp.setOffscreenPageLimit(1);
        fragment1 = new Fragment1();
        fragment2 = new Fragment2();
        fragment3 = new Fragment4();
        mFragmentList.add(fragment1);
        mFragmentList.add(fragment2);
        mFragmentList.add(fragment3);
        titleList.add("收到线下预约");
        titleList.add("已到企业面试");
        titleList.add("未到企业面试");
        // The adapter is built after both lists are complete, so it sees all three pages and
        // titles.
        mFragmentAdapter = new FragmentAdapter2(getSupportFragmentManager(), mFragmentList, titleList);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);
        // Fixed mode gives every tab an equal share of the strip instead of scrolling.
        // setupWithViewPager then takes the tab labels from the adapter and keeps the selected tab
        // and page in step.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.setupWithViewPager(mPageVp);

    }


    @Override
    public void onClick(View v) {
        // Only ibBack is registered with this listener, so back is the one id handled.
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
        }
    }
}
