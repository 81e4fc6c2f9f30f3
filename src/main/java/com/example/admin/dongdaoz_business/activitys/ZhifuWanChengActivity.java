/*
 * Shows the confirmation after a membership package has been paid for. The package item and the
 * order number come from the intent, and the current date is shown as the payment time. Labels are
 * filled only when the item is present. Closing the screen with the back button or with any key
 * posts two EventBus events: code 1 closes the purchase screens, and code 2 asks for the package
 * name to be fetched again. The invoice button forwards the item and the order number to
 * SuoYaoFaPiaoActivity.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.EventBean;
import com.example.admin.dongdaoz_business.entity.VipType;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ZhifuWanChengActivity extends Activity implements View.OnClickListener {


    @Bind(R.id.ibBack)
    ImageButton ibBack;
    @Bind(R.id.tv_title_homepage)
    TextView tvTitleHomepage;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.imgShare)
    ImageView imgShare;
    @Bind(R.id.vInclude)
    RelativeLayout vInclude;
    @Bind(R.id.miaoshu)
    TextView miaoshu;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.suoyaofapiao)
    TextView suoyaofapiao;
    @Bind(R.id.tv_orderno)
    TextView tv_orderno;
    @Bind(R.id.tv_packname)
    TextView tv_packname;
    @Bind(R.id.tv_packprice)
    TextView tv_packprice;
    @Bind(R.id.tv_time)
    TextView tv_time;

    /**
     * May be null when the intent has no "item" extra; the package labels then keep their layout
     * defaults.
     */
    private VipType.ListBean item;
    private String orderno="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifuwancheng);
        // ButterKnife.bind must run before the code below uses any of the annotated fields.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        // Registers this activity with the application object.
        ApplicationEntry.getInstance().addActivity(this);
        item = (VipType.ListBean) getIntent().getSerializableExtra("item");
        orderno = getIntent().getStringExtra("orderno");
        // The order number is shown only together with the item, even though it comes from a
        // separate extra.
        if(item!=null){
            //流水账号
            Log.d("ZhifuWanChengActivity","流水号:"+orderno);
            tv_orderno.setText(orderno);

            //产品名称
            String s="购买东道主"+item.getPackname()+"会员";
            tv_packname.setText(s);
            Log.d("ZhifuWanChengActivity","产品名称"+s);
            //实付金额
            tv_packprice.setText(item.getPackprice());
            Log.d("ZhifuWanChengActivity","实付金额"+item.getPackprice());

            //支付时间
            Date now=new Date();
            // The payment time is the device's current date when this screen opens, as zero-padded
            // year/month/day; it does not come from the server.
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd");
            String dangqianshijian=dateFormat.format(now);
            Log.d("ZhifuWanChengActivity","支付时间"+dangqianshijian);
            tv_time.setText(dangqianshijian);
        }
        initView();
        initData();

        initListener();
    }


    private void initListener() {
        ibBack.setOnClickListener(this);
        suoyaofapiao.setOnClickListener(this);
    }

    /**
     * Builds the headline and amount from the package, for example a packprice of "300" shows as
     * "付款金额： ￥300元".
     */
    private void initData() {
        if(item!=null){
            miaoshu.setText("恭喜您，成功购买东道主"+item.getPackname()+"会员");
            money.setText("付款金额： ￥"+item.getPackprice()+"元");
        }
    }

    private void initView() {
        tvTitleHomepage.setText("支付完成");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both events are posted before finish, so that screens listening on EventBus can
            // react while this one closes.
            case R.id.ibBack:
                //关闭BuyVipActivity和BuyVipActivity2
                EventBus.getDefault().post(
                        new EventBean(1,"finish BuyVipActivity and BuyVipActivity2",null));
                //重新获取packname
                EventBus.getDefault().post(
                        new EventBean(2,"chongxinhuoqu packname",null));

                finish();
                break;
            case R.id.suoyaofapiao:
                // The item is passed under "zhifuwancheng" with an origin tag, so that the invoice
                // screen can tell where it was opened from.
                Intent it=new Intent(this,SuoYaoFaPiaoActivity.class);
                it.putExtra("zhifuwancheng",item);
                it.putExtra("from","from ZhiFuWanChengActivity");
                it.putExtra("orderno",orderno);
                startActivity(it);
                break;
        }
    }

    /**
     * Runs for every key press, not only back: it posts the same two events, finishes, and then
     * passes the key on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //关闭BuyVipActivity和BuyVipActivity2
        EventBus.getDefault().post(
                new EventBean(1,"finish BuyVipActivity and BuyVipActivity2",null));
        //重新获取packname
        EventBus.getDefault().post(
                new EventBean(2,"chongxinhuoqu packname",null));

        finish();

        return super.onKeyDown(keyCode, event);
    }
}
