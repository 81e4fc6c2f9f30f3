/*
 * Shows the list of strings passed in the intent under the given title, and sends the tapped
 * string back to the caller as the activity result. The title decides which id goes with the
 * string and which result code is used. After any tap the activity finishes. The back key returns
 * RESULT_CANCELED with no data.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.ChooseStrAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

public class SelectActivity extends Activity {
	private String title;
	private ImageView ibBack;
	private ListView listView;
	private ArrayList<String> list;
	private TextView tv_title_homepage;

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectlist);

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

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// The click handler reads this same list by position to pick the returned string, so its
		// order must match the adapter's rows.
		list = intent.getStringArrayListExtra("list");

		initView();
	}

	private void initView() {
		// 初始化返回按钮
		ibBack = (ImageView) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 初始化标题
		tv_title_homepage = (TextView) findViewById(R.id.tv_title_homepage);
		tv_title_homepage.setText(title);

		listView = (ListView) findViewById(R.id.selectList);
		ChooseStrAdapter adapter = new ChooseStrAdapter(this,
				new String());
		// 将获取到的字符串列表设置到适配器里面
		adapter.addAll(list);
		listView.setAdapter(adapter);
		// 列表项点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent resultIntent = new Intent();

				if ("公司行业".equals(title)) {
					resultIntent.putExtra("key", list.get(position));

					// The industry id is offset by 11: position 0 gives "11" and position 3 gives
					// "14".
					resultIntent.putExtra("id", (11 + position) + "");
					setResult(1, resultIntent);// 设置传递的标记值
				}

				if ("公司规模".equals(title)) {
					resultIntent.putExtra("key", list.get(position));
					// For size, row 0 maps to "-1" and every other row to its own index. This
					// branch alone returns result code 2.
					resultIntent
							.putExtra("id", (position == 0 ? -1 : position)
									+ "");
					setResult(2, resultIntent);
				}

				if ("学历选择".equals(title)) {

					// For education, row 0 keeps id "0" and the other rows count back from the
					// end. With 6 entries, position 1 gives "5" and position 5 gives "1".
					if (position != 0) {
						resultIntent.putExtra("key", list.get(position));
						resultIntent.putExtra("id", (list.size() - position)
								+ "");
					} else {
						resultIntent.putExtra("key", list.get(position));
						resultIntent.putExtra("id", position + "");
					}
					setResult(1, resultIntent);

				}

				// Salary returns only the text and no id.
				if ("薪资范围".equals(title)) {
					resultIntent.putExtra("key", list.get(position));
					setResult(1, resultIntent);
				}

				if ("工作年限".equals(title)) {
					resultIntent.putExtra("key", list.get(position));
					// Work years use the row index as the id, so position 2 gives "2".
					resultIntent.putExtra("id", position + "");
					setResult(1, resultIntent);
				}

				// A title that matches no branch finishes without setResult, which reaches the
				// caller as RESULT_CANCELED with no data.
				finish();

			}
		});

	}

	/**
	 * 监听按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果是返回键,直接关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// RESULT_CANCELED marks a back-out, distinct from codes 1 and 2 for a pick.
			this.setResult(RESULT_CANCELED);
			finish();
		}
		return false;

	}
}
