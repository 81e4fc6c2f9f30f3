/*
 * Shows a pull-to-refresh list of talent résumés, fetched a page at a time from the company
 * endpoint and filtered by position, city and star level. onCreate builds the views, sends the
 * first request and then wires row clicks. A pull-down, or a pick in any of the three filter
 * popups, reloads page 1 and replaces the list. A pull-up advances pageNum and appends the next
 * page. The filter fields pid, cityId and jobXj and the paging state isload and pageNum are shared
 * by the refresh listener, the popup handler and the network callbacks, so every caller sets
 * isload before it calls initData.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.TalentsPoolAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.TalentsPool;
import com.example.admin.dongdaoz_business.entity.VideoResumeTalents;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.MyPopupWindowDouble;
import com.example.admin.dongdaoz_business.utils.MyPopupWindowFull;
import com.example.admin.dongdaoz_business.utils.PositionList;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才库活动的视图界面
 */
public class ResumePool2 extends Activity implements View.OnClickListener{
	private ImageButton ib_back;
	private TextView tv_star_resumepool,tv_position_resumepool,tv_areas_resumepool,tv_resumePool;
	private TalentsPoolAdapter adapter;
	/**
	 * This is the same list object the adapter receives in initView, so it is only changed in
	 * place and never reassigned; a new list would leave the adapter showing the old one.
	 */
	private List<VideoResumeTalents.ListEntity> talentsList;// 人才列表实体集合
	private  MyPopupWindowFull mPopupWindow;
	private PullToRefreshListView lvList;
	private  int pageSize = 10;
	private int pageNum = 1;// 每次请求的页码,用来加载分页的列表，先加载第一页，用户上拉加载更多时+1
	private Handler mHandler = new Handler();
	/**
	 * onCreate overwrites this with the intent's cityId extra before the first request, and an
	 * area-popup pick overwrites it again.
	 */
	private String cityId = "10";
	private TalentsPool talent;
	private String cid;
	private ApplicationEntry app;
	/**
	 * pid and jobXj start empty, so the first request sends empty zhiwei and xingji values.
	 */
	private String pid="";
	private String jobXj="";
	/**是否再次加载数据*/
	private boolean isload = false;
	private RelativeLayout cover;
	private int listSize = 0;
	private boolean isBottomed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_pool2);

		// 设置系统状态栏与APP背景一致
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor("#f36140"));

		ApplicationEntry.getInstance().addActivity(ResumePool2.this);
		//获取所在城市
		cityId = getIntent().getStringExtra("cityId");
		
		talent = new TalentsPool();
		talentsList = new ArrayList<>();
		// initView must run before initData, because the response callbacks call
		// adapter.notifyDataSetChanged and lvList.onRefreshComplete.
		initView();
		// This must be set before initData, which reads app.requestCompanyUrl and
		// app.requestQueue.
		app=ApplicationEntry.getInstance();
		initData(pid,cityId,jobXj);
		initListener();
	}

	/**
	 * Requests one page of talents filtered by position id, city id and star value. With no
	 * network, or when the request fails, the list stays as it is, a running refresh indicator
	 * ends and a pull-up gives back the page it advanced. Unless isload is set, the page resets
	 * to 1 and the reply replaces the list. With isload set, the page already in pageNum is
	 * appended.
	 */
	private void initData(String positionid,String cityid,String s_star) {
		if (!MobileStateUtil.isNetworkAvailable(ResumePool2.this)) {
			
			Log.i("disen","isNetworkAvailable = false");
			if (isload) {
				pageNum -= 1;
			}
			// Posted: ended inside the pull's own callback, the list would go on showing its
			// loading row.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					lvList.onRefreshComplete();
				}
			});
		} else {
			
			if (!isload) {
				pageNum=1;
			}
			// With pid "", cityId "10", jobXj "" and pageNum 1 this builds
			// parm=GetRencaijianliInfo&diquid=10&xingji=&zhiwei=&pageSize=10&pageNum=1&tab=all.
			// The string is encoded and appended to the company URL. The page size in the query is
			// the literal 10.
			String parm="parm=GetRencaijianliInfo&diquid="+cityid+"&xingji="+s_star+"&zhiwei="+positionid+"&pageSize=10&pageNum="+pageNum+"&tab=all";
			// 网络请求数据
			
			StringRequest request = new StringRequest(app.requestCompanyUrl+VollayUtil.encodeUrl(parm),
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// --------gson请求数据----------
							Gson gs = new Gson();
							VideoResumeTalents info;
							try {
								info = gs.fromJson(response, VideoResumeTalents.class);
							} catch (Exception e) {
								// A fresh VideoResumeTalents lets the steps below still run, so a
								// reply that fails to parse still ends the refresh indicator.
								info = new VideoResumeTalents();
								Log.e("HomePage", "json parse error");
							}
							
					
							if (!isload) {
								// removeAll of the list itself empties it in place, so the adapter
								// keeps its reference.
								talentsList.removeAll(talentsList);
							}
							// A reply with state 1 adds its entries. A reply with state 0 only
							// shows the toast, and any other state adds nothing. On a pull-up with
							// state 0, pageNum stays advanced, so the next pull-up asks for the
							// page after it.
							if (info.getState()==1) {
								talentsList.addAll(info.getList());
							}
							
							if (info.getState()==0) {
								Toast.makeText(ResumePool2.this, "没有数据", Toast.LENGTH_SHORT).show();
							}
							
							adapter.notifyDataSetChanged();
							//刷新完成
							lvList.onRefreshComplete();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (isload) {
								pageNum -= 1;
							}
							lvList.onRefreshComplete();
						}
					});
			// The request goes on the application-wide Volley queue. Volley delivers both
			// listeners on the main thread, so they can touch the views directly.
			app.requestQueue.add(request);
		}
	}
	
	private void initListener() {
		//直接绑定子项点击事件并传递数据
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
											int pos, long id) {
					// The item is read through parent.getAdapter() rather than
					// talentsList.get(pos), so pos is matched against the view's own adapter,
					// which may include extra rows added by the pull-to-refresh list. A null item
					// falls to the toast branch.
					VideoResumeTalents.ListEntity talents = (VideoResumeTalents.ListEntity) parent
							.getAdapter().getItem(pos);

					if (talents != null) {
						String memberguid=talents.getMemberguid();
						Intent intent = new Intent(ResumePool2.this,TalentInformation3_homepage2.class);
						// The entity goes into the Intent whole, which compiles only because
						// ListEntity is Serializable or Parcelable. Its memberguid is also sent as
						// a separate extra.
						intent.putExtra("VideoResumeTalents", talents);
						intent.putExtra("memberguid", memberguid);
						startActivity(intent);
					} else {
						Toast.makeText(ResumePool2.this, "数据源是空的", Toast.LENGTH_LONG).show();
					}
			}
		});
	}

	private void initView() {
		cover = (RelativeLayout) findViewById(R.id.cover);
		ib_back=(ImageButton) findViewById(R.id.ibBack);
		ib_back.setOnClickListener(this);
		lvList = (PullToRefreshListView) findViewById(R.id.lvList);
		adapter = new TalentsPoolAdapter(ResumePool2.this,
				this,
				talentsList);
		lvList.setAdapter(adapter);
		
		// BOTH turns on pull-down, which reloads page 1, and pull-up, which appends the next page.
		lvList.setMode(PullToRefreshBase.Mode.BOTH);
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(ResumePool2.this,System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				isload=false;
				initData(pid, cityId,jobXj);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(ResumePool2.this,System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				isload=true;
				// pageNum is advanced before the request, and initData keeps it because isload is
				// true. For example, with page 2 shown a pull-up sets 3, and a failure or lost
				// network puts it back to 2.
				pageNum += 1;
				initData(pid, cityId,jobXj);
			}
		});
		tv_star_resumepool=(TextView) findViewById(R.id.tv_star_resumepool);
		tv_position_resumepool=(TextView) findViewById(R.id.tv_position_resumepool);
		tv_areas_resumepool=(TextView) findViewById(R.id.tv_area_resumepool);
		tv_star_resumepool.setOnClickListener(this);
		tv_position_resumepool.setOnClickListener(this);
		tv_areas_resumepool.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each filter popup gets the shared handler and the cover view. A popup sends its choice
		// back as a Message to handler, not as a return value.
		switch (v.getId()) {
	
		case R.id.ibBack:// 关闭activity
			this.finish();
			break;
		case R.id.tv_position_resumepool:
			// 弹出职位选择窗口
			PositionList popWindow = new PositionList(this,
					handler,cover);
			popWindow.showWindow(v);
			break;
		case R.id.tv_area_resumepool:
			MyPopupWindowDouble md = new MyPopupWindowDouble(ResumePool2.this,
					tv_areas_resumepool, handler,cover);
			md.showWindow(v);
			break;

		case R.id.tv_star_resumepool://显示可选的星级
			this.mPopupWindow = new MyPopupWindowFull(ResumePool2.this,
					this.getResources().getStringArray(R.array.star), this.tv_star_resumepool,
					this.handler,cover);
			this.mPopupWindow.showWindow(v);
			break;

		default:
			break;
		}
	}

	// 处理popwindow在选中条目后的回调事件
	private Handler handler = new Handler() {
		// Each message code carries its own Bundle keys: 10 carries positionName and positionId, 8
		// carries pvalue and aid, and 3 carries jobexp and jobxj. Each case stores one filter and
		// keeps the other two, so the filters combine, then clears isload so that initData reloads
		// from page 1.
		@Override
		public void handleMessage(Message msg) {
			// 根据msg.what来判断所选项目

			switch (msg.what) {
			/** 职位要求 */
			case 10:
				tv_position_resumepool.setText(msg.getData().getString(
						"positionName"));
				pid = msg.getData().getString("positionId");
				isload=false;
				initData(pid, cityId,jobXj);
				break;
		
			/**
			 * 地区返回
			 */
			case 8:
				tv_areas_resumepool.setText(msg.getData().getString("pvalue"));// 获取所属地域值
				cityId = msg.getData().getString("aid");// 获得所属地域的ID
				isload=false;
				initData(pid, cityId,jobXj);
				break;
			/**
			 * 职员星级
			 */
			case 3:
				tv_star_resumepool.setText(msg.getData().getString("jobexp"));// 获取星级名称
				jobXj = msg.getData().getString("jobxj");// 获取星级值
				isload=false;
				initData(pid, cityId,jobXj);
			// Case 3 runs on into default without a break of its own. Default only breaks, so
			// nothing more happens.
			default:
				break;
			}
		};
	};
}
