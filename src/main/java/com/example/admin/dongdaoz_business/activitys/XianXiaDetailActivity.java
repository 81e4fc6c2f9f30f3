/*
 * Shows one interview booking's candidate and lets the company mark a no-show or submit a
 * three-part rating. onCreate binds the views, reads the passed list item and the mode number
 * fragmentnum from the intent, then getRenCaiInfoByMemberid queues a Volley request whose response
 * fills the page through setData. When the mode is 3 it also queues a request for the saved
 * rating. The mode sets the title and which bottom or rating sections show, and it is returned as
 * the result code on leaving. A successful rating switches the mode to 3 and reloads. All state is
 * held in the activity's fields and changed only from click handlers and Volley callbacks.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.JavaBean.Fragment1Bean;
import com.example.admin.dongdaoz_business.JavaBean.RenCaiDetail;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.entity.RencaiPingjia;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.example.admin.dongdaoz_business.view.AlertDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Calendar;
import java.util.Random;

/**
 * 线下详情
 */
public class XianXiaDetailActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.ibBack)
    ImageButton ibBack;
    @Bind(R.id.tv_title_homepage)
    TextView tvTitleHomepage;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_xueli)
    TextView tv_xueli;
    @Bind(R.id.tv_gongzuojinyan)
    TextView tv_gongzuojinyan;
    @Bind(R.id.tv_zhuangtai)
    TextView tv_zhuangtai;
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
    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.star1)
    ImageView star1;
    @Bind(R.id.star2)
    ImageView star2;
    @Bind(R.id.star3)
    ImageView star3;
    @Bind(R.id.star4)
    ImageView star4;
    @Bind(R.id.star5)
    ImageView star5;
    @Bind(R.id.pingjia)
    TextView pingjia;
    @Bind(R.id.zonghepingjia)
    RatingBar zonghepingjia;
    @Bind(R.id.mianshitaidu)
    RatingBar mianshitaidu;
    @Bind(R.id.rencaixingxiang)
    RatingBar rencaixingxiang;
    /**
     * Container for the saved-rating block. It is hidden until the mode is 3, either from the
     * intent or after a successful submission.
     */
    @Bind(R.id.rencaipingjia)
    LinearLayout rencaipingjia;
    @Bind(R.id.pingjiarencai)
    TextView pingjiarencai;
    @Bind(R.id.phonenum)
    TextView phonenum;
    @Bind(R.id.rencaiweidao)
    TextView rencaiweidao;
    /**
     * Anchor view for showing the rating popup in the centre of the screen.
     */
    @Bind(R.id.root)
    RelativeLayout root;
    /**
     * Bottom action area. It is shown only in mode 2, where the company can still rate or report a
     * no-show.
     */
    @Bind(R.id.BottomLayout)
    RelativeLayout BottomLayout;
    @Bind(R.id.renzheng)
    ImageView renzheng;
    /**
     * Confirmation dialog for the no-show action. It is rebuilt on each tap and dismissed from its
     * own button handlers and the request's success callback.
     */
    private AlertDialog dialog;
    /**
     * The five star views in display order. It is filled by initView after binding and indexed 0
     * to 4 by setData to light the first N stars.
     */
    private ImageView[] stars;
    /**
     * Last parsed candidate detail. It is set only in the first request's success callback, so the
     * phone click handler reads the number from the most recent response.
     */
    private RenCaiDetail bean;
    private ApplicationEntry app;
    /**
     * The booking row passed in the intent. Its getRencaiid is sent as the candidate id, its getId
     * as the booking id, and its name, title and time fill the header.
     */
    private Fragment1Bean.ListBean item;
    /**
     * Mode from the intent extra "fragment", default 0. Values 1 to 4 choose the title, the
     * visible sections and the result code; any other value leaves the layout defaults and sets no
     * result.
     */
    private int fragmentnum;
    PopupWindow popupWindow1;
    PopupWindow popupWindow2;
    /**
     * Four placeholder avatars for each sex, picked at random when the candidate has no photo URL.
     * The index range 0 to 3 used in setData matches these four-element arrays.
     */
    int[] logo_girls = {R.mipmap.girl1, R.mipmap.girl2, R.mipmap.girl3, R.mipmap.girl4};
    int[] logo_boys = {R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianxiadetail2);
        app = ApplicationEntry.getInstance();
        // Translucent status bar is only set from KitKat on. The tint manager below then colours
        // the area behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));



        // Must run before initView, because the stars array is built from bound fields and would
        // otherwise hold nulls.
        ButterKnife.bind(this);
        initView();
        // initData has to come before the request, since it sets item and fragmentnum, which the
        // request reads.
        initData();
        initListener();
        getRenCaiInfoByMemberid();
    }

    /**
     * Queues a GET whose URL is the company base URL plus the encoded parm string with the
     * candidate and company ids. Gson parses the response into bean without a try block, and
     * setData fills the page. On error only a log line is written, so the header from initData
     * stays as it was. The saved-rating request is added only in mode 3. The two responses may
     * arrive in either order, but they update different views.
     */
    private void getRenCaiInfoByMemberid() {
        String parm = "parm=GetRencaiinfoByMeguidNew&memberguid=" + item.getRencaiid() + "&qymemberguid=" + Const.getUserInfo();
        String url = ApplicationEntry.getInstance().requestCompanyUrl + VollayUtil.encodeUrl(parm);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("XianXiaDetailActivity", "response=" + response);
                Gson gson = new Gson();
                bean = gson.fromJson(response, RenCaiDetail.class);
                setData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("XianXiaDetailActivity", error.toString());
            }
        });
        ApplicationEntry.getInstance().requestQueue.add(request);

        if (fragmentnum == 3) {
            String parms = "parm=SelectPingjiaRencai&yuyueid=" + item.getId();
            // This URL is encoded with StringUtil.encodeUrl, while the detail request above uses
            // VollayUtil.encodeUrl.
            StringRequest request1 = new StringRequest(ApplicationEntry.getInstance().requestCompanyUrl + StringUtil.encodeUrl(parms), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    RencaiPingjia info;
                    try {
                        info = gson.fromJson(response, RencaiPingjia.class);
                    } catch (Exception e) {
                        // A body that Gson cannot parse falls back to an empty RencaiPingjia, so
                        // the state check below decides whether anything is shown.
                        info = new RencaiPingjia();
                    }
                    if (info.getState() == 1) {
                        // fenshu1, fenshu2 and fenshu3 map to the same three bars whose values are
                        // sent as rencaipingjia, mianshitaidu and zonghepingjia when rating.
                        rencaixingxiang.setRating(info.getList().getFenshu1());
                        mianshitaidu.setRating(info.getList().getFenshu2());
                        zonghepingjia.setRating(info.getList().getFenshu3());
                        // Missing, blank or whitespace-only text shows the 暂无 placeholder. Otherwise
                        // the untrimmed text is shown.
                        if (info.getList().getNeirong() == null || "".equals(info.getList().getNeirong().trim())) {
                            pingjia.setText("对该人才的评价：暂无");
                        } else {
                            pingjia.setText("对该人才的评价：" + info.getList().getNeirong());
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("XianXiaDetailActivity", error.toString());
                }
            });
            ApplicationEntry.getInstance().requestQueue.add(request1);
        }
    }

    /**
     * Writes the parsed candidate into the views only when the response state is 1; any other
     * state leaves the page as initData set it. The age is the current calendar year minus the
     * birth year, for example a birth year 30 less than the current year shows "30岁". An empty
     * zhiweicn falls back to the fixed "职位意向：销售总监" text.
     */
    private void setData() {
        if (bean.getState() == 1) {
            Calendar calendar = Calendar.getInstance();
            Log.i("getChushengnianfen", bean.getList().getChushengnianfen() + "年");
            tv_age.setText((calendar.get(Calendar.YEAR) - bean.getList().getChushengnianfen()) + "岁");
            tv_xueli.setText(bean.getList().getXuelicn());
            tv_gongzuojinyan.setText(bean.getList().getGongzuonianfen() + "年");
            tv_zhuangtai.setText(bean.getList().getZhuangtaicn());
            if (bean.getList().getZhiweicn() == null || "".equals(bean.getList().getZhiweicn())) {
                tv_zhiweiyingxiang.setText("职位意向：销售总监");
            } else {
                tv_zhiweiyingxiang.setText("职位意向：" + bean.getList().getZhiweicn());
            }
            tv_diqu.setText(bean.getList().getDiqucn());
            tv_xinzi.setText(bean.getList().getQiwangyuexin());
            tv_ziwojieshao.setText(bean.getList().getJieshao());
            phonenum.setText(bean.getList().getMobile());
            // The call starts only if CALL_PHONE is already granted; otherwise the tap does
            // nothing and no permission is asked for.
            phonenum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + bean.getList().getMobile());
                    intent.setData(data);
                    if (ActivityCompat.checkSelfPermission(XianXiaDetailActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);

                }
            });
            // The renzheng badge is visible only when the logged-in member type is the string "1".
            if ("1".equals(Const.getMemberType())) {
                renzheng.setVisibility(View.VISIBLE);
            } else {
                renzheng.setVisibility(View.GONE);
            }
            // Lights the first N stars from xingji and clears the rest. For example, "3" selects
            // stars 0 to 2 and clears 3 and 4. An empty string is treated as two stars. A null
            // value skips both branches and leaves the stars as the layout drew them.
            String star = bean.getList().getXingji();
            if ("".equals(star)) {
                for (int i = 0; i < 2; i++) {
                    stars[i].setImageResource(R.drawable.star_selected);
                }
                for (int i = 2; i < 5; i++) {
                    stars[i].setImageResource(R.drawable.star);
                }
            } else if ((star != null && !"".equals(star))) {
                for (int i = 0; i < Integer.parseInt(star); i++) {
                    stars[i].setImageResource(R.drawable.star_selected);
                }
                for (int i = Integer.parseInt(star); i < 5; i++) {
                    stars[i].setImageResource(R.drawable.star);
                }
            }

            //设置人才头像开始
            String touxiangUrl=bean.getList().getTouxiang();
            // A photo URL is loaded by ImageLoader. Without one, a random placeholder for the
            // candidate's sex is used, so it can differ each time setData runs. A sex other than 男
            // or 女 leaves the layout's default image.
            if (!StringUtil.isEmpty(touxiangUrl)) {
                ImageLoader.getInstance().displayImage(touxiangUrl, imgLogo);
            } else {
                if ("男".equals(bean.getList().getSex())) {
                    iv_sex.setBackgroundResource(R.mipmap.boy);
                    imgLogo.setImageResource(logo_boys[new Random().nextInt(4)]);
                } else if ("女".equals(bean.getList().getSex())) {
                    iv_sex.setBackgroundResource(R.mipmap.girl);
                    imgLogo.setImageResource(logo_girls[new Random().nextInt(4)]);
                }
            }
            //设置人才头像结束

            //设置性别
            if ("男".equals(bean.getList().getSex())) {
                iv_sex.setBackgroundResource(R.mipmap.boy);
            } else if ("女".equals(bean.getList().getSex())) {
                iv_sex.setBackgroundResource(R.mipmap.girl);
            }

        }
    }

    /**
     * Reads the booking and the mode from a nested bundle under the key "item". Both the bundle
     * and its "item" entry must be present, because item is used right below and in the requests.
     * Modes 1 and 4 share the same title and layout.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("item");
        item = (Fragment1Bean.ListBean) bundle.getSerializable("item");
        fragmentnum = bundle.getInt("fragment", 0);
        switch (fragmentnum) {
            case 1:
                tvTitleHomepage.setText("预约详情");
                BottomLayout.setVisibility(View.GONE);
                break;
            case 2:
                tvTitleHomepage.setText("评价人才");
                BottomLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitleHomepage.setText("评价详情");
                rencaipingjia.setVisibility(View.VISIBLE);
                BottomLayout.setVisibility(View.GONE);
                break;
            case 4:
                tvTitleHomepage.setText("预约详情");
                BottomLayout.setVisibility(View.GONE);
                break;
        }

        Log.d("XianXiaDetailActivity", "item:" + item);
        tv_name.setText(item.getRealname());
        tv_zhiwei.setText(item.getBiaoti());
        tv_yuyueshijian.setText("到企业面试时间：" + item.getYuyuetime());
    }

    private void initListener() {
        ibBack.setOnClickListener(this);
    }

    private void initView() {
        // The order here fixes which star each setData index lights.
        stars = new ImageView[]{star1, star2, star3, star4, star5};
        rencaiweidao.setOnClickListener(this);
        pingjiarencai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back arrow and back key leave the same way: the result code equals the mode, so the
        // caller learns whether a rating was made in this visit, since a successful one moves the
        // mode to 3.
        switch (v.getId()) {
            case R.id.ibBack:
                switch (fragmentnum) {
                    case 1:
                        setResult(1);
                        break;
                    case 2:
                        setResult(2);
                        break;
                    case 3:
                        setResult(3);
                        break;
                    case 4:
                        setResult(4);
                        break;
                }
                finish();
                break;
            case R.id.rencaiweidao:
                // Asks for confirmation, then sends UpdateQyStatus with qyStatus=3 for this
                // booking. On success the server's info text is toasted and the dialog closes. On
                // a network error nothing is shown and the dialog stays open.
                dialog = new AlertDialog(this).builder();
                dialog
                        .setTitle("提示")
                        .setMsg("您确定人才(" + item.getRealname() + ")没有来面试?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String parms = "parm=UpdateQyStatus&qyStatus=3&id=" + item.getId();
                                StringRequest request1 = new StringRequest(ApplicationEntry.getInstance().requestCompanyUrl + StringUtil.encodeUrl(parms), new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Gson gson = new Gson();
                                        BaseRes info = gson.fromJson(response, BaseRes.class);
                                        Toast.makeText(XianXiaDetailActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                app.requestQueue.add(request1);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.pingjiarencai:
                // Builds a full-screen rating popup. The three RatingBars and the pingjia TextView
                // declared below are the popup's own views. Inside the submit handler these names
                // refer to them, not to the page fields with the same names.
                View popView = LayoutInflater.from(this).inflate(R.layout.pingjiarencai_popview, null);
                popupWindow2 = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageView cancle = (ImageView) popView.findViewById(R.id.cancle);
                TextView textView = (TextView) popView.findViewById(R.id.textView);
                final RatingBar rencaixingxiang = (RatingBar) popView.findViewById(R.id.rencaixingxiang);
                final RatingBar mianshitaidu = (RatingBar) popView.findViewById(R.id.mianshitaidu);
                final RatingBar zonghepingjia = (RatingBar) popView.findViewById(R.id.zonghepingjia);
                final TextView pingjia = (TextView) popView.findViewById(R.id.pingjia);
                textView.setText("请您对人才(" + item.getRealname() + ")做出评价");
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow2.dismiss();
                    }
                });

                TextView tijiaopingjia = (TextView) popView.findViewById(R.id.tijiaopingjia);
                tijiaopingjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ratings are cast to int, so a bar at 3.5 is sent as 3. The comment text
                        // is appended as typed, and the whole parm string is then encoded in one
                        // call.
                        String parms = "parm=UpdateQyStatusPingjia&qyStatus=1" + "&id=" + item.getId() + "&rencaipingjia=" + (int) rencaixingxiang.getRating() + "&mianshitaidu=" + (int) mianshitaidu.getRating() + "&zonghepingjia=" + (int) zonghepingjia.getRating() + "&content=" + pingjia.getText().toString();
                        Log.i("parms", parms);
                        StringRequest request1 = new StringRequest(ApplicationEntry.getInstance().requestCompanyUrl + StringUtil.encodeUrl(parms), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Gson gson = new Gson();
                                BaseRes info = gson.fromJson(response, BaseRes.class);
                                Toast.makeText(XianXiaDetailActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
                                // A refused rating (e.g. 该面试已处理) keeps the popup and the page as they are.
                                if (info.getState() != 1) {
                                    return;
                                }
                                // Mode 3 must be set before the reload so that
                                // getRenCaiInfoByMemberid also fetches the rating just saved into
                                // the page's bars.
                                popupWindow2.dismiss();
                                fragmentnum = 3;
                                BottomLayout.setVisibility(View.GONE);
                                getRenCaiInfoByMemberid();
                                rencaipingjia.setVisibility(View.VISIBLE);

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                        app.requestQueue.add(request1);
                    }
                });

                popupWindow2.setAnimationStyle(R.style.AnimationFade);
                //设置链焦点
                popupWindow2.setFocusable(true);
                popupWindow2.setOutsideTouchable(true);

                //设置mPopupWindow弹出窗体的显示位置
                popupWindow2.showAtLocation(root, Gravity.CENTER, 0, 0);
                //添加屏幕的消失监听
                popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key leaves the page; volume and other keys keep their usual effect.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        switch (fragmentnum) {
            case 1:
                setResult(1);
                break;
            case 2:
                setResult(2);
                break;
            case 3:
                setResult(3);
                break;
            case 4:
                setResult(4);
                break;
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
