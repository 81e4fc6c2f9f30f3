/*
 * Two-level area picker. The left list holds the areas under the current city, the right list
 * holds the sub-areas of a chosen left entry, and tapping a right entry returns its name and id
 * with result code 5. The city id comes from Const.getNowCityId(). If that is empty, getCityId
 * downloads the top-level list (diqu=0) and matches app.nowCityName by value. getLeftData then
 * fills the left list and loads the right list for its first entry. All three requests use the
 * same getdiqu query with a different parent id in diqu.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.CommonAdapter;
import com.example.admin.dongdaoz_business.adapter.ViewHolder;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.Getdiqu;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class SelectQuyu3 extends Activity implements View.OnClickListener{
    @Bind(R.id.ibBack)
    ImageButton ibBack;
    @Bind(R.id.leftLv)
    ListView leftLv;
    @Bind(R.id.rightLv)
    ListView rightLv;

    /**
     * Both lists are filled in place, because the adapters built in initData hold these
     * references.
     */
    private List<Getdiqu.ListEntity> leftList = new ArrayList<>();
    private List<Getdiqu.ListEntity> rightList = new ArrayList<>();
    private CommonAdapter<Getdiqu.ListEntity> leftAdapter;
    private CommonAdapter<Getdiqu.ListEntity> rightAdapter;
    private ApplicationEntry app;
    /**
     * This stays "" when no top-level entry matches app.nowCityName, and getLeftData is then
     * called with diqu empty.
     */
    private String cityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectquyu);
        // bind must come first, because initData and initListener use the injected ibBack, leftLv
        // and rightLv.
        ButterKnife.bind(this);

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

        app=ApplicationEntry.getInstance();
        app.addActivity(SelectQuyu3.this);

        initView();
        // The adapters are built before any request is sent, so a response can always call
        // notifyDataSetChanged on them.
        initData();
        initListener();
        // A stored city id skips the extra round trip. Without one, the id is resolved from the
        // city name first.
        if(!TextUtils.isEmpty(Const.getNowCityId())){
        	Log.d("SelectQuyu3","getLeftData(Const.getNowCityId());");
            getLeftData(Const.getNowCityId());
        }else{
        	Log.d("SelectQuyu3"," getCityId();");
            getCityId();
        }

    }

    //获取城市ID
	private void getCityId() {
		String parm="parm=getdiqu&diqu=0";
		Log.d("SelectQuyu3", "获取所有城市"+parm);
		String url=app.requestUrl+StringUtil.encodeUrl(parm);
		// This request and the two below use a 30-second timeout with zero retries (the policy set
		// before queueing), so each is tried once.
		GsonRequest<Getdiqu> gsonRequest = new GsonRequest<Getdiqu>(
				url, Getdiqu.class,
				new Response.Listener<Getdiqu>() {
					@Override
					public void onResponse(Getdiqu response) {
						// 查找当前城市
						Log.d("SelectQuyu3","app.nowCityName="+app.nowCityName);
						for (int i = 0; i < response.getList().size(); i++) {
							// The first entry whose value equals the current city name wins, and
							// the loop stops there.
							if(app.nowCityName.equals(response.getList().get(i).getValue())){
								cityId = response.getList().get(i).getId();
								break;
							}
						}
						getLeftData(cityId);
					}
				}, new Response.ErrorListener() {
					// A failure is ignored, so no left list is requested and both lists stay
					// empty.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		// 设置超时时间
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
		app.requestQueue.add(gsonRequest);
	}

    /**
     * 获得左侧所有数据
     * @param cityId 城市的id
     */
    private void getLeftData(String cityId){
        String parm="parm=getdiqu&diqu="+cityId;
        Log.d("SelectQuyu3", "左边数据"+parm);
        String url=app.requestUrl+StringUtil.encodeUrl(parm);
        Log.d("SelectQuyu3",url);
        GsonRequest<Getdiqu> gsonRequest = new GsonRequest<Getdiqu>(
                url, Getdiqu.class,
                new Response.Listener<Getdiqu>() {
                    @Override
                    public void onResponse(Getdiqu response) {

                        // The list is cleared and refilled on each load, so a repeat call shows no
                        // duplicate entries.
                        leftList.clear();
                        leftList.addAll(response.getList());
                        Log.d("SelectQuyu3", "左边response.getList().size():" + response.getList().size());
                        leftAdapter.notifyDataSetChanged();
                        //默认显示左边第一个内容对应的数据
                        if (!leftList.isEmpty()) {
                            getRightData(leftList.get(0).getId());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // 设置超时时间
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        app.requestQueue.add(gsonRequest);
    }
    /**
     * 获得右侧所有数据
     * @param id 左侧所选地区的id
     */
    private void getRightData(String id){
        String parm="parm=getdiqu&diqu="+id;
        Log.d("SelectQuyu3","右边数据"+parm);
        String url=app.requestUrl+StringUtil.encodeUrl(parm);

        Log.d("SelectQuyu3",url);
        GsonRequest<Getdiqu> gsonRequest = new GsonRequest<Getdiqu>(
                url, Getdiqu.class,
                new Response.Listener<Getdiqu>() {
                    @Override
                    public void onResponse(Getdiqu response) {

                        // Each response replaces the whole right list. After quick taps on the
                        // left, whichever response is delivered last decides what is shown.
                        rightList.clear();
                        rightList.addAll(response.getList());
                        Log.d("SelectQuyu3", "右边response.getList().size():" + response.getList().size());
                        rightAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // 设置超时时间
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        app.requestQueue.add(gsonRequest);
    }
    private void initListener() {
        ibBack.setOnClickListener(this);
        leftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain ListView with no header rows, so position indexes leftList directly.
                getRightData(leftList.get(position).getId());
            }
        });
        rightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // diqicn carries the area's display value, and diquid below carries its id.
                String diqicn=rightList.get(position).getValue();
                Log.d("SelectQuyu3","diqicn="+diqicn);
                intent.putExtra("diqicn",diqicn);
                String diquid=rightList.get(position).getId();
                Log.d("SelectQuyu3","diquid="+diquid);
                intent.putExtra("diquid", diquid);
                // Result code 5 signals a pick, while the back key returns RESULT_CANCELED.
                setResult(5, intent);
                SelectQuyu3.this.finish();
            }
        });
    }

    private void initData() {
        leftAdapter = new CommonAdapter<Getdiqu.ListEntity>(this, leftList, R.layout.item_city) {

            @Override
            public void convert(ViewHolder holder, Getdiqu.ListEntity listEntity) {
                if(listEntity!=null) {
                    holder.setText(R.id.diqu, listEntity.getValue());
                }
            }
        };
        leftLv.setAdapter(leftAdapter);
        rightAdapter = new CommonAdapter<Getdiqu.ListEntity>(this, rightList, R.layout.item_city) {

            @Override
            public void convert(ViewHolder holder, Getdiqu.ListEntity listEntity) {
                if(listEntity!=null) {
                    holder.setText(R.id.diqu, listEntity.getValue());
                }
            }
        };
        rightLv.setAdapter(rightAdapter);
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ibBack:
                // 关闭activity
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果是返回键,直接关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // RESULT_CANCELED marks a back-out, distinct from the 5 of a pick.
            this.setResult(RESULT_CANCELED);
            finish();
        }
        return false;

    }
}
