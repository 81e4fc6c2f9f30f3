package com.example.admin.dongdaoz_business.fragment;

import android.support.v4.app.Fragment;

/**
 * 面试管理各页的基类. Subclasses load their data in lazyLoad and call it themselves (Fragment1-4
 * do so from onResume), so this class does not call it again on visibility changes.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 加载数据
     */
    protected abstract void lazyLoad();
}
