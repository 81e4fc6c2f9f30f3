/*
 * Shows one candidate's detail screen and lets the user withdraw the request sent to that
 * candidate. onCreate reads the list item and a caller number from the intent, fills name,
 * position and time from the item, then asks the server for the full profile and fills age,
 * education, rating, phone and avatar once it arrives. A confirmed tap on the bottom button sends
 * a cancel request, and on success the activity returns the caller number as its result code and
 * closes. Back taps and key presses also return that code and close.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.JavaBean.BaseBean;
import com.example.admin.dongdaoz_business.JavaBean.Fragment7Bean;
import com.example.admin.dongdaoz_business.JavaBean.RenCaiDetail;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.example.admin.dongdaoz_business.widget.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Calendar;
import java.util.Random;

//人才邀请详情页，可取消邀请
public class  YaoQingDetailActivity extends Activity implements View.OnClickListener{

    /**
     * Every view field below is package-visible and filled by the binder during ButterKnife.bind;
     * none can be used before that call in onCreate.
     */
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
    @Bind(R.id.imageview_top)
    ImageView imageview_top;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.rating1)
    RatingBar rating1;
    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_xueli)
    TextView tv_xueli;
    @Bind(R.id.tv_gongzuojinyan)
    TextView tv_gongzuojinyan;
    @Bind(R.id.tv_zhuangtai)
    TextView tv_zhuangtai;
    @Bind(R.id.ll_gerenxinxi)
    LinearLayout llGerenxinxi;
    @Bind(R.id.tv_zhiwei)
    TextView tv_zhiwei;
    @Bind(R.id.tv_yuyueshijian)
    TextView tv_yuyueshijian;
    @Bind(R.id.tv_diqu)
    TextView tv_diqu;
    @Bind(R.id.tv_xinzi)
    TextView tv_xinzi;
    @Bind(R.id.tv_zhiweiyingxiang)
    TextView tv_zhiweiyingxiang;
    @Bind(R.id.tv_ziwojieshao)
    TextView tv_ziwojieshao;
    @Bind(R.id.bt_bottom)
    Button bt_bottom;
    @Bind(R.id.llayBottom)
    LinearLayout llayBottom;
    @Bind(R.id.imgLogo)
    CircleImageView imgLogo;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.llb)
    LinearLayout llb;
    @Bind(R.id.phonenum)
    TextView phonenum;
    /**
     * Set once in initData from the intent; both server requests take their ids from it, so it
     * must be non-null before either runs.
     */
    private Fragment7Bean.ListBean item;
    /**
     * Stays null until the profile response arrives; setData and the phone click handler read it
     * only after that.
     */
    private RenCaiDetail bean;
    /**
     * Caller number from the intent; 7 and 8 choose the title and are returned as the result code,
     * and any other value leaves the layout defaults and sets no result.
     */
    private int fragmentnum;
    /**
     * Four entries each, matching the bound of nextInt(4) in setData, which yields indexes 0 to 3.
     */
    private int boyPhoto[] = {R.mipmap.boy1,R.mipmap.boy2,R.mipmap.boy3,R.mipmap.boy4};//本地默认男生头像
    private int girlPhoto[] = {R.mipmap.girl1,R.mipmap.girl2,R.mipmap.girl3,R.mipmap.girl4};//本地默认女生头像

    /**
     * The order matters: the layout before binding, binding before initData writes to views, and
     * initData before the profile request because that request reads item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqingdetail);
        //android4.4版本修改状态栏的背景色的方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bars exist only from KITKAT on, so older versions skip the flag
            // and only the tint manager runs.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //使用第三方工具更改状态栏的颜色和使用透明背景
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // 设置状态栏的颜色
        tintManager.setTintColor(Color.parseColor("#f36140"));
        //初始化注解框架
        ButterKnife.bind(this);
        //初始化view
        initView();
        //初始化数据
        initData();
        //初始化监听器
        initListener();
        //通过memberid获取人才基本信息
        getRenCaiInfoByMemberid();
    }

    /**
     * Builds the query with the item's member id, encodes it and appends it to the shared base
     * URL, then queues a GET on the application's Volley queue. Volley delivers the response on
     * the main thread, so setData may touch views directly.
     */
    private void getRenCaiInfoByMemberid(){
        String parm = "parm=GetRencaiinfoByMeguid&memberguid="+item.getRencaiid();
        Log.d("XianXiaDetailActivity", "getRenCaiInfoByMemberid,parm=" + parm);
        String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm);
        Log.d("XianXiaDetailActivity", "getRenCaiInfoByMemberid,url=" + url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("XianXiaDetailActivity", "response=" + response);
                Gson g = new Gson();
                // The whole response is mapped onto the profile class; setData then reads its
                // nested list object for every field.
                bean = g.fromJson(response,RenCaiDetail.class);
                setData();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a log line is written, so the screen keeps just the fields set
                // from the intent item.
                Log.d("XianXiaDetailActivity", error.toString());
            }
        });
        ApplicationEntry.getInstance().requestQueue.add(request);
    }

    /**
     * Copies profile fields into the views, sets up calling the phone number, and picks a rating
     * and avatar with defaults when the server leaves them empty.
     */
    private void setData(){
        Calendar calendar = Calendar.getInstance();
        // Age is the current calendar year minus the birth year, so a birth year 25 below the
        // current one shows 25 plus the suffix; month and day are ignored.
        tv_age.setText((calendar.get(Calendar.YEAR) - bean.getList().getChushengnianfen()) + "岁");
        tv_xueli.setText(bean.getList().getXuelicn());
        tv_gongzuojinyan.setText(bean.getList().getGongzuonianfen() + "年");
        tv_zhuangtai.setText(bean.getList().getZhuangtaicn());
        tv_zhiweiyingxiang.setText("职位意向：" +bean.getList().getZhiweicn());
        tv_diqu.setText(bean.getList().getDiqucn());
        tv_xinzi.setText(bean.getList().getQiwangyuexin());
        tv_ziwojieshao.setText(bean.getList().getJieshao());
        String xingji = bean.getList().getXingji();
        Log.d("XianXiaDetailActivity", "xingji=" + xingji);
        //设置联系电话
        phonenum.setText(bean.getList().getMobile());
        //打电话activity
        phonenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The tel: scheme hands the number to the dialer, and ACTION_CALL asks it to start
                // the call directly instead of showing the dialer first.
                intent.setData(Uri.parse("tel:"+bean.getList().getMobile()));
                startActivity(intent);
            }
        });
        // A value like "4.5" becomes a rating of 4.5; an empty value falls back to 2.
        if (!TextUtils.isEmpty(xingji)){
            rating1.setRating(Float.parseFloat(xingji));
        }else{
            rating1.setRating(Float.parseFloat("2"));
        }
        //设置头像
        String touxiangUrl = bean.getList().getTouxiang();
        // With an avatar URL the image loader fetches it into the circle view; otherwise a random
        // local picture is chosen by sex.
        if(!StringUtil.isEmpty(touxiangUrl)){
            ImageLoader.getInstance().displayImage(touxiangUrl,imgLogo);
        }else{
            // iv_sex is only set in this fallback branch, and a sex matching neither literal
            // leaves both images as they were.
            if("男".equals(bean.getList().getSex())){
                iv_sex.setImageResource(R.mipmap.boy);
                imgLogo.setImageResource(boyPhoto[new Random().nextInt(4)]);
            }else if("女".equals(bean.getList().getSex())){
                iv_sex.setImageResource(R.mipmap.girl);
                imgLogo.setImageResource(girlPhoto[new Random().nextInt(4)]);
            }
        }
    }

    /**
     * Reads the nested bundle stored under "item", which holds the serialized list item under the
     * same key and the caller number under "fragment" with a default of 0.
     */
    private void initData(){
        Bundle bundle = getIntent().getBundleExtra("item");
        item = (Fragment7Bean.ListBean)bundle.getSerializable("item");
        fragmentnum = bundle.getInt("fragment",0);
        // Both known callers show the bottom bar and the same background picture and differ only
        // in title text; other numbers leave the layout's own title and visibility.
        switch (fragmentnum){
            case 7:
                tvTitleHomepage.setText("预约人才详情");
                llayBottom.setVisibility(View.VISIBLE);
                imageview_top.setBackgroundResource(R.drawable.yiyaoqingdengdaihuiying);
                break;
            case 8:
                tvTitleHomepage.setText("邀请人才详情");
                llayBottom.setVisibility(View.VISIBLE);
                imageview_top.setBackgroundResource(R.drawable.yiyaoqingdengdaihuiying);
                break;
        }
        Log.d("XianXiaDetailActivity","item:"+item);
        // The status string picks a foreground image drawn over the background set above; "1" and
        // "2" each have a picture, and any other value keeps only the background.
        String zhuangtai = item.getZhuangtaicn();
        if ("1".equals(zhuangtai)){
            imageview_top.setImageResource(R.drawable.yiyaoqingjieshouyaoqing);
        }else if("2".equals(zhuangtai)){
            imageview_top.setImageResource(R.drawable.jujueyaoqing);
        }else if("3".equals(zhuangtai)){

        }
        tv_name.setText(item.getRealname());
        tv_zhiwei.setText(item.getBiaoti());
        tv_yuyueshijian.setText("到企业面试时间：" +item.getYuyuetime());

    }

    /**
     * Only the back button and the bottom button go through this class's onClick; the phone
     * listener is attached in setData.
     */
    private void initListener(){
        bt_bottom.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    private void initView(){

    }

    /**
     * For the back button, 7 or 8 is returned as the result code before finishing; any other
     * caller number finishes with no result set.
     */
    @Override
    public void  onClick(View v){
        switch (v.getId()){
            case R.id.ibBack:
                switch (fragmentnum){
                    case 7:
                        setResult(7);
                        break;
                    case 8:
                        setResult(8);
                        break;
                }
                finish();
                break;
            // Asks for confirmation before sending the cancel request.
            case R.id.bt_bottom://取消邀请面试操作
                (new AlertDialog.Builder(YaoQingDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定取消邀请面试吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // 获取网络连接
                                        if (!MobileStateUtil.isNetworkAvailable(YaoQingDetailActivity.this)) {
                                            Toast.makeText(YaoQingDetailActivity.this, "当前网络不可用,请稍后再试!",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            CancleYaoQing();
                                            dialog.dismiss();
                                        }
                                    }
                                }
                        )
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }
                        )).show();
               break;
        }
    }
    /**
     * Sends the item's record id as the cancel request, built and queued like the profile request.
     * A state of 1 shows a success toast, sets the caller number as the result and closes; any
     * other state shows the server's info text and the screen stays open.
     */
    private void CancleYaoQing(){
        String parm = "parm=CancelYaoqing&id="+item.getId();
        Log.d("YaoQingDetailActivity", "CancleYaoQing,parm=" + parm);
        String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm);
        Log.d("YaoQingDetailActivity", "CancleYaoQing,url=" + url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("YaoQingDetailActivity", "response=" + response);
                Gson g = new Gson();
                BaseBean bean = g.fromJson(response,BaseBean.class);
                if(1 == bean.getState()){
                    Toast.makeText(YaoQingDetailActivity.this, "取消邀请成功", Toast.LENGTH_SHORT).show();
                    switch (fragmentnum){
                        case 7:
                            setResult(7);
                            break;
                        case 8:
                            setResult(8);
                            break;
                    }
                    finish();
                }else{
                    Toast.makeText(YaoQingDetailActivity.this,bean.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged, with no toast, and the screen stays open.
                Log.d("XianXiaDetailActivity", error.toString());
            }
        });
        ApplicationEntry.getInstance().requestQueue.add(request);
    }

    //按下任意按键时设置返回结果并关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key code, not just back, sets the same result as the back button and
        // finishes, then still passes the event to the default handling.
        switch (fragmentnum){
            case 7:
                setResult(7);
                break;
            case 8:
                setResult(8);
                break;
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
