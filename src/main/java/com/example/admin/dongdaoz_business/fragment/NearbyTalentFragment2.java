/*
 * Shows nearby talents as swipeable cards and refreshes them from the server. onCreateView binds
 * views and calls initData, which reads the cached location and wires the card listener. It then
 * creates a request queue and calls getRenCai for talents near that location. If that answer
 * leaves the list empty, or when the last card is swiped away or the refresh icon is tapped,
 * getYouTouXiangRenCai fetches a random page from a second query. Both requests replace the shared
 * list and refill the panel, and both skip the request when the network is down or no location is
 * known.
 */
package com.example.admin.dongdaoz_business.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.lantafen.CardSlidePanel;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.activitys.NearbyMapJobActivity;
import com.example.admin.dongdaoz_business.activitys.TalentInformation3_homepage2;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.NearbyTalents;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NearbyTalentFragment2 extends Fragment implements View.OnClickListener {
	@Bind(R.id.ditu)
	ImageView ditu;
	@Bind(R.id.tv_title_homepage)
	TextView tvTitleHomepage;
	@Bind(R.id.shuaxin)
	ImageView shuaxin;
	@Bind(R.id.image_slide_panel)
	CardSlidePanel imageSlidePanel;
	@Bind(R.id.nodata)
	ImageView nodata;
	private Animation anim;
	private ApplicationEntry app;
	private View view;
	private CardSlidePanel.CardSwitchListener cardSwitchListener;
	/**
	 * Shared by both requests and the card listener: each success clears and refills it in place,
	 * and card indexes from the panel index into it.
	 */
	private List<NearbyTalents.ListEntity> list = new ArrayList<>();
	private BDLocation location;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fetched here so app is set before onCreateView builds request URLs from it.
		app = ApplicationEntry.getInstance();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nearby_talent2, container, false);
		ButterKnife.bind(this, view);
		initView();
		initData();
		initOption();
		initListener();
		// Created before getRenCai, which queues only when requestQueue is non-null; the other
		// query uses the application's queue instead.
		requestQueue = Volley.newRequestQueue(getActivity());
		getRenCai();
		return view;
	}

	private void getRenCai() {
		if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
		} else if (location == null) {
			Log.d("NearbyTalentFragment2", "location==null");
			Toast.makeText(getActivity(), "无法定位", Toast.LENGTH_SHORT).show();
		} else if (location != null) {
			// Coordinates go longitude first, then latitude, joined by a comma.
			String parm = "parm=GetFujinRencaiTop&jingweidu=" + location.getLongitude() + "," + location.getLatitude() + "&diquid=" + Const.getNowCityId();
			Log.d("NearbyTalentFragment2", "查询附近人才（新）" + parm);
			String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
			Log.d("NearbyTalentFragment2", url);
			GsonRequest<NearbyTalents> gsonRequest = new GsonRequest<NearbyTalents>(
					url,
					NearbyTalents.class,
					new Response.Listener<NearbyTalents>() {
						@Override
						public void onResponse(NearbyTalents response) {
							Log.d("NearbyTalentFragment2", "response:" + response);
							// A late answer after onDestroyView finds the panel unbound and is dropped.
							if (response != null && imageSlidePanel != null) {
								// Only state 1 replaces the list; any other state keeps the cards
								// already shown.
								if (response.getState() == 1) {
									list.clear();
									list.addAll(response.getList());
									Log.d("NearbyTalentFragment2", "list.size():" + list.size());
									imageSlidePanel.fillData(list);
								}
								// Runs after either branch, so an empty successful result, or a
								// failed state with no earlier cards, falls back to the avatar
								// query.
								if(list.size()==0){
									getYouTouXiangRenCai();
								}
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d("NearbyTalentFragment2", "error:" + error);
						}
					}
			);
			// 30 second timeout, no retries, backoff multiplier 1.
			gsonRequest.setRetryPolicy(
					new DefaultRetryPolicy(30000, 0, 1.0f)
			);
			if (requestQueue != null) {
				requestQueue.add(gsonRequest);
			}
		}
	}

	private RequestQueue requestQueue;

	private void initOption() {

	}

	private void initListener() {
		ditu.setOnClickListener(this);
		shuaxin.setOnClickListener(this);
	}

	private void initData() {
		anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
		// Read once per view; reassigning ApplicationEntry.mLocation later is not seen here until
		// the view is rebuilt.
		location = ApplicationEntry.mLocation;
		cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
			@Override
			public void onShow(int index) {
			}

			@Override
			public void onCardVanish(int index, int type) {
				// With 20 cards, swiping away index 19 loads another page.
				if (index == list.size() - 1) {
					getYouTouXiangRenCai();
				}
			}

			@Override
			public void onItemClick(View cardImageView, int index) {
				Intent intent = new Intent(getActivity(), TalentInformation3_homepage2.class);
				// The guard covers an empty list; a non-empty list is assumed to contain index.
				if (list != null && list.size() > 0) {
					String memberguid = list.get(index).getMemberguid();//获取数据
					intent.putExtra("memberguid", memberguid);
					startActivity(intent);
				}
			}
		};
		imageSlidePanel.setCardSwitchListener(cardSwitchListener);
	}

	private void initView() {

	}

	/**
	 * Counts refresh taps; its parity picks the angle the icon rests at after spinning.
	 */
	private int count = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shuaxin:
				if (anim != null) {
					shuaxin.startAnimation(anim);
				}
				count++;
				// First tap: count 1 is odd, so after 2 seconds the icon rests at 180 degrees;
				// second tap: count 2 rests at 360, the upright position.
				if (count % 2 == 0) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// ButterKnife.unbind nulls shuaxin, so a view destroyed during the 2
							// second delay is skipped.
							if (shuaxin != null) {
								shuaxin.setRotation(360);
								shuaxin.clearAnimation();//停止动画
							}
						}
					}, 2000);
				} else {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (shuaxin != null) {
								shuaxin.setRotation(180);
								shuaxin.clearAnimation();//停止动画
							}
						}
					}, 2000);
				}
				getYouTouXiangRenCai();
				break;
			case R.id.ditu:
				Intent it = new Intent(getActivity(), NearbyMapJobActivity.class);
				startActivity(it);
				break;
			default:
				break;
		}
	}

	private void getYouTouXiangRenCai() {
		if (!MobileStateUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
		} else if (location == null) {
			Log.d("NearbyTalentFragment2", "location==null");
			Toast.makeText(getActivity(), "无法定位", Toast.LENGTH_SHORT).show();
		} else if (location != null) {

			// nextInt(19) yields 0 to 18, so each call asks for one of 19 pages of 20 talents.
			int ran = new Random().nextInt(19);
			Log.d("NearbyTalentFragment2", "ran:"+ran);
			String parm = "parm=RencaiByTouxiang&" +
					"baiduzuobiao=" + location.getLongitude() + "," + location.getLatitude() + "&" +
					"diquid=" + Const.getNowCityId() + "&pageSize=20&pageNum=" + ran;
			Log.d("NearbyTalentFragment2", "有头像的人才资料" + parm);
			// Unlike getRenCai, this builds the URL from requestUrl with StringUtil.encodeUrl.
			String url = app.requestUrl + StringUtil.encodeUrl(parm);
			Log.d("NearbyTalentFragment2", url);
			GsonRequest<NearbyTalents> gsonRequest =
					new GsonRequest<NearbyTalents>(
							url,
							NearbyTalents.class,
							new Response.Listener<NearbyTalents>() {
								@Override
								public void onResponse(NearbyTalents response) {
									// Same unbind guard as in getRenCai, but an empty result here
									// does not start another request.
									if (response != null && imageSlidePanel != null) {
										if (response.getState() == 1) {

											list.clear();
											list.addAll(response.getList());
											imageSlidePanel.fillData(list);
										}
									}
								}
							},
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {

								}
							}
					);
			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
			if (app.requestQueue != null) {
				app.requestQueue.add(gsonRequest);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound fields, which the response and delayed callbacks test before use.
		ButterKnife.unbind(this);
	}

}
