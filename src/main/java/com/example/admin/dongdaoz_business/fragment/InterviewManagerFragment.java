/*
 * Shows a four-page interview manager: a ViewPager of four child fragments under a TabLayout whose
 * tabs use custom views, plus a header link to OrderXianXiaInterviewActivity. onCreateView
 * registers with EventBus, then initView looks up the views and initData builds the pages and
 * tabs. initData needs the pager and tab layout from initView, and getTabView needs titleList
 * filled first. String events on the bus set two badge views, the header's numCount and tab 1's
 * tabCount, to the same text. Selecting a tab recolors the titles and moves the pager by matching
 * the title text.
 */
package com.example.admin.dongdaoz_business.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.activitys.OrderXianXiaInterviewActivity;
import com.example.admin.dongdaoz_business.adapter.FragmentAdapter2;
import com.example.admin.dongdaoz_business.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 面试管理
 */
public class InterviewManagerFragment extends Fragment {
	private ViewPager viewPager;
	private TabLayout tabLayout;
	Fragment shoudao;
	Fragment weipingjia;
	Fragment yipingjia;
	Fragment weidao;
	private TextView numCount;//红点
	private ImageView ibBack;
	public TextView tv_title_homepage;
	private String mynum = "0";
	private TextView tabCount;
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Badge updates arrive as plain strings: Fragment2's count. "0" hides both count views, any
	 * other count is shown in both; other strings on the bus (ZhiweiAdapter's "size=0") are not counts.
	 */
	@Subscribe
	public void onEventMainThread(String count) {
		Log.d("InterviewManagerFragmen", count);
		// matches needs every character to be a digit, so "12" passes, while " 12" or "12a"
		// returns here without touching the views.
		if (!count.matches("\\d+")) {
			return;
		}
		// Only the exact string "0" hides the badges; "00" also passes the digit check and is
		// shown as text.
		if ("0".equals(count)) {
			numCount.setVisibility(View.GONE);
			tabCount.setVisibility(View.GONE);
		} else {
			numCount.setVisibility(View.VISIBLE);
			numCount.setText(count);
			tabCount.setVisibility(View.VISIBLE);
			tabCount.setText(count);
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Paired with the unregister in onDestroyView. The subscriber touches numCount and tabCount,
		// which are only assigned by initView and getTabView.
		EventBus.getDefault().register(this);
		View view = inflater.inflate(R.layout.fragment_interview_manager, container, false);
		// initView must run first because initData uses the viewPager and tabLayout it assigns.
		initView(view);
		initData();
		return view;
	}

	private FragmentAdapter2 adapter2;

	private List<Fragment> fragmentList;
	private List<String> titleList;
	private void initData() {
		fragmentList = new ArrayList<Fragment>();
		titleList = new ArrayList<String>();
		shoudao = new Fragment1();
		weipingjia = new Fragment2();
		yipingjia = new Fragment3();
		weidao = new Fragment4();
		fragmentList.add(shoudao);
		fragmentList.add(weipingjia);
		fragmentList.add(yipingjia);
		fragmentList.add(weidao);

		titleList.add("收到预约");
		titleList.add("待评价");
		titleList.add("已评价");
		titleList.add("未面试");

		// The adapter pairs fragmentList and titleList by index, so the four fragment adds above
		// must stay in the same order as the four titles.
		FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
		viewPager.setCurrentItem(0);
		// A limit of 4 on each side of the current page keeps all four pages alive, so switching
		// tabs does not recreate them.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(adapter);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		// setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom views must
		// be set after it, as below.
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setCurrentItem(2);

		// Ends on page 0, which matches getTabView coloring only tab 0 red at start.
		viewPager.setCurrentItem(0);
		// getTabAt returns null for an index with no tab, so these four calls rely on the adapter
		// having four pages.
		tabLayout.getTabAt(0).setCustomView(getTabView(0));
		tabLayout.getTabAt(1).setCustomView(getTabView(1));
		tabLayout.getTabAt(2).setCustomView(getTabView(2));
		tabLayout.getTabAt(3).setCustomView(getTabView(3));
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
				title.setTextColor(Color.RED);
				// The page is chosen by title text, so these strings must equal those in
				// titleList; a title matching none only changes color.
				if("收到预约".equals(title.getText().toString())){
					viewPager.setCurrentItem(0);
				}else if ("待评价".equals(title.getText().toString())){
					viewPager.setCurrentItem(1);
				}else if ("已评价".equals(title.getText().toString())){
					viewPager.setCurrentItem(2);
				}else if("未面试".equals(title.getText().toString())){
					viewPager.setCurrentItem(3);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
				title.setTextColor(Color.parseColor("#333333"));
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

	}


	/**
	 * position indexes titleList and must be 0 to 3. Tab 0 starts red to match the initial page 0.
	 * Only tab 1 shows its count view and stores it in tabCount, so inflating tab 1 again rebinds
	 * tabCount to the new view.
	 */
	public View getTabView(int position) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
		TextView txt_title = (TextView) v.findViewById(R.id.title);
		txt_title.setText(titleList.get(position));
		TextView tv_count = (TextView) v.findViewById(R.id.count);
		if (position == 0) {
			txt_title.setTextColor(Color.RED);
		} else {
			txt_title.setTextColor(Color.parseColor("#333333"));
		}
		if (position == 1) {
			tv_count.setVisibility(View.VISIBLE);
		} else {
			tv_count.setVisibility(View.GONE);
		}
		if (position == 1) {
			tabCount = (TextView) v.findViewById(R.id.count);
		}
		return v;
	}


	private void initView(View view) {
		ibBack = (ImageView) view.findViewById(R.id.ibBack);
		ibBack.setVisibility(View.GONE);
		tv_title_homepage = (TextView) view.findViewById(R.id.tv_title_homepage);
		tv_title_homepage.setText("面试管理");
		tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
		viewPager = (ViewPager) view.findViewById(R.id.managerViewpager);
		// R.id.count in this layout is the header badge; the tab badge with the same id lives
		// inside each item_tab view.
		numCount = (TextView) view.findViewById(R.id.count);
		view.findViewById(R.id.tvXianxia).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), OrderXianXiaInterviewActivity.class));
			}
		});
	}
}
