/*
 * Shows a single-column drop-down of the given strings below a filter label and reports the tapped
 * entry to a Handler. The click listener chooses the message by the label's view id. For
 * tv_position_resumepool it sends what=4 with the category id from GetCategories. For
 * tv_star_resumepool it sends what=3 with the star label and level. Other ids send nothing but
 * still close the window. The cover is shown while the window is open and hidden on dismissal.
 */
package com.example.admin.dongdaoz_business.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.ChooseStrAdapter;
import com.example.admin.dongdaoz_business.provider.GetCategories;

public class MyPopupWindowFull {
    private Activity activity;
    private String[] spinnerData;
    private LayoutInflater mInflater;
    private View view;
    private PopupWindow popupWindow;
    private TextView btnMsg;
    private ListView lvSpinner;
    private View cover;
    private Handler handler;
    /**
     * spinnerData supplies the rows and is indexed by click position, and btnMsg's id decides the
     * window height and the message sent.
     */
    public MyPopupWindowFull(Activity activity,String[] spinnerData, TextView btnMsg,Handler handler,View cover) {
        this.activity = activity;
        this.spinnerData = spinnerData;
        this.btnMsg = btnMsg;
        this.handler = handler;
        this.cover = cover;
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        cover.setAlpha(bgAlpha);
    }

    private int calHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float hh = dm.heightPixels / (float) 1.5;
        return (int) hh;
    }

    public void showWindow(View parent) {
        mInflater = LayoutInflater.from(activity);
        view = mInflater.inflate(R.layout.mypopupwindowfull, null);
        lvSpinner = (ListView) view.findViewById(R.id.lvFilter);

        // The adapter receives the label's trimmed current text along with all spinnerData
        // entries.
        ChooseStrAdapter adapter = new ChooseStrAdapter(activity, btnMsg.getText().toString().trim());
        adapter.addAll(spinnerData);
        lvSpinner.setAdapter(adapter);

        popupWindow = new PopupWindow(parent);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The star filter wraps its content. Every other label gets two thirds of the screen
        // height, e.g. 1280 px on a 1920 px display.
        if(btnMsg.getId() == R.id.tv_star_resumepool){
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }else {
            popupWindow.setHeight(calHeight());
        }

        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(parent);
        cover.setVisibility(View.VISIBLE);

        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String spinner = spinnerData[position].trim();

                Bundle bundle = new Bundle();
                switch (btnMsg.getId()) {
                    case R.id.tv_position_resumepool:
                        Message msg3 = new Message();
                        msg3.what = 4;
                        // The untrimmed entry is looked up with TYPE_POSITION, and the id is sent
                        // as a string under pid.
                        String pid = new GetCategories(activity).
                                getCategoryId(GetCategories.TYPE_POSITION, spinnerData[position]);
                        bundle.putString("pid",pid);
                        msg3.setData(bundle);
                        handler.sendMessage(msg3);
                        break;
                    case R.id.tv_star_resumepool:
                        Message msg2 = new Message();
                        msg2.what = 3;
                        // Each star label sends jobexp as the label and jobxj as its digit, and
                        // "不限" sends an empty jobxj. For example, "3星人才" gives jobexp "3星人才" and
                        // jobxj "3". An entry that matches none still sends what=3, with an empty
                        // bundle.
                        if ("不限".equals(spinnerData[position])) {
                            bundle.putString("jobexp", "不限");
                            bundle.putString("jobxj", "");
                        }
                        if ("1星人才".equals(spinnerData[position])) {
                            bundle.putString("jobexp", "1星人才");
                            bundle.putString("jobxj", "1");
                        }
                        if ("2星人才".equals(spinnerData[position])) {
                            bundle.putString("jobexp", "2星人才");
                            bundle.putString("jobxj", "2");
                        }
                        if ("3星人才".equals(spinnerData[position])) {
                            bundle.putString("jobexp", "3星人才");
                            bundle.putString("jobxj", "3");
                        }
                        if ("4星人才".equals(spinnerData[position])) {
                            bundle.putString("jobexp", "4星人才");
                            bundle.putString("jobxj", "4");
                        }
                        if ("5星人才".equals(spinnerData[position])) {
                            bundle.putString("jobexp", "5星人才");
                            bundle.putString("jobxj", "5");
                        }
                        msg2.setData(bundle);
                        handler.sendMessage(msg2);
                        break;
                }

                // Reached for every label id, including ids with no case, so any tap closes the
                // window.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    cover.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Hides the cover however the window is dismissed, including by an outside touch.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 清除蒙层
            cover.setVisibility(View.GONE);
        }
    }
}
