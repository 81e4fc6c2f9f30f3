/*
 * Lists the current user's company positions from the company endpoint and either manages them or
 * picks one to invite a candidate to an interview, depending on how the page was started. getData
 * fills the shared list that ZhiweiAdapter displays and switches between the list and the
 * empty-state views. It reruns on restart, after a delete, and when PositionInfo returns result
 * 200. When the launching intent carries a non-empty rcMemberguid, flag becomes 1: tapping a row
 * only records jobId, and the confirm button sends the invitation and then closes the page. A long
 * press asks for confirmation and deletes the pressed position on the server.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.ZhiweiAdapter;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.entity.CompanyPosition;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 职位管理页面
 */


public class GuanLiZhiWei extends Activity implements View.OnClickListener {

    private ListView lvList;
    private ImageView ibBack;
    private TextView queding;
    private RelativeLayout ll;
    private TextView fabu;
    private ImageView imageView_nodata;

    /**
     * Backing list handed to ZhiweiAdapter at creation; the code only ever clears and refills this
     * same instance and then calls notifyDataSetChanged, never assigning a new list.
     */
    private List<CompanyPosition.ListBean> list;
    private List<CompanyPosition.ListBean> positionList;
    private ZhiweiAdapter adapter;
    /**
     * Id of the last tapped row; stays null until a row is tapped, which the confirm button checks
     * before inviting.
     */
    private String jobId;

    private ApplicationEntry app;
    /**
     * Candidate id, O2O status and time read from the launching intent; they are sent unchanged as
     * rcid, o2ostatus and time in the invitation request.
     */
    private String rcMemberguid;
    private String O2OStatus;
    private String time;
    private Intent intent;
    /**
     * 0 for managing positions, 1 when a non-empty rcMemberguid arrived; in mode 1 a row tap only
     * selects the job instead of opening its details.
     */
    private int flag = 0;
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads every time the page comes back from the stopped state, for example after
        // FabuZhiwei, which is started without asking for a result.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult",""+requestCode);
        Log.i("onActivityResult",""+resultCode);
        // 100 is the request code used when opening PositionInfo; only a 200 result from it
        // triggers a reload, and other results are only logged.
        if (requestCode==100&&resultCode==200){
            getData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String event) {
        // Only the exact string "size=0" reveals the empty-state image and the publish button;
        // every other string event is ignored.
        if ("size=0".equals(event)) {
            imageView_nodata.setVisibility(View.VISIBLE);
            fabu.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.positionmanager);
        // The translucent status flag exists from KitKat on; the tint manager below then paints
        // the status and navigation bars with the app colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        EventBus.getDefault().register(this);
        // The extras are optional: any exception while reading them is swallowed, leaving the
        // fields null and flag at 0, which is plain management mode.
        try {
            intent = getIntent();
            rcMemberguid = intent.getStringExtra("rcMemberguid");
            time = intent.getStringExtra("time");
            O2OStatus = intent.getStringExtra("O2OStatus");
            if (rcMemberguid != null && !"".equals(rcMemberguid)) {
                flag = 1;
            }
        } catch (Exception e) {
        }
        list = new ArrayList<>();
        // The adapter is built before initView because initView attaches it to the list view.
        adapter = new ZhiweiAdapter(list, this,this);
        app = ApplicationEntry.getInstance();
        initView();
        getData();
    }

