/*
 * Shows a form for publishing a new job posting or editing an existing one, then submits it to the
 * company server. On create, a serialized position found in the launching intent switches the
 * screen into edit mode and pre-fills the fields; otherwise the screen starts empty for a new
 * posting. Work years, pay range, degree and highlights are chosen in child screens whose results
 * write both display text and, for some fields, the codes that are sent. Publishing checks that
 * seven fields are non-empty, fetches the company record to read its industry, and then sends the
 * posting in a second request.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.entity.CompanyInfo;
import com.example.admin.dongdaoz_business.entity.CompanyPosition;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

/**
 * Handles clicks for the back button, the publish button and the four picker rows, so every click
 * arrives in the one onClick switch.
 */
public class PositionInfo extends Activity implements View.OnClickListener{
    private int flag;
    private EditText etCount;
    private EditText etpositionInfo;
    private RelativeLayout relaWorkYear;
    private ImageView ibBack;
    private RelativeLayout relaMonthPay;
    private RelativeLayout relaDegree;
    private RelativeLayout relaLightSpot;
    private TextView etWorkYear;
    private TextView etMonthlyPay;
    private TextView etDegree;
    private TextView etlightSpot;
    private TextView title;
    /**
     * Option list for the pay picker; it is cleared and refilled on each pay-row click rather than
     * built once in onCreate.
     */
    ArrayList<String> data;
    private TextView fabu;
    private EditText positionName;
    private RelativeLayout wintop;

    public Handler handler;
    /**
     * Degree code sent as Xueli; it comes from setData or the degree picker's "id" result, not
     * from the displayed text.
     */
    private String xueliId;
    /**
     * Work-years code sent as GongzuoNianxian, filled the same way as xueliId, from setData or the
     * work-years picker.
     */
    private String gongzuonianxian;
    /**
     * Degree labels passed to SelectActivity; the picker returns the chosen label and a separate
     * id.
     */
    private ArrayList<String> listXueli;
    private ArrayList<String> listGongzuoNianxian;
    /**
     * Zhiwei value for the request; it is taken from the entity in edit mode and from the "id"
     * intent extra for a new posting.
     */
    private String zhiweiId;
    /**
     * Id sent to the server: the entity's id when editing, "0" when creating.
     */
    private String positionId;
    /**
     * Industry read from the company record inside the first response and sent as Category.
     */
    private String category;
    /**
     * Edit-mode marker: 1 once a position entity was read from the intent, 0 otherwise; it decides
     * the button label, pre-filling and which ids are sent.
     */
    private int flag2=0;

    private ApplicationEntry app;


