/*
 * Runs the purchase as a chain of callbacks: the package list fills mList, and a tap records an
 * index in selected. 立即购买 then starts CreateOrder, whose success calls pay, which in turn calls
 * PayOrder. Two fields carry state across the chain: selected indexes mList, and buying is true
 * from the order request until the chain stops on any branch. The screen also listens on EventBus
 * and closes itself when event 1 arrives.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import billing.Billing;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.adapter.CommonAdapter;
import com.example.admin.dongdaoz_business.adapter.ViewHolder;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.entity.EventBean;
import com.example.admin.dongdaoz_business.entity.VipOrder;
import com.example.admin.dongdaoz_business.entity.VipType;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买会员: lists the VIP packages (GetVipList); "立即购买" creates an order for the chosen one
 * (CreateOrder), pays it through the billing service and has the server check the payment
 * (PayOrder), then shows ZhifuWanChengActivity. That screen posts EventBean 1 when it is left,
 * which closes this one. The title bar's "我的订单" opens MyOrderActivity.
 */
public class BuyVipActivity extends Activity implements View.OnClickListener {

    private ImageButton ibBack;
    private TextView tvTitleHomepage;
    private TextView tvSave;
    private ListView lvVip;
    private TextView tvBuy;

    private ApplicationEntry app;
    /**
     * Filled only by getVipList, which runs once per screen and only appends, so an index stored
     * in selected stays valid.
     */
    private List<VipType.ListBean> mList = new ArrayList<>();
    private CommonAdapter<VipType.ListBean> adapter;
    //选中的套餐，-1 表示未选
    private int selected = -1;
    //下单、支付进行中，防止重复下单
    private boolean buying = false;

