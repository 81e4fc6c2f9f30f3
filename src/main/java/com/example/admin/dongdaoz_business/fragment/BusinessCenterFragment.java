/*
 * Drives a screen that switches between a logged-in panel and a logged-out panel, depending on
 * whether Const.getUserInfo() returns an empty string. initData is the single refresh point: it
 * runs on view creation, on every onResume, and when a matching EventBean arrives. When a user is
 * logged in, it queues two independent Volley GET requests: getData fills the labels, badge and
 * logo and stores the package name in Const, while getCompanyInfo keeps the raw JSON for the
 * QiyeZiliao screen and stores the member type and location in Const. Clicks route to other
 * activities, and most of them first require a login and some also require network access.
 */
package com.example.admin.dongdaoz_business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.activitys.BuyVipActivity;
import com.example.admin.dongdaoz_business.activitys.FabuZhiwei;
import com.example.admin.dongdaoz_business.activitys.GuanLiZhiWei;
import com.example.admin.dongdaoz_business.activitys.LoginActivity;
import com.example.admin.dongdaoz_business.activitys.QiyeZiliao;
import com.example.admin.dongdaoz_business.activitys.Setting;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.CompanyInfo;
import com.example.admin.dongdaoz_business.entity.EventBean;
import com.example.admin.dongdaoz_business.entity.GetCompanyServe;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusinessCenterFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout goumaihuiyuan;
    private RelativeLayout noLogin;
    private RelativeLayout hasLogin;
    private RelativeLayout faBuZhiWei;
    private RelativeLayout guanLiZhiWei;
    private RelativeLayout qiYeZiLiao;
    private RelativeLayout setting;
    private RelativeLayout vip;
    //企业名称
    private TextView tvCompanyName;
    //企业等级
    private TextView tvGrade;

    private TextView chongZhi;
    private TextView shenJi;
    private TextView yaoyuerenshu;
    private TextView fuWuShu;
    private TextView yaoYueShu;
    private ImageView renzheng;
    private ImageView imgCompanyPic;

    private TextView readResume;
    private ApplicationEntry app;
    private String memberguid;
    private TextView login;
    private String companyInfoResponse;
    Intent loginIntent;
    /**
     * No threadMode is given, so EventBus delivers this on the thread that posts the event,
     * whatever the method name suggests.
     */
    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        // Only event id 2 combined with this exact string triggers a refresh; every other event is
        // ignored. Calling equals on the literal means a null eventStr simply fails the test.
        if(eventBean.getEventId()==2&&"chongxinhuoqu packname".equals(eventBean.getEventStr())){
            Log.d("BusinessCenterFragment","重新获取企业中心的数据");
            initData();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, which runs again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = ApplicationEntry.getInstance();
        // Runs every time the view is rebuilt, and is balanced by the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);
        memberguid = Const.getUserInfo();
        // Built once per view and reused by every click case that redirects to the login screen.
        loginIntent= new Intent(getActivity(), LoginActivity.class);
        // Inflated with a null parent, so root layout parameters declared in the XML are not
        // resolved against the container.
        View view = View.inflate(getActivity(), R.layout.fragment_business_center, null);
        initView(view);
        // initData already calls getData when logged in, and getData runs again on the next line,
        // even with an empty memberguid. The first display can therefore queue SelectCompanyPay
        // more than once, with each response overwriting the same views.
        initData();
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here means returning from login, editing or settings screens updates both the
        // panel choice and the counters.
        initData();
    }
    public  void initData(){
        // Only an empty string counts as logged out here; a null value falls through to the else
        // branch. By contrast, onClick treats both null and empty as logged out.
        if ("".equals(Const.getUserInfo())) {
            hasLogin.setVisibility(View.GONE);
            noLogin.setVisibility(View.VISIBLE);
            // Puts zero placeholder texts in place, so counts filled in by an earlier response do
            // not stay on screen.
            yaoyuerenshu.setText("0次/天");
            readResume.setText("0次");
            fuWuShu.setText("0人");
        } else if(hasLogin!=null&&noLogin!=null){
            hasLogin.setVisibility(View.VISIBLE);
            noLogin.setVisibility(View.GONE);
            // The two requests are independent, and their responses may arrive in either order.
            getData();
            getCompanyInfo();
        }
    }
    private void initView(View view) {
        goumaihuiyuan = (RelativeLayout) view.findViewById(R.id.goumaihuiyuan);
        goumaihuiyuan.setOnClickListener(this);
        renzheng = (ImageView) view.findViewById(R.id.renzheng);
        readResume = (TextView) view.findViewById(R.id.readResume);
        login = (TextView) view.findViewById(R.id.login);
        login.setOnClickListener(this);
        hasLogin = (RelativeLayout) view.findViewById(R.id.hasLogin);
        noLogin = (RelativeLayout) view.findViewById(R.id.noLogin);
        tvCompanyName = (TextView) view.findViewById(R.id.Companyname);
        tvGrade = (TextView) view.findViewById(R.id.tvGrade);
        yaoyuerenshu = (TextView) view.findViewById(R.id.yaoyuerenshu);
        fuWuShu = (TextView) view.findViewById(R.id.fuwushu);
        faBuZhiWei = (RelativeLayout) view.findViewById(R.id.fubuzhiwei);
        faBuZhiWei.setOnClickListener(this);
        guanLiZhiWei = (RelativeLayout) view.findViewById(R.id.guanlizhiwei);
        guanLiZhiWei.setOnClickListener(this);
        qiYeZiLiao = (RelativeLayout) view.findViewById(R.id.qiyeziliao);
        qiYeZiLiao.setOnClickListener(this);
        setting = (RelativeLayout) view.findViewById(R.id.setting);
        setting.setOnClickListener(this);
        imgCompanyPic = (ImageView) view.findViewById(R.id.imgCompanyPic);
    }
    @Override
    public void onClick(View v) {
        // Shared by the cases that use setClass; the login and VIP cases build or reuse their own
        // intents instead.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.login:
                startActivity(loginIntent);
                break;
            case R.id.fubuzhiwei:
                // Logged-out users are sent to login first; the network check runs only after
                // login passes. The same pattern repeats for the next two cases.
                if(Const.getUserInfo()==null||"".equals(Const.getUserInfo())){
                    startActivity(loginIntent);
                }else {
                    if(!MobileStateUtil.isNetworkAvailable(getActivity())){
                        Toast.makeText(getContext(),"当前网络不可用，请稍后再试",Toast.LENGTH_SHORT).show();
                    }else {
                        intent.setClass(getActivity(), FabuZhiwei.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.guanlizhiwei:
                if(Const.getUserInfo()==null||"".equals(Const.getUserInfo())){
                    startActivity(loginIntent);
                }else {
                    if(!MobileStateUtil.isNetworkAvailable(getActivity())){
                        Toast.makeText(getContext(),"当前网络不可用，请稍后再试",Toast.LENGTH_SHORT).show();
                    }else {
                        intent.setClass(getActivity(), GuanLiZhiWei.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.qiyeziliao:

                if(Const.getUserInfo()==null||"".equals(Const.getUserInfo())){
                    startActivity(loginIntent);
                }else {
                    if(!MobileStateUtil.isNetworkAvailable(getActivity())){
                        Toast.makeText(getContext(),"当前网络不可用，请稍后再试",Toast.LENGTH_SHORT).show();
                    }else {
                        // Sets a flag in Const before QiyeZiliao opens; this screen never reads
                        // the value back.
                        Const.setflag("xxx");
                        intent.setClass(getActivity(), QiyeZiliao.class);
                        // Passes the raw body from the last getCompanyInfo response. This is null
                        // if that response has not arrived yet during this view's lifetime.
                        intent.putExtra("companyInfoResponse",companyInfoResponse);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.goumaihuiyuan:
                // Buying requires a login but, unlike the cases above, performs no network check.
                if(Const.getUserInfo()==null||"".equals(Const.getUserInfo())){
                    startActivity(loginIntent);
                }else {
                    Intent it = new Intent(getActivity(), BuyVipActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.setting:
                // Settings opens with no login or network check.
                intent.setClass(getActivity(), Setting.class);
                startActivity(intent);
                break;
        }
    }

    public void getData() {

        // For a memberguid of abc this builds "parm=SelectCompanyPay&memberguid=abc". The whole
        // string then passes through VollayUtil.encodeUrl before being appended to the base URL.
        String parm1 = "parm=SelectCompanyPay" + "&memberguid=" + Const.getUserInfo();
        Log.d("BusinessCenterFragment", "查询企业资料和服务人数:" + parm1);
        String companyUrl = app.requestCompanyUrl + VollayUtil.encodeUrl(parm1);
        Log.d("BusinessCenterFragment", companyUrl);

        // This StringRequest constructor issues a GET. Volley calls both listeners on the main
        // thread, so updating views inside them is allowed.
        StringRequest getCompanyRequest = new StringRequest(companyUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                GetCompanyServe serve;
                Gson gs = new Gson();
                try {
                    // Gson returns null for empty input, which the null check below handles.
                    // Malformed JSON is replaced by a freshly constructed GetCompanyServe.
                    serve = gs.fromJson(s, GetCompanyServe.class);
                } catch (Exception e) {
                    serve = new GetCompanyServe();
                }
                if (serve != null && serve.getState() == 1) {
                    // Once state is 1, getList() is assumed to be non-null; every read below
                    // depends on it.
                    if (serve.getList().getGongsiming() != null) {
                        tvCompanyName.setText(serve.getList().getGongsiming());
                    }
                    // A membertype of exactly 1 shows the renzheng image; any other value hides
                    // it.
                    if (serve.getList().getMembertype() == 1) {
                        renzheng.setVisibility(View.VISIBLE);
                    } else {
                        renzheng.setVisibility(View.GONE);
                    }
                    if (serve.getList().getPackname() != null) {
                        tvGrade.setText(serve.getList().getPackname());
                        //存储package name
                        Const.setPackname(serve.getList().getPackname());
                    }
                    if (serve.getList().getChargefee() != null) {
                    }
                    if (serve.getList().getTuisongcount() != null) {
                        fuWuShu.setText(serve.getList().getTuisongcount());
                    }
                    // For example, a readmobilecount of 3 produces the text "3次".
                    readResume.setText(serve.getList().getReadmobilecount() + "次");
                    // String concatenation never produces null, so this branch runs for every
                    // accepted response.
                    if ((serve.getList().getMany() + "") != null) {
                        yaoyuerenshu.setText(serve.getList().getYaoqingcount());
                    }
                    // Both null and empty logo values fall back to the bundled yuan drawable.
                    if(!TextUtils.isEmpty(serve.getList().getQiyelogo())){
                        ImageLoader.getInstance().displayImage( serve.getList().getQiyelogo(), imgCompanyPic);
                    }else {
                        imgCompanyPic.setImageResource(R.drawable.yuan);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Unlike in getCompanyInfo, the queue is used here without a null check.
        app.requestQueue.add(getCompanyRequest);
    }

    public void getCompanyInfo() {
        String parm = "parm=SetCompany&memberguid=" + Const.getUserInfo();
        Log.d("BusinessCenterFragment", "查询企业资料" + parm);
        String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
        Log.d("BusinessCenterFragment", url);
        StringRequest getCompanyRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The raw body is saved before parsing, so QiyeZiliao receives it even if parsing
                // fails.
                companyInfoResponse = s;
                CompanyInfo companyInfo;
                Gson gs = new Gson();
                try {
                    companyInfo = gs.fromJson(s, CompanyInfo.class);
                } catch (Exception e) {
                    companyInfo = new CompanyInfo();
                }
                if (companyInfo != null && companyInfo.getState() == 1) {
                    List<CompanyInfo.ListEntity> list = companyInfo.getList();
                    // Only the first element is read, so an accepted response must carry at least
                    // one entry in its list.
                    Const.setMemberType(list.get(0).getMembertype());
                    Const.setLocation(list.get(0).getBaiduzuobiao());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // If no queue exists, the request is silently skipped, and companyInfoResponse and the
        // Const values keep their earlier contents.
        if (app.requestQueue != null) {
            app.requestQueue.add(getCompanyRequest);
        }
    }


}
