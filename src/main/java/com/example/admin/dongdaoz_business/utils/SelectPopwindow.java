/*
 * Shows a titled list of strings in a popup window anchored to a view and reports the chosen item
 * through a Handler. The constructor only stores the activity, list, title, flag and handler. Each
 * call to showPopwindow inflates the selectlist layout, binds the list through
 * SelectListviewAdapter and builds a new popup. A click sends a Message only when flag is 1,
 * carrying the item under the "workyears" key with what set to 1.
 */
package com.example.admin.dongdaoz_business.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.SelectListviewAdapter;

import java.util.List;

/**
 * 弹出list类
 * 需要提前写好布局
 */
public class SelectPopwindow implements PopupWindow.OnDismissListener{

	private Activity activity;
	private ListView lvSelect;
	private View view;
	private RadioGroup radiogroup;
	private PopupWindow popupWindow;
	private TextView tvTitle;
	private SelectListviewAdapter adapter;
	private String title;
	private LayoutInflater layoutInflater;
	private List<String> data;
	/**
	 * Chooses which message a click sends; only 1 is handled, so any other value makes clicks send
	 * nothing.
	 */
	private int flag;
	private Handler handler;
	//让不同块儿发出的flag不一样
	public SelectPopwindow(Activity activity, List<String> data, String title, int flag, Handler handler){
		this.activity = activity;
		this.data = data;
		this.title = title;
		this.flag = flag;
		this.handler = handler;
	}

	/**
	 * Sets the alpha of the whole activity window, from 0 for fully transparent to 1 for opaque.
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void showPopwindow(View v) {
		//动态加载布局要先拿到布局加载器
		layoutInflater = LayoutInflater.from(activity);
		//使用布局加载器加载布局
		view = layoutInflater.inflate(R.layout.selectlist, null);
		//给加载的布局的控件赋值
		tvTitle = (TextView) view.findViewById(R.id.title);
		tvTitle.setText(title);
		//给加载的布局的控件赋值
		lvSelect = (ListView) view.findViewById(R.id.selectList);
		//listview加载数据
		adapter = new SelectListviewAdapter(activity, data);
		lvSelect.setAdapter(adapter);
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//点击获取工作年限之后刷新数据
				switch (flag){
					case 1:{
						// Message.obtain takes a pooled message, and what = 1 lets the handler
						// tell this reply apart; data.get(position) assumes the adapter rows keep
						// the list's order.
						Message message = Message.obtain();
						message.what = 1;
						Bundle bundle = new Bundle();
						bundle.putString("workyears", data.get(position));
						message.setData(bundle);
						handler.sendMessage(message);
						break;
					}
				}
			}
		});
		//写点击外面消失
		popupWindow = new PopupWindow(v);
		// Focus and outside touches, with the background drawable set below, let a touch outside
		// the popup close it.
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(this);
		popupWindow.setOutsideTouchable(true);
		//为了适应不同尺寸的手机，需要动态确定宽度
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Example: on a 1080 px wide screen the popup is 720 px wide.
		popupWindow.setWidth((metrics.widthPixels) * 2 / 3);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The x offset moves the popup right of the anchor's left edge, by 360 px on a 1080 px
		// screen.
		popupWindow.showAsDropDown(v, metrics.widthPixels / 3,0);
		popupWindow.showAsDropDown(v);
	}

	@Override
	public void onDismiss() {
	}
}
