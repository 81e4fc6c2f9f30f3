/*
 * Lists matched talents in a pull-to-refresh list, fetched ten at a time from the company server.
 * pageNum tracks the last page requested. Pulling down resets it to 1 and replaces the list, and
 * pulling up advances it and appends. A request that brings nothing back rolls the page number
 * down again, so the same page is asked for next time. getData builds the request, and its
 * callbacks update the adapter's list and end the pull. Tapping a row opens the talent's detail
 * screen with its memberguid.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.PipeiRencaiAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.Talents;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class PipeiRencai extends Activity {
	private PullToRefreshListView lvList;
	private PipeiRencaiAdapter adapter;
	/**
	 * The adapter is built on this list, so the list is changed in place with clear and addAll;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	List<Talents.ListEntity> list;
	List<Talents.ListEntity> talentsList;
	private ApplicationEntry app;
	private ImageView ibBack;
	private int pageNum = 1;
	private boolean isload = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pipeirencai);
		// The translucent status flag exists from KitKat on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			Window window = this.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor("#f36140"));//顶部导航栏颜色
		app = ApplicationEntry.getInstance();
		list = new ArrayList<>();
		talentsList = new ArrayList<>();
		adapter = new PipeiRencaiAdapter(this,this, list);
		initView();
	}

	private void initView() {
		lvList = (PullToRefreshListView) findViewById(R.id.lvList);
		ibBack = (ImageView) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// BOTH enables pull-down and pull-up, and these drive the two refresh callbacks below.
		lvList.setMode(PullToRefreshBase.Mode.BOTH);
		lvList.setAdapter(adapter);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PipeiRencai.this,TalentInformation3_homepage2.class);
				// The row id, not the position, is used as the index into list here.
				intent.putExtra("memberguid", list.get((int)id).getMemberguid());
				startActivity(intent);
			}
		});
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isload = false;
				pageNum = 1;
				getData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isload = true;
				// The page number moves forward before the request. For example, it goes from 3 to
				// 4, and if page 4 fails it is set back to 3, so the next pull-up asks for 4
				// again.
				pageNum++;
				getData(pageNum);
			}
		});
		getData(pageNum);
	}

	/**
	 * The pageNum parameter hides the field, so the field is written through this or
	 * PipeiRencai.this. It is set to one below the requested page rather than decremented.
	 */
	private void getData(final int pageNum) {
		// When offline, nothing is requested and the list stays as it was; the pull ends and a
		// later page is asked again by the next pull-up.
		if (!MobileStateUtil.isNetworkAvailable(this)){
			Log.i("PipeiRencai", "isNetworkAvailable = false");
			if (pageNum > 1){
				this.pageNum = pageNum - 1;
			}
			lvList.onRefreshComplete();
		}else{
			// Each request asks for pageSize 10 with the user's memberguid and location. The whole
			// query goes through VollayUtil.encodeUrl before it is appended to the base URL.
			String parm = "parm=GetPipeiRencaiList&memberguid="+ Const.getUserInfo() +"&jingweidu="+ Const.getLocation()+"&pageSize=10&pageNum="+pageNum;
			String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
			StringRequest request = new StringRequest(url, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					Talents talents;
					Gson gs = new Gson();
					// An unparseable response becomes an empty Talents. Only a state of 1 changes
					// the list; any other answer ends the pull as a failed request does.
					try {
						talents = gs.fromJson(response, Talents.class);
					}catch (Exception e){
						talents = new Talents();
					}
					// Gson returns null for an empty body, so null is checked along with the
					// state. A page-1 answer clears the list first, so a pull-down replaces
					// earlier pages instead of adding to them.
					if (talents != null && talents.getState() == 1){
						talentsList = talents.getList();
						if (pageNum == 1){
							list.clear();
						}
						list.addAll(talentsList);
						adapter.notifyDataSetChanged();
						lvList.onRefreshComplete();
					}else{
						if (pageNum > 1){
							PipeiRencai.this.pageNum = pageNum - 1;
						}
						lvList.onRefreshComplete();
					}
				}
			}, new Response.ErrorListener() {

				// The pull ends, and a page that did not come is asked again by the next pull-up.
				@Override
				public void onErrorResponse(VolleyError error) {
					if (pageNum > 1){
						PipeiRencai.this.pageNum = pageNum - 1;
					}
					lvList.onRefreshComplete();
				}
			});
			// Volley runs the request off the main thread and delivers both callbacks back on it,
			// where the adapter and list view may be touched.
			app.requestQueue.add(request);
		}
	}
}
