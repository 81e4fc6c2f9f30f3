/*
 * Lists the interview bookings received by the company, loaded from the company endpoint into a
 * ListView. initView binds the back button and the title, builds a CommonAdapter over the shared
 * list field that fills each row with a name, a title and the booked time, and then calls getData.
 * Tapping a row sends that entry to YaoqingDetial inside a Bundle with request code 1. When that
 * screen returns result code 1, onActivityResult loads the list again.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.CommonAdapter;
import com.example.admin.dongdaoz_business.adapter.ViewHolder;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.Mianshi;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class MianshiList extends Activity implements View.OnClickListener{

    private ImageButton ibBack;
    private TextView tvTile;
    private ListView lvList;
    /**
     * Backing data of the adapter: getData clears and refills this same instance and then notifies
     * the adapter, so the field must never be reassigned.
     */
    private List<Mianshi.ListEntity> list = new ArrayList<>();
    private CommonAdapter<Mianshi.ListEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rencailist);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));

        initView();
    }

    private void initView() {
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        tvTile = (TextView) findViewById(R.id.tv_title_homepage);
        tvTile.setText("收到的预约");
        lvList = (ListView)findViewById(R.id.lvMianshi);
        adapter = new CommonAdapter<Mianshi.ListEntity>(this, list, R.layout.item_list_appcard) {
            @Override
            public void convert(ViewHolder holder, Mianshi.ListEntity bean) {
                holder.setText(R.id.realName, bean.getRealname());
                holder.setText(R.id.biaoti, bean.getBiaoti());
                holder.setText(R.id.yuyueshijian, "预约面试时间：" + bean.getYuyuetime());
            }
        };
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes list directly, which is valid because list is the adapter's
                // source. The entry goes into a Bundle, and that Bundle is itself put into the
                // intent under "item".
                bundle.putSerializable("item", list.get(position));
                startActivityForResult(new Intent(MianshiList.this, YaoqingDetial.class).putExtra("item", bundle), 1);
            }
        });
        getData();
    }

    //收到的预约: the bookings talents made that are still to come (the interview tab's type 1)
    private void getData() {
        // Asks only for page 1 with a page size of 100, so no later pages are ever fetched; type
        // and o2ostatus are fixed values.
        String parm = "parm=GetMianshiShipingManageNew&memberguid=" + Const.getUserInfo() + "&type=1&o2ostatus=0&pagesize=100&pagenum=1";
        ApplicationEntry.getInstance().requestQueue.add(new StringRequest(ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Mianshi m = new Gson().fromJson(response, Mianshi.class);
                // The list is cleared before the state check, so any state other than 1 leaves an
                // empty list instead of the old rows.
                list.clear();
                if (m.getState() == 1) {
                    list.addAll(m.getList());
                }
                adapter.notifyDataSetChanged();
            }
        }, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // YaoqingDetial answers 1 after sending CancelYaoqing
        if (resultCode == 1) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ibBack:
                finish();
                break;
            default:
                break;
        }
    }
}
