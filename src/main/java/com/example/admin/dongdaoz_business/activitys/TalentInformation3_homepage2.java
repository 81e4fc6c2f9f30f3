/*
 * Shows one job seeker's résumé to a logged-in company user: name, star rating, age, education,
 * work status, region, salary, target job, self-introduction, avatar, optional video, and the work
 * and education history. onCreate finds the views in initView, then initDown fetches the résumé
 * with a Volley request; only a state of 1 in the reply leads to initData, which fills the views
 * from listEntity. onClick handles going back, inviting the seeker to an interview through
 * TimePickerDialog, and unlocking the masked phone number. Unlocking sends a second request and,
 * on success, reveals the number and makes it open the dialer.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.MySimpleBean;
import com.example.admin.dongdaoz_business.entity.rencaiInfo;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.GsonRequest;
import com.example.admin.dongdaoz_business.utils.ImageLoaderUtil;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.MyVideoView;
import com.example.admin.dongdaoz_business.utils.TimePickerDialog;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.example.admin.dongdaoz_business.view.AlertDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Listens for clicks itself; onClick switches on the view id, so each view registered with this
 * listener needs a case there.
 */
public class TalentInformation3_homepage2 extends Activity implements View.OnClickListener {
    private TextView tvName, tvYearsOfWork, tvEducationBackground, tvAge,
            tvSalary, workCondition, didian, jobObjective, selfIntroduction, tv_talentInformation, phonenum, dianjichakan;
    private LinearLayout work2, education2;
    private ImageView ivphoto, iv_sex, star11, star12, star13, star14, star15, xia2, shang2, yan;
    /**
     * Holds the five star views in display order, so index i is star number i+1 and the rating
     * loop in initData lights them from the left.
     */
    ImageView[] star7;
    private ImageButton ib_back;
    /**
     * Holds the résumé parsed from the latest successful reply; listEntity is then read back from
     * talentsList and is what every other method uses.
     */
    private rencaiInfo.ListBean list;
    private rencaiInfo.ListBean listEntity;

    private String memberguid;
    private ApplicationEntry app;
    /**
     * Gets one entry per successful reply. Because initData reads get(0), later replies would not
     * change what is shown.
     */
    private ArrayList<rencaiInfo.ListBean> talentsList;
    private MyVideoView videoView;
    private ImageView ivPlay;
    private ImageView imgView;//视频背景图
    private RelativeLayout videoViewLayout;
    private TextView btn_yaoqingmianshi;
    private String video;
    private List<rencaiInfo.ListBean.ResumegongzuosBean> workList = new ArrayList<>();
    private List<rencaiInfo.ListBean.ResumejiaoyusBean> educationList = new ArrayList<>();
    private String zhiwei;
    /**
     * Kept in a field rather than a local so the confirm and cancel listeners built in onClick can
     * dismiss the same dialog.
     */
    private AlertDialog dialog;
    /**
     * Starts empty so the phone-unlock dialog has a non-null message before any reply has arrived;
     * initData overwrites it with the server text.
     */
    private String alertcontent = "";
    private String diquId;