    /**
     * Position being edited; it stays null for a new posting.
     */
    private CompanyPosition.ListBean entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.positioninfo);
        app = ApplicationEntry.getInstance();

        // The translucent status bar flag is set only on KitKat and later, and the tint manager
        // below then paints the bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));
        try {
            // A missing "data" bundle makes getBundleExtra return null and throws here; a missing
            // "bundle" entry leaves entity null and the getZhiwei call on the next line throws.
            // Either way the catch swallows it and flag2 stays 0, so flag2 becomes 1 only when a
            // real entity was read.
            entity = (CompanyPosition.ListBean) getIntent().getBundleExtra("data").getSerializable("bundle");
            entity.getZhiwei();
            flag2=1;
        } catch (Exception e) {
        }
        //底部数据集合
        data = new ArrayList<>();
        listXueli = new ArrayList<>();
        listXueli.add("不限");
        listXueli.add("高中");
        listXueli.add("中技");
        listXueli.add("中专");
        listXueli.add("大专");
        listXueli.add("本科");
        listXueli.add("硕士");
        listXueli.add("博士");
        listXueli.add("博士后");
        listGongzuoNianxian = new ArrayList<>();
        listGongzuoNianxian.add("不限");
        listGongzuoNianxian.add("应届毕业生");
        listGongzuoNianxian.add("1年以下");
        listGongzuoNianxian.add("1-3年");
        listGongzuoNianxian.add("3-5年");
        listGongzuoNianxian.add("5-10年");
        listGongzuoNianxian.add("10年以上");

        title = (TextView) findViewById(R.id.title);
        // The title first shows the "value" extra; in edit mode setData later replaces it with the
        // entity's position name.
        title.setText(getIntent().getStringExtra("value"));

        // initView must run after the entity check above, because it reads flag2 to choose the
        // button label.
        initView();
        //初始化handle

        handler = new Handler() {
            // Only message 1 is handled: it writes the "workyears" string from the message data
            // into the work-years field. Other message codes just reach the superclass.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://工作年限
                        etWorkYear.setText(msg.getData().getString("workyears"));

                        break;

                }
                super.handleMessage(msg);
            }
        };

        // Pre-filling runs after initView and the handler setup, because setData writes into views
        // that initView looks up.
        if (flag2==1){
            setData();
        }
    }

    /**
     * Copies the entity into the form. The pay text is rebuilt in the same "start K-end K" shape
     * that the publish code later splits apart again.
     */
    private void setData() {
        positionName.setText(entity.getBiaoti());
        etDegree.setText(entity.getXuelicn());
        etMonthlyPay.setText(entity.getYuexinqishi()+"K-"+entity.getYuexinjiezhi()+"K");
        etWorkYear.setText(entity.getGongzuonianxiancn());
        // Edit mode also restores both codes, so publishing without reopening a picker still sends
        // the stored codes and not the display text.
        xueliId = entity.getXueli();
        gongzuonianxian = entity.getGongzuonianxian();
        title.setText(entity.getZhiweicn());
        etlightSpot.setText(entity.getBiaoqian());
        // getRenshu's result goes to setText directly, so it must be a String or CharSequence; an
        // int would be read as a resource id by the int overload.
        etCount.setText(entity.getRenshu());
        etpositionInfo.setText(entity.getZhiweimiaoshu());
    }

    private void initView() {
        ibBack = (ImageView) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        etpositionInfo = (EditText) findViewById(R.id.etpositionInfo);
        etCount = (EditText) findViewById(R.id.etCount);
        positionName = (EditText) findViewById(R.id.positionName);
        wintop = (RelativeLayout) findViewById(R.id.wintop);
        fabu = (TextView) findViewById(R.id.fabu);
        // The publish button reads "修改职位" in edit mode; otherwise it keeps its layout text.
        if (flag2==1){
            fabu.setText("修改职位");
        }
        etWorkYear = (TextView) findViewById(R.id.etWorkYear);
        etMonthlyPay = (TextView) findViewById(R.id.etMonthlyPay);
        etDegree = (TextView) findViewById(R.id.etDegree);
        etlightSpot = (TextView) findViewById(R.id.etlightSpot);
        fabu.setOnClickListener(this);

        relaWorkYear = (RelativeLayout) findViewById(R.id.relaWorkYear);
        relaWorkYear.setOnClickListener(this);
        relaMonthPay = (RelativeLayout) findViewById(R.id.relaMonthPay);
        relaMonthPay.setOnClickListener(this);
        relaDegree = (RelativeLayout) findViewById(R.id.relaDegree);
        relaDegree.setOnClickListener(this);
        relaLightSpot = (RelativeLayout) findViewById(R.id.relaLightSpot);
        relaLightSpot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh SelectActivity intent is built for every click but only the three picker cases
        // use it.
        Intent intent = new Intent(this, SelectActivity.class);
        switch (v.getId()) {
            case R.id.ibBack:
                finish();


                break;


            case R.id.fabu:

               // The ids are chosen at click time, so they always reflect the current mode.
               if(flag2==1){
                   positionId = entity.getId();
                   zhiweiId=entity.getZhiwei();
               }else{
                   positionId = "0";
                   zhiweiId = getIntent().getStringExtra("id");
               }
                // The nested checks run in screen order: title, work years, pay, degree,
                // highlights, count, description. The first empty one shows its own toast and
                // nothing is sent; requests go out only when all seven have text after trimming.
                if (positionName.getText().toString().trim() != null
                        && !"".equals(positionName.getText().toString().trim())) {
                    if (etWorkYear.getText().toString().trim() != null
                            && !"".equals(etWorkYear.getText().toString().trim())) {

                        if (etMonthlyPay.getText().toString().trim() != null
                                && !"".equals(etMonthlyPay.getText().toString().trim())) {

                            if (etDegree.getText().toString().trim() != null
                                    && !"".equals(etDegree.getText().toString().trim())) {

                                if (etlightSpot.getText().toString().trim() != null
                                        && !"".equals(etlightSpot.getText().toString().trim())) {

                                    if (etCount.getText().toString().trim() != null
                                            && !"".equals(etCount.getText().toString().trim())) {
                                        if (etpositionInfo.getText().toString().trim() != null
                                                && !"".equals(etpositionInfo.getText().toString()
                                                .trim())) {

                                            // First request: it asks for the company record of the
                                            // current member, because the posting needs the
                                            // company's industry.
                                            StringRequest companyRequest = new StringRequest(app.requestCompanyUrl + VollayUtil.encodeUrl("parm=SetCompany" + "&memberguid=" + Const.getUserInfo()),
                                                    new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String response) {
                                                            String yuexinQishi="";
                                                            String yuexinJiezhi="";
                                                            // Turns the displayed pay range back into two
                                                            // numbers by dropping the last character of each
                                                            // side. For example, "3.0K-5.0K" gives yuexinQishi
                                                            // "3.0" and yuexinJiezhi "5.0", and setData's "3K-5K"
                                                            // gives "3" and "5". With no "-" (the top option
                                                            // "10k以上") yuexinQishi is the number before "k以上",
                                                            // "10", and yuexinJiezhi is sent as an empty string
                                                            // (no upper bound).
                                                            String []monthpay = etMonthlyPay.getText().toString().split("-");
                                                            // A two-part split means a "start-end" range.
                                                            // Anything else is treated as the single open-ended
                                                            // option, so yuexinJiezhi keeps its empty default.
                                                            if (monthpay.length==2){
                                                               yuexinQishi = monthpay[0].substring(0,monthpay[0].length()-1);
                                                                 yuexinJiezhi = monthpay[1].substring(0,monthpay[1].length()-1);
                                                            }else{
                                                                yuexinQishi = monthpay[0].replace("k以上", "");
                                                            }
                                                               Gson gson = new Gson();
                                                            CompanyInfo m = gson.fromJson(response,CompanyInfo.class);
                                                            // Category is the industry of the first company
                                                            // entry in the response list.
                                                            category = m.getList().get(0).getHangye();
                                                            // Builds the posting request from the form texts,
                                                            // the picker codes and fixed values: department 销售部,
                                                            // age 18 to 35, sex and major 不限, and interview days
                                                            // "1,2,3,4,5,". The whole string then goes through
                                                            // VollayUtil.encodeUrl before it is appended to the
                                                            // base URL.
                                                            String parm = "parm=InsertZhiwei&Id=" + positionId + "&MemberGuid=" + Const.getUserInfo() +
                                                                    "&Biaoti=" + positionName.getText().toString()
                                                                    + "&Jizhao=&Zhiwei=" + zhiweiId
                                                                    + "&Category=" + category
                                                                    + "&Bumen=销售部&YuexinQishi=" + yuexinQishi + "&YuexinJiezhi=" + yuexinJiezhi
                                                                    + "&ZhiweiMiaoshu=" + etpositionInfo.getText().toString()
                                                                    + "&NianlingQishi=18&NianlingJiezhi=35" + "&Sex=不限&Zhuanye=不限&GongzuoNianxian="
                                                                    + gongzuonianxian + "&Xueli=" + xueliId + "&MianshiTime=1,2,3,4,5," + "&Biaoqian=" + etlightSpot.getText().toString()
                                                                    + "&Renshu=" + etCount.getText().toString();

                                                            // Second request: it is created and queued only
                                                            // inside the first response, so the company lookup
                                                            // always finishes before the posting is sent.
                                                            StringRequest request = new StringRequest(app.requestCompanyUrl + VollayUtil.encodeUrl(parm),
                                                                    new Response.Listener<String>() {
                                                                        @Override
                                                                        public void onResponse(String response) {
                                                                            Gson gs = new Gson();
                                                                            BaseRes m = gs.fromJson(response,BaseRes.class);
                                                                            // State 1 means success: it shows the server
                                                                            // message, returns result code 200 to the caller and
                                                                            // closes. States -1 and 0 only show the message and
                                                                            // leave the form open for changes; any other state
                                                                            // shows nothing.
                                                                            if (m.getState()==1) {
                                                                                Toast.makeText(PositionInfo.this, m.getInfo(), Toast.LENGTH_SHORT).show();
                                                                                setResult(200);
                                                                               finish();
                                                                            }
                                                                            if (m.getState()==-1){
                                                                                Toast.makeText(PositionInfo.this, m.getInfo(), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                            if (m.getState()==0){
                                                                                Toast.makeText(PositionInfo.this, m.getInfo(), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }
                                                                    }, new Response.ErrorListener() {
                                                                @Override
                                                                public void onErrorResponse(VolleyError error) {
                                                                }

                                                            });

                                                            app.requestQueue.add(request);
                                                        }
                                                    }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                }

                                            });

                                            app.requestQueue.add(companyRequest);

                                        } else {
                                            Toast.makeText(this, "工作描述不能为空",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(this, "招聘人数不能为空",
                                                Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(this, "职位亮点不能为空", Toast.LENGTH_SHORT)
                                            .show();
                                }

                            } else {
                                Toast.makeText(this, "学历不能为空", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, "月薪不能为空", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, "工作年限不能为空", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
                }

                break;

            // Request code 1 matches case 1 in onActivityResult, which stores both the label and
            // the work-years code.
            case R.id.relaWorkYear:// 点击工作年限输入框的时候
                flag = 1;
                intent.putExtra("title", "工作年限");
                Bundle bundle = new Bundle();
                // An empty Bundle is still sent under "data", next to the title and the option
                // list.
                intent.putExtra("data", bundle);
                intent.putStringArrayListExtra("list", listGongzuoNianxian);
                startActivityForResult(intent, 1);
                break;

            case R.id.relaMonthPay:
                flag = 2;
                // Clearing before adding keeps repeated clicks from stacking duplicate options in
                // the shared list.
                data.removeAll(data);
                data.add("1.0K-3.0K");
                data.add("3.0K-4.0K");
                // The lowercase k here still parses correctly, because the publish code drops the
                // last character of each side whatever its case: "3.0k-5.0K" gives "3.0" and
                // "5.0".
                data.add("3.0k-5.0K");
                data.add("4.0K-6.0K");
                data.add("6.0K-8.0K");
                data.add("8.0K-10.0K");
                // This is the only option without a dash, so it is the one that takes the
                // single-value branch when publishing.
                data.add("10k以上");
                intent.putExtra("title", "薪资范围");
                Bundle bundle2 = new Bundle();
                intent.putExtra("data", bundle2);
                intent.putStringArrayListExtra("list", data);
                // The pay result stores only text (case 2); the numbers are worked out from that
                // text at publish time.
                startActivityForResult(intent, 2);
                break;

            case R.id.relaDegree:// 点击学历输入框的时候

                flag = 3;// 学历为3
                intent.putExtra("title", "学历选择");
                Bundle bundle3 = new Bundle();

                intent.putExtra("data", bundle3);
                intent.putStringArrayListExtra("list", listXueli);
                startActivityForResult(intent, 3);
                break;

            case R.id.relaLightSpot:
                // Highlights come from a separate screen under request code 4, and its result
                // arrives in the "liangd" extra.
                flag = 5;
                Intent intent2 = new Intent(this, ZhiweiLiangdian.class);
                startActivityForResult(intent2, 4);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are read only when the result code is 1. Any other code, such as a cancelled
        // picker, leaves the field and its stored code as they were.
        switch (resultCode) {
            case 1:
                switch (requestCode) {
                    case 1:
                        // The label and the code are written together, so the non-empty check on
                        // the text also means a code has been chosen.
                        etWorkYear.setText(data.getStringExtra("key"));
                        gongzuonianxian = data.getStringExtra("id");
                        break;
                    case 2:
                        etMonthlyPay.setText(data.getStringExtra("key"));
                        break;
                    case 3:
                        // Degree works like work years: the label is shown and the picker's "id"
                        // becomes the value sent as Xueli.
                        etDegree.setText(data.getStringExtra("key"));
                        xueliId = data.getStringExtra("id");
                        break;
                    case 4:
                        if (resultCode == 1) {

                            // Highlights keep only display text, and that text is sent as Biaoqian
                            // without a separate code.
                            etlightSpot.setText(data.getStringExtra("liangd"));
                        }
                        break;

                }
                break;

            default:
                break;
        }
    }
}
