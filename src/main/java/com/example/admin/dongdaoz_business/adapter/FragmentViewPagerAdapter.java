/*
 * Adds nothing to FragmentAdapter2 and only passes its constructor arguments through.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 面试管理的ViewPager适配器; the same as FragmentAdapter2.
 */
public class FragmentViewPagerAdapter extends FragmentAdapter2 {

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