    /**
     * Only event id 1 acts; other ids are ignored. Delivery is on the main thread, so calling
     * finish here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        if (eventBean.getEventId() == 1) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyvip);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        app = ApplicationEntry.getInstance();
        app.addActivity(this);
        // Registered in onCreate and removed in onDestroy. A stopped but still existing screen
        // still receives event 1 and closes.
        EventBus.getDefault().register(this);

        initView();
        initData();
        initListener();
        getVipList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        tvTitleHomepage = (TextView) findViewById(R.id.tv_title_homepage);
        tvSave = (TextView) findViewById(R.id.tvSave);
        lvVip = (ListView) findViewById(R.id.lv_vip);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvTitleHomepage.setText("购买会员");
        tvSave.setText("我的订单");
        tvSave.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The check mark shows only on the row whose position equals selected. With selected at
        // -1, no row shows it. INVISIBLE keeps the mark's space, so rows do not shift when the
        // choice changes.
        adapter = new CommonAdapter<VipType.ListBean>(this, mList, R.layout.item_vip_pack) {
            @Override
            public void convert(ViewHolder holder, VipType.ListBean bean) {
                holder.setText(R.id.tv_vip_packname, bean.getPackname() + "会员");
                // The price is shown exactly as the server returned it, with only the currency
                // sign added.
                holder.setText(R.id.tv_vip_packprice, "￥" + bean.getPackprice());
                holder.getView(R.id.tv_vip_check).setVisibility(
                        holder.getPosition() == selected ? View.VISIBLE : View.INVISIBLE);
            }
        };
        lvVip.setAdapter(adapter);
    }

    private void initListener() {
        ibBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        lvVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the choice; redrawing every row clears the previous row's
                // check mark.
                selected = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.tvSave:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case R.id.tv_buy:
                // Covers both no choice (-1) and an index past the list. For example, a failed
                // GetVipList leaves size 0, so any tap gets the prompt.
                if (selected < 0 || selected >= mList.size()) {
                    Toast.makeText(this, "请选择会员套餐", Toast.LENGTH_SHORT).show();
                } else if (!buying) {
                    createOrder(mList.get(selected));
                }
                break;
        }
    }

    //获取会员套餐
    private void getVipList() {
        // Without network the list stays empty; nothing retries the request, so the user has to
        // reopen the screen.
        if (!MobileStateUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        String parm = "parm=GetVipList";
        Log.d("BuyVipActivity", "获取会员套餐:" + parm);
        String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
        GsonRequest<VipType> request = new GsonRequest<VipType>(url, VipType.class,
                new Response.Listener<VipType>() {
                    @Override
                    public void onResponse(VipType response) {
                        // A state of 1 means success. Any other state, or a null list, leaves the
                        // list unchanged without a message.
                        if (response != null && response.getState() == 1 && response.getList() != null) {
                            mList.addAll(response.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("BuyVipActivity", "获取会员套餐失败:" + volleyError);
            }
        });
        app.requestQueue.add(request);
    }

    //下单
    private void createOrder(final VipType.ListBean item) {
        // Set before the request goes out, so a second tap during the round trip is ignored. Every
        // failure branch below clears it again.
        buying = true;
        // Const.getUserInfo supplies the member guid, which logout sets to an empty string. packid
        // identifies the chosen package.
        String parm = "parm=CreateOrder&memberguid=" + Const.getUserInfo() + "&packid=" + item.getId();
        Log.d("BuyVipActivity", "下单:" + parm);
        String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
        GsonRequest<VipOrder> request = new GsonRequest<VipOrder>(url, VipOrder.class,
                new Response.Listener<VipOrder>() {
                    @Override
                    public void onResponse(VipOrder response) {
                        // Only a state-1 reply that carries an order number goes on to payment;
                        // buying stays true through it.
                        if (response != null && response.getState() == 1
                                && !TextUtils.isEmpty(response.getOrderno())) {
                            pay(item, response.getOrderno());
                        } else {
                            buying = false;
                            // The server's message is shown if there is one; otherwise the failure
                            // shows nothing.
                            if (response != null && !TextUtils.isEmpty(response.getInfo())) {
                                Toast.makeText(BuyVipActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                buying = false;
                Log.d("BuyVipActivity", "下单失败:" + volleyError);
                Toast.makeText(BuyVipActivity.this, "下单失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        // Not cached, unlike the package list, so each order comes from the server and not from
        // Volley's cache.
        request.setShouldCache(false);
        app.requestQueue.add(request);
    }

    //支付，支付成功后由服务器确认
    private void pay(VipType.ListBean item, String orderno) {
        // Receives the order number and package price. A null result means payment did not
        // complete. Any other result counts as paid and leads to the PayOrder request.
        String receipt = Billing.pay(orderno, item.getPackprice());
        Log.d("BuyVipActivity", "订单" + orderno + "支付结果:" + receipt);
        if (receipt == null) {
            buying = false;
            Toast.makeText(this, "支付未完成，请重新支付", Toast.LENGTH_SHORT).show();
            return;
        }
        payOrder(item, orderno);
    }

    /**
     * The server confirms the payment by member guid and order number; the payment result itself
     * is not sent.
     */
    private void payOrder(final VipType.ListBean item, final String orderno) {
        String parm = "parm=PayOrder&memberguid=" + Const.getUserInfo() + "&orderno=" + orderno;
        Log.d("BuyVipActivity", "确认支付:" + parm);
        String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
        GsonRequest<BaseRes> request = new GsonRequest<BaseRes>(url, BaseRes.class,
                new Response.Listener<BaseRes>() {
                    @Override
                    public void onResponse(BaseRes response) {
                        // Cleared on every reply, success or not, so a return to this screen can
                        // buy again.
                        buying = false;
                        if (response != null && response.getState() == 1) {
                            Intent it = new Intent(BuyVipActivity.this, ZhifuWanChengActivity.class);
                            // Passed as a Serializable extra; SuoYaoFaPiaoActivity reads the same
                            // type back with getSerializableExtra.
                            it.putExtra("item", item);
                            it.putExtra("orderno", orderno);
                            startActivity(it);
                        } else {
                            if (response != null && !TextUtils.isEmpty(response.getInfo())) {
                                Toast.makeText(BuyVipActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                buying = false;
                Log.d("BuyVipActivity", "确认支付失败:" + volleyError);
                Toast.makeText(BuyVipActivity.this, "支付结果查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        // Also uncached, so a confirmation never comes from an earlier reply.
        request.setShouldCache(false);
        app.requestQueue.add(request);
    }
}