    /**
     * Fallback self-introductions; initData picks one of the four at random when the résumé has no
     * introduction of its own.
     */
    private String[] introduce = {"本人性格开朗、稳重、有活力，待人热情、真诚；工作认真负责，积极主动，能吃苦耐劳，用于承受压力，勇于创新；" + "有很强的组织能力和团队协作精神，具有较强的适应能力；纪律性强，工作积极配合；意志坚强，具有较强的无私奉献精神。", "本人对待工作认真负责，善于沟通、协调有较强的组织能力与团队精神；活泼开朗、乐观上进、有爱心并善于施教并行；" +
            "上进心强、勤于学习能不断提高自身的能力与综合素质。在未来的工作中，我将以充沛的精力，刻苦钻研的精神来努力工作，稳定地提高自己的工作能力，与企业同步发展", "本人对待工作认真负责，善于沟通、协调有较强的组织能力与团队精神；活泼开朗、乐观上进",
            "本人性格开朗、稳重、有活力，待人热情、真诚；工作认真负责，积极主动，能吃苦耐劳。"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_information32);
        // A translucent status bar exists from KitKat on; SystemBarTintManager below then paints
        // the bar area with a tint color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 激活导航栏设置
        tintManager.setNavigationBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setTintColor(Color.parseColor("#f36140"));
        // Registers this screen with the application object, which keeps a collection of open
        // activities.
        ApplicationEntry.getInstance().addActivity(this);
        app = ApplicationEntry.getInstance();
        // The seeker's id from the launching intent. It goes into the résumé query, the
        // phone-unlock request and the interview dialog.
        memberguid = getIntent().getStringExtra("memberguid");
        talentsList = new ArrayList<>();
        // initView must run before initDown because the response callback writes into the views
        // that initView looks up.
        initView();
        initDown();
    }

    private void initDown() {
        // Without a network the method only logs, so the screen keeps its layout defaults and
        // nothing retries later.
        if (!MobileStateUtil.isNetworkAvailable(this)) {
            Log.i("disen", "isNetworkAvailable = false");
        } else {
            // The query names the seeker by memberguid and the viewing company by
            // Const.getUserInfo(). The reply can therefore carry company-specific fields such as
            // mobilestatus and alertcontent.
            String parm = "parm=GetRencaiinfoByMeguidNew&memberguid=" + memberguid + "&qymemberguid=" + Const.getUserInfo();
            Log.d("TalentInformation3_home", "查询简历详细信息（新）" + parm);
            // Only the parameter string is encoded; the base URL from the application object is
            // prefixed unchanged.
            String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
            Log.d("TalentInformation3_home", url);

            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    rencaiInfo info;
                    // A body that Gson cannot parse is replaced by a freshly built rencaiInfo, so
                    // the state check below runs on an object instead of throwing inside the
                    // callback.
                    try {
                        info = gson.fromJson(response, rencaiInfo.class);
                    } catch (Exception e) {
                        info = new rencaiInfo();
                    }

                    // State 1 is the only case that fills the screen; any other value is just
                    // logged and the page stays unfilled.
                    if (info.getState() == 1) {
                        list = info.getList();
                        talentsList.add(list);
                        listEntity = talentsList.get(0);
                        video = listEntity.getVideo();
                        // The video section is shown only for a non-empty URL. The cover image and
                        // URI are set here, but playback waits until the play button is tapped.
                        if (!"".equals(video) && video != null) {
                            videoViewLayout.setVisibility(View.VISIBLE);
                            MediaController mediaController = new MediaController(TalentInformation3_homepage2.this);
                            //设置视频背景图
                            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(TalentInformation3_homepage2.this);
                            imageLoaderUtil.displayImgHome(imgView, listEntity.getVideoimg());
                            videoView.setVideoURI(Uri.parse(video));
                            // When playback ends, the cover image and play button come back so the
                            // user can start the video again from the same button.
                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    ivPlay.setVisibility(View.VISIBLE);
                                    imgView.setVisibility(View.VISIBLE);
                                    videoViewLayout.setVisibility(View.VISIBLE);

                                }
                            });
                        } else {
                            videoViewLayout.setVisibility(View.GONE);
                        }
                        // Filling the views happens only after listEntity and the video section
                        // are set up for this reply.
                        initData();
                    } else {
                        Log.e("HomePage", "state-error:" + info.getState());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures are only logged; the user sees an unfilled page with no
                    // message.
                    Log.e("TAG", error.getMessage(), error);
                }
            });
            app.requestQueue.add(stringRequest);
        }
    }

    private void initView() {
        yan = (ImageView) findViewById(R.id.yan);
        dianjichakan = (TextView) findViewById(R.id.dianjichakan);
        phonenum = (TextView) findViewById(R.id.phonenum);
        dianjichakan.setOnClickListener(this);

        videoViewLayout = (RelativeLayout) findViewById(R.id.videoViewLayout);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        selfIntroduction = (TextView) findViewById(R.id.selfIntroduction2);
        selfIntroduction.setOnClickListener(TalentInformation3_homepage2.this);
        work2 = (LinearLayout) findViewById(R.id.work2);
        education2 = (LinearLayout) findViewById(R.id.education2);
        xia2 = (ImageView) findViewById(R.id.xia2);
        xia2.setOnClickListener(this);
        shang2 = (ImageView) findViewById(R.id.shang2);
        shang2.setOnClickListener(this);

        star11 = (ImageView) findViewById(R.id.star11);
        star12 = (ImageView) findViewById(R.id.star12);
        star13 = (ImageView) findViewById(R.id.star13);
        star14 = (ImageView) findViewById(R.id.star14);
        star15 = (ImageView) findViewById(R.id.star15);
        star7 = new ImageView[]{star11, star12, star13, star14, star15};
        imgView = (ImageView) findViewById(R.id.imgVideo);
        ivPlay = (ImageView) findViewById(R.id.imgPlay);
        // videoView is assigned a few lines below, but this listener only runs on a tap after
        // initView has finished, so the field is set by then.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.start();
                imgView.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
            }
        });
        videoView = (MyVideoView) findViewById(R.id.videoView);
        tv_talentInformation = (TextView) findViewById(R.id.tv_title_homepage);
        tv_talentInformation.setText("人才信息");
        ib_back = (ImageButton) findViewById(R.id.ibBack);
        ib_back.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.name);
        tvYearsOfWork = (TextView) findViewById(R.id.yearsOfWork);
        tvEducationBackground = (TextView) findViewById(R.id.educationBackground);
        didian = (TextView) findViewById(R.id.didian);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        workCondition = (TextView) findViewById(R.id.workCondition);
        jobObjective = (TextView) findViewById(R.id.jobObjective);
        tvAge = (TextView) findViewById(R.id.tvAge);
        ivphoto = (ImageView) findViewById(R.id.ivPhoto);
        btn_yaoqingmianshi = (TextView) findViewById(R.id.btn_yaoqingmianshi);
        btn_yaoqingmianshi.setOnClickListener(this);
    }

    private void initData() {
        // listEntity stays null until a successful reply, so this guard covers a call to initData
        // before that.
        if (listEntity != null) {
            String name = listEntity.getRealname();
            if (name != null && !"".equals(name)) {
                tvName.setText(name);
            }
            String star7position = listEntity.getXingji();
            // A non-empty rating other than "0" is parsed, and that many stars from the left get
            // the selected image; "3" lights star11 to star13. An empty, null or "0" rating falls
            // back to the first two stars.
            if (!"".equals(star7position) && star7position != null && !"0".equals(star7position)) {
                if (Integer.parseInt(star7position) > 0) {
                    for (int i = 0; i < Integer.parseInt(star7position); i++) {
                        star7[i].setImageResource(R.drawable.star_selected);
                    }
                }
            } else {
                for (int i = 0; i < 2; i++) {
                    star7[i].setImageResource(R.drawable.star_selected);
                }

            }

            // A mobilestatus of 1 means this company may already see the number. The number is
            // shown in blue, the eye icon and the "click to view" text are hidden, and a tap opens
            // the dialer. Any other value masks the number and keeps the unlock prompt visible.
            int status = listEntity.getMobilestatus();
            if (status == 1) {
                phonenum.setText(listEntity.getMobile());
                phonenum.setTextColor(Color.BLUE);
                yan.setVisibility(View.GONE);
                dianjichakan.setVisibility(View.GONE);
                phonenum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent myIntentDial = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + listEntity.getMobile()));
                        myIntentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myIntentDial);
                    }
                });
            } else {
                phonenum.setText("***********");
                yan.setVisibility(View.VISIBLE);
                dianjichakan.setVisibility(View.VISIBLE);
            }
            // This server text later becomes the message of the confirmation dialog shown before
            // unlocking the phone number.
            alertcontent = listEntity.getAlertcontent();


            // Age is the current calendar year minus the birth year, ignoring month and day. A
            // birth year 25 years back shows "25岁". Zero or a negative year leaves the field
            // unchanged.
            int chushengnianfen = listEntity.getChushengnianfen();
            if (chushengnianfen > 0) {
                Calendar ca = Calendar.getInstance();
                int year = ca.get(Calendar.YEAR);
                int age = year - chushengnianfen;
                tvAge.setText(age + "岁");
            }


            // Both diquId and zhiwei are normalized to "" when missing, so later users such as the
            // interview dialog never get null.
            if (listEntity.getDiquid() != null && !"".equals(listEntity.getDiquid())) {
                diquId = listEntity.getDiquid();
            } else {
                diquId = "";
            }

            if (listEntity.getZhiwei() != null && !"".equals(listEntity.getZhiwei())) {
                zhiwei = listEntity.getZhiwei();
            } else {
                zhiwei = "";
            }

            String xuelicn = listEntity.getXuelicn();
            if (xuelicn != null && !"".equals(xuelicn)) {
                tvEducationBackground.setText(xuelicn);
            }


            String gzny = listEntity.getGongzuonianfen();
            if (gzny != null && !"".equals(gzny)) {
                tvYearsOfWork.setText(gzny + "年");
            }
            String zhuangtai = listEntity.getZhuangtaicn();
            if (zhuangtai != null && !"".equals(zhuangtai)) {
                workCondition.setText(zhuangtai);
            }

            String diqu = listEntity.getDiqucn();
            if (diqu != null && !"".equals(diqu)) {
                // The region text is comma-separated and only its first part is shown; "A,B"
                // displays "A". A string with no comma shows whole.
                String[] d = diqu.split(",");
                didian.setText(d[0]);
            }

            String qiwangyuexin = listEntity.getQiwangyuexin();
            if (qiwangyuexin != null && !"".equals(qiwangyuexin)) {
                tvSalary.setText(qiwangyuexin);
            }

            String qiwangzhiweicn = listEntity.getZhiweicn();
            if (qiwangzhiweicn != null && !"".equals(qiwangzhiweicn)) {
                jobObjective.setText(qiwangzhiweicn);
            }
            String intro = listEntity.getJieshao();
            if (intro != null && !"".equals(intro)) {
                selfIntroduction.setText(intro);
            } else {
                // nextInt(4) returns 0 to 3, which covers every entry of introduce.
                selfIntroduction.setText(introduce[new Random().nextInt(4)]);
            }

            // Picks a placeholder avatar and gender icon. "女" picks the girl set and any other
            // non-empty value the boy set. No avatar is set when the sex field is null or empty.
            String xingbie = listEntity.getSex();
            int[] logo_girls = new int[4];
            logo_girls[0] = R.mipmap.girl1;
            logo_girls[1] = R.mipmap.girl2;
            logo_girls[2] = R.mipmap.girl3;
            logo_girls[3] = R.mipmap.girl4;
            int[] logo_boys = new int[4];
            logo_boys[0] = R.mipmap.boy1;
            logo_boys[1] = R.mipmap.boy2;
            logo_boys[2] = R.mipmap.boy3;
            logo_boys[3] = R.mipmap.boy4;
            if (xingbie != null && !"".equals(xingbie)) {
                // nextInt(3) returns 0, 1 or 2, so the placeholder comes from the first three
                // entries of the chosen array.
                int photo = new Random().nextInt(3);
                if (xingbie.equals("女")) {
                    ivphoto.setImageResource(logo_girls[photo]);
                    iv_sex.setImageResource(R.mipmap.girl);
                } else {
                    ivphoto.setImageResource(logo_boys[photo]);
                    iv_sex.setImageResource(R.mipmap.boy);
                }
            }

            // A real avatar URL replaces the placeholder through Universal Image Loader; any
            // exception it throws is printed and the placeholder stays.
            String touxiang = listEntity.getTouxiang();
            if (touxiang != null && !"".equals(touxiang)) {
                try {
                    ImageLoader.getInstance().displayImage(touxiang, ivphoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null list adds the "nowork" placeholder. An empty list adds nothing, and each
            // entry adds one row to work2.
            List<rencaiInfo.ListBean.ResumegongzuosBean> workList = listEntity.getResumegongzuos();
            if (workList != null) {
                if (workList.size() > 0) {
                    for (int i = 0; i < listEntity.getResumegongzuos().size(); i++) {
                        // Inflating with a null root gives a detached tree, but the row is a child
                        // of that tree. It is removed from its inflated parent first because
                        // addView throws when the child already has a parent.
                        View view = LayoutInflater.from(this).inflate(R.layout.work, null);
                        LinearLayout linearWork = (LinearLayout) view.findViewById(R.id.work);
                        ViewGroup parent = (ViewGroup) linearWork.getParent();
                        if (parent != null) {
                            parent.removeView(linearWork);
                        }
                        TextView tvcompany = (TextView) linearWork.findViewById(R.id.gongsiming);
                        String gongsiming = listEntity.getResumegongzuos().get(i).getGongsiming();
                        // Each text is a fixed label plus the raw value, so a null field shows as
                        // "null" after the label.
                        tvcompany.setText("公司名：" + gongsiming);

                        TextView tvjob = (TextView) linearWork.findViewById(R.id.zhize);
                        tvjob.setText("工作描述：" + listEntity.getResumegongzuos().get(i).getZhize());

                        TextView tvposition = (TextView) linearWork.findViewById(R.id.zhiwei);
                        tvposition.setText("职位：" + listEntity.getResumegongzuos().get(i).getZhiwei());

                        work2.addView(linearWork);
                    }

                }
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.nowork, null);
                LinearLayout linearNoWork = (LinearLayout) view.findViewById(R.id.work);
                ViewGroup parent = (ViewGroup) linearNoWork.getParent();
                if (parent != null) {
                    parent.removeView(linearNoWork);
                }
                work2.addView(linearNoWork);
            }

            // Same three cases as the work list: null adds the "noeducationinfo" placeholder,
            // empty adds nothing, and each entry adds a row to education2.
            List<rencaiInfo.ListBean.ResumejiaoyusBean> educationList = listEntity.getResumejiaoyus();
            if (educationList != null) {
                if (educationList.size() > 0) {
                    for (int i = 0; i < listEntity.getResumejiaoyus().size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.education, null);
                        LinearLayout lineariducation = (LinearLayout) view.findViewById(R.id.educationinfo);
                        ViewGroup parent = (ViewGroup) lineariducation.getParent();
                        if (parent != null) {
                            parent.removeView(lineariducation);
                        }
                        TextView tvUniversity = (TextView) lineariducation.findViewById(R.id.xuexiao);
                        String xuexiao = listEntity.getResumejiaoyus().get(i).getXuexiao();
                        tvUniversity.setText("学校：" + xuexiao);

                        TextView tvSubject = (TextView) lineariducation.findViewById(R.id.zhuanye);
                        String zhuanye = listEntity.getResumejiaoyus().get(i).getZhuanye();
                        tvSubject.setText("专业：" + zhuanye);

                        TextView tvDegree = (TextView) lineariducation.findViewById(R.id.xueli);
                        String xueli = listEntity.getResumejiaoyus().get(i).getXuelicn();
                        // The degree text is shown without a label, unlike the school and major
                        // rows above.
                        tvDegree.setText(xueli);

                        TextView tvStart = (TextView) lineariducation.findViewById(R.id.shijian);
                        String kaishinianyue = listEntity.getResumejiaoyus().get(i).getKaishinianyue();
                        String jiesunianyue = listEntity.getResumejiaoyus().get(i).getJiesunianyue();
                        // Shows the period as start and end joined by "至", for example "教育时间：A至B".
                        tvStart.setText("教育时间：" + kaishinianyue + "至" + jiesunianyue);
                        education2.addView(lineariducation);
                    }
                }
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.noeducationinfo, null);
                LinearLayout lineariducation = (LinearLayout) view.findViewById(R.id.education);
                ViewGroup parent = (ViewGroup) lineariducation.getParent();
                if (parent != null) {
                    parent.removeView(lineariducation);
                }
                education2.addView(lineariducation);

            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.ibBack:
                finish();
                break;
            case R.id.btn_yaoqingmianshi:
                // The interview invite needs a logged-in company; a null or empty user id sends
                // the user to LoginActivity instead.
                if (Const.getUserInfo() == null || "".equals(Const.getUserInfo())) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The dialog gets the seeker id, the company id, the job from zhiwei (possibly
                    // "") and a fixed 0. Its pick listener only shows the chosen date and time as
                    // a toast.
                    TimePickerDialog dialog = new TimePickerDialog(this, memberguid, Const.getUserInfo(), zhiwei, 0);
                    dialog.show();
                    dialog.setTimePickListener(new TimePickerDialog.OnTimePickListener() {
                        @Override
                        public void onClick(int year, int month, int date, String time) {
                            Toast.makeText(TalentInformation3_homepage2.this, year + "-" + month + "-" + date + " " + time, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                break;
            case R.id.dianjichakan:
                // Unlocking the phone number also needs a login; the early return skips building
                // the confirmation dialog.
                if (TextUtils.isEmpty(Const.getUserInfo())) {//判断用户是否登录
                    Intent intent = new Intent(TalentInformation3_homepage2.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                //-----弹出一个对话框
                dialog = new AlertDialog(TalentInformation3_homepage2.this).builder();
                // The dialog message is alertcontent from the last successful résumé reply, or ""
                // if none arrived yet.
                dialog.setTitle("温馨提示").setMsg(alertcontent)
                        .setPositiveButton("确认查看", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button checks the network first. With no network
                                // only a toast appears and the dialog stays open.
                                if (!MobileStateUtil.isNetworkAvailable(TalentInformation3_homepage2.this)) {
                                    Toast.makeText(TalentInformation3_homepage2.this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A member type of "0" means the company is not a member; it
                                    // gets a refusal toast and no request is sent.
                                    if ("0".equals(Const.getMemberType())) {//先判断当前登录者是否是会员企业
                                        Toast.makeText(TalentInformation3_homepage2.this, "您不是会员企业，没有权限查看", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    } else {

                                        // The unlock request records that this company (qyid) read
                                        // the seeker's (rcid) mobile number.
                                        String parm = "parm=AddReadMobile&mobile=" + listEntity.getMobile() + "&rcid=" + memberguid + "&qyid=" + Const.getUserInfo();
                                        Log.d("TalentInformation3_home", "添加企业查看简历电话的信息" + parm);
                                        String url = app.requestCompanyUrl + VollayUtil.encodeUrl(parm);
                                        Log.d("TalentInformation3_home",url);
                                        // On state 1 the same reveal as the mobilestatus 1 branch
                                        // runs: blue number, hidden prompt and a dial-on-tap
                                        // listener. Any other state gives a failure toast. The
                                        // dialog is dismissed in both cases, but only when the
                                        // parsed response is non-null.
                                        GsonRequest<MySimpleBean> gsonRequest = new GsonRequest<MySimpleBean>(url, MySimpleBean.class, new Response.Listener<MySimpleBean>() {
                                            @Override
                                            public void onResponse(MySimpleBean response) {
                                                if (response != null) {
                                                    if (response.getState() == 1) {
                                                        Log.d("TalentInformation3_home", "查看成功");
                                                        phonenum.setText(listEntity.getMobile());
                                                        phonenum.setTextColor(Color.BLUE);
                                                        yan.setVisibility(View.GONE);
                                                        dianjichakan.setVisibility(View.GONE);
                                                        phonenum.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent myIntentDial = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + listEntity.getMobile()));
                                                                myIntentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                startActivity(myIntentDial);
                                                            }
                                                        });
                                                    } else {
                                                        Toast.makeText(TalentInformation3_homepage2.this, "请求失败,请检查网络", Toast.LENGTH_LONG).show();
                                                    }
                                                    dialog.dismiss();
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {

                                            }
                                        });
                                        // Sets a 30 second timeout, zero retries and a backoff
                                        // multiplier of 1.0, so a slow unlock request is sent
                                        // exactly once.
                                        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
                                        // The request is only queued when the application's queue
                                        // exists; otherwise the confirm tap has no visible effect.
                                        if (app.requestQueue != null) {
                                            app.requestQueue.add(gsonRequest);
                                        }

                                    }
                                }


                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Passes every key to the default Activity handling, so Back finishes the screen as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