    private void initView() {

        fabu = (TextView) findViewById(R.id.fabu);
        fabu.setOnClickListener(this);
        ll = (RelativeLayout) findViewById(R.id.llll);
        imageView_nodata = (ImageView) findViewById(R.id.imageView_nodata);
        ibBack = (ImageView) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        queding = (TextView) findViewById(R.id.queding);
        // The confirm button is shown only in invite mode, under the same non-empty rcMemberguid
        // test that sets flag.
        if (rcMemberguid != null && !"".equals(rcMemberguid)) {
            queding.setVisibility(View.VISIBLE);
        }
        queding.setOnClickListener(this);
        lvList = (ListView) findViewById(R.id.zhiwei);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // jobId is recorded on every tap, in both modes; only in management mode does the
                // tap also open PositionInfo, passing the row's bean under the key "bundle" inside
                // the "data" extra.
                jobId = list.get(position).getId();
                if (flag == 0) {

                    Intent intent = new Intent(GuanLiZhiWei.this, PositionInfo.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle", list.get(position));
                    intent.putExtra("data", bundle);
                    startActivityForResult(intent,100);
                }
            }
        });


        lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GuanLiZhiWei.this);
                builder.setTitle("提示");
                builder.setMessage("确定删除？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request carries the id of the pressed row; position is final so this
                        // dialog callback can still read it after the long-press handler has
                        // returned.
                        String parm = "parm=DelJob&id=" + list.get(position).getId();
                        StringRequest request = new StringRequest(app.requestCompanyUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Any server answer, whatever its content, clears the rows and
                                // reloads from the server; a network error leaves the list as it
                                // was.
                                list.clear();
                                adapter.notifyDataSetChanged();
                                getData();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                        app.requestQueue.add(request);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return true;
            }
        });
        // ll is shown in place of the list whenever the adapter has no rows.
        lvList.setEmptyView(ll);
    }

    /**
     * 获取数据
     */
    public void getData() {
        // The value from Const.getUserInfo() is sent as memberguid, with type fixed at 0.
        String parm = "parm=SelectZhiweiList" + "&memberguid=" + Const.getUserInfo() + "&type=0";

        Log.d("GuanLiZhiWei", "职位管理" + parm);
        String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
        Log.d("GuanLiZhiWei", url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gs = new Gson();
                CompanyPosition position;
                try {
                    // A response Gson cannot parse becomes a fresh CompanyPosition, so the state
                    // check below still runs instead of throwing.
                    position = gs.fromJson(response, CompanyPosition.class);
                } catch (Exception e) {
                    position = new CompanyPosition();
                }
                // State 1 replaces the rows with the server list and shows the list. For example,
                // 3 positions returned gives 3 rows with fabu hidden, while 0 returned hides the
                // list and brings back fabu and the empty image.
                if (position.getState() == 1) {
                    fabu.setVisibility(View.GONE);
                    imageView_nodata.setVisibility(View.GONE);
                    lvList.setVisibility(View.VISIBLE);
                    positionList = position.getList();
                    list.clear();
                    list.addAll(positionList);
                    adapter.notifyDataSetChanged();
                    if (list != null && list.size() == 0) {
                        fabu.setVisibility(View.VISIBLE);
                        imageView_nodata.setVisibility(View.VISIBLE);
                        lvList.setVisibility(View.GONE);
                        lvList.setEmptyView(ll);
                    }
                } else {
                    // Any other state switches to the empty view only when no rows are held yet,
                    // so rows from an earlier load stay visible.
                    if (list != null && list.size() == 0) {
                        fabu.setVisibility(View.VISIBLE);
                        imageView_nodata.setVisibility(View.VISIBLE);
                        lvList.setVisibility(View.GONE);
                        lvList.setEmptyView(ll);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // A failed request is silently dropped, leaving the current rows and views unchanged.
        app.requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.queding:
                // No row tapped yet means no job to invite for, so nothing is sent.
                if (jobId == null) {
                    Toast.makeText(this, "您还没有选择职位", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Sends the candidate, the current user as the company, the selected job, and the
                // intent's o2o status and time in one query.
                String parm = "parm=YaoqingMianshi&rcid=" + rcMemberguid + "&qyid=" + Const.getUserInfo() + "&jobid=" + jobId + "&o2ostatus=" + O2OStatus + "&time=" + time;
                StringRequest request = new StringRequest(app.requestCompanyUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gs = new Gson();
                        BaseRes m;
                        try {
                            m = gs.fromJson(response, BaseRes.class);
                        } catch (Exception e) {
                            m = null;
                        }
                        // An empty or unreadable answer leaves the page open, as a failed request
                        // does.
                        if (m == null) {
                            return;
                        }
                        // States 1, 2 and 3 each toast the server's info text; any other parsed
                        // state shows nothing, but the page closes in every parsed case.
                        if (m.getState()==1){
                            Toast.makeText(GuanLiZhiWei.this, m.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                        if (m.getState()==2){
                            Toast.makeText(GuanLiZhiWei.this, m.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                        if(m.getState()==3){
                            Toast.makeText(GuanLiZhiWei.this, m.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                app.requestQueue.add(request);
                break;
            case R.id.fabu:
                // The publish page is opened without a request code; onRestart reloads the list
                // when the user comes back.
                Intent intent = new Intent(GuanLiZhiWei.this, FabuZhiwei.class);
                startActivity(intent);
                break;
        }
    }
}
