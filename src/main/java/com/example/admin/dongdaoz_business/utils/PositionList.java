/*
 * Fetches position entries once at construction and shows them in a drop-down. The tapped entry
 * goes to a Handler as message 10, with positionName and positionId. The constructor creates the
 * backing list and StringAdapter1 and calls getData, whose reply appends Category2 entries to that
 * list and refreshes the adapter. showWindow may run before the reply arrives, and the shared
 * adapter fills in when data lands.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.StringAdapter1;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.Category2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PositionList {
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
     * Backing list shared with the adapter. Click positions index it directly.
     */
    private List<Category2.ListEntity> list;

    private List<String> listName;
    private List<String> listId;

    StringAdapter1 adapter;

    public PositionList(Activity activity,Handler handler,View cover) {
        this.activity = activity;
        this.handler = handler;
        this.cover = cover;

        list =  new ArrayList<>();
        listName = new ArrayList<>();
        listId =  new ArrayList<>();

        // The adapter wraps this same list, so getData only has to add to it and notify.
        adapter = new StringAdapter1(activity,list);

        // The request starts here, without waiting for showWindow.
        getData();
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

    /**
     * Inflates a fresh view on each call but reuses the one adapter, so loaded entries stay across
     * openings.
     */
    public void showWindow(View parent) {
        mInflater = LayoutInflater.from(activity);
        view = mInflater.inflate(R.layout.mypopupwindowfull, null);
        lvSpinner = (ListView) view.findViewById(R.id.lvFilter);
        lvSpinner.setAdapter(adapter);

        popupWindow = new PopupWindow(parent);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        // Always two thirds of the screen height, e.g. 1600 px on a 2400 px display.
        popupWindow.setHeight(calHeight());

        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(parent);
        cover.setVisibility(View.VISIBLE);

        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes a Message from the shared pool instead of allocating one.
                Message message = Message.obtain();
                message.what = 10;
                Bundle bundle = new Bundle();
                // Name and id come from the same list element, so they always describe the same
                // entry.
                bundle.putString("positionName",list.get(position).getValue());
                bundle.putString("positionId",list.get(position).getId());
                message.setData(bundle);

                handler.sendMessage(message);

                if (popupWindow != null) {
                    popupWindow.dismiss();
                    cover.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each call appends the fetched items to list without clearing it, so calling again repeats
     * entries. A network error or a body that is not category data leaves list unchanged.
     */
    public void getData(){
        // A fixed query string is appended to requestUrl as is, without going through
        // VollayUtil.encodeUrl.
        String url = ApplicationEntry.getInstance().requestUrl + "cWkybT1nZXR6aGl3ZGF=";

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gs = new Gson();
                // A body that is not category data is dropped, as a network error is.
                try {
                    Category2 info = gs.fromJson(response, Category2.class);
                    list.addAll(info.getList());
                } catch (Exception e) {
                    return;
                }
                // Reached only after a successful parse and append.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        ApplicationEntry.getInstance().requestQueue.add(request);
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
