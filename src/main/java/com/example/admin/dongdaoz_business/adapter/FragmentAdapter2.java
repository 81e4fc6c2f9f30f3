/*
 * Supplies a ViewPager with pages taken by index from a fragment list and tab titles from a
 * parallel string list; the page count follows the fragment list only.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager适配器: one page per fragment, the page titles (shown by TabLayout) from titles.
 */
public class FragmentAdapter2 extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentAdapter2(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter titles list gives empty titles: with three fragments and two
        // titles, the third tab reads "".
        if (titles == null || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }
}
