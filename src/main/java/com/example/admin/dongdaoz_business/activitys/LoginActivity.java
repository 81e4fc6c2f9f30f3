/*
 * Shows the login screen, posts the typed account name and password to the server, and on a
 * success state saves the returned member data in Const before opening MainActivity. onCreate
 * tints the system bars, registers the activity with ApplicationEntry and calls initView, which
 * binds the widgets, prefills the saved user code and wires the click and focus listeners. onClick
 * sends the login button to tryLogin and both text links to RegisterActivity. After a successful
 * login, updateJpushId sends the push registration id together with the member id that was just
 * stored, so it has to run after Const.setUserInfo.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.MainActivity;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.AccountM;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.MyWaitingDialog;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    private TextView tvTitle;
    private ImageButton ibBack;
    private Button btnLogin;
    private TextView tvReg;
    private TextView tvForgotPwd;
    private EditText edtUserCode;
    private EditText edtPassword;
    private ImageView imgUserCode;
    private ImageView imgPassword;
    private RelativeLayout lay1;
    private RelativeLayout lay2;
    /**
     * Shown only after the network check passes in tryLogin, and dismissed on every later path:
     * the rejected user type, the end of the success handler and the Volley error callback.
     */
    private MyWaitingDialog waitingDialog;
    /**
     * Application object that supplies requestUrl and requestQueue to both network methods in this
     * class.
     */
    private ApplicationEntry app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip it and only the
        // tint manager calls below run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));

        app = (ApplicationEntry) getApplication();

        ApplicationEntry.getInstance().addActivity(LoginActivity.this);

        waitingDialog = new MyWaitingDialog(null, this);
        initView();

    }

    //初始化view
    private void initView() {
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.tv_title_homepage);
        tvTitle.setText("登录帐号");

        lay1 = (RelativeLayout) findViewById(R.id.lay1);
        lay2 = (RelativeLayout) findViewById(R.id.lay2);
        imgUserCode = (ImageView) findViewById(R.id.imgUserCode);
        imgPassword = (ImageView) findViewById(R.id.imgPassword);
        edtUserCode = (EditText) findViewById(R.id.edtUserCode);
        // The user code is saved by a successful login in tryLogin, so a returning user sees their
        // last account name already filled in.
        if (TextUtils.isEmpty(Const.getUserCode())) {
            Log.d(TAG, "用户为空");
        } else {
            edtUserCode.setText(Const.getUserCode());
        }
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvReg = (TextView) findViewById(R.id.tvReg);
        tvForgotPwd = (TextView) findViewById(R.id.tvForgotPwd);

        ibBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvReg.setOnClickListener(this);
        tvForgotPwd.setOnClickListener(this);
        // Runs before the focus listeners are attached, so the screen starts with the account row
        // highlighted and the password row plain.
        edtDefault();
        edtUserCode.setOnFocusChangeListener(edtFocusListener);
        edtPassword.setOnFocusChangeListener(edtFocusListener);
    }

    //专门处理EditText的焦点处理事件
    private View.OnFocusChangeListener edtFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // hasFocus is never read, so the highlighted row depends only on which field fired:
            // the password field selects row two, and any other field restores the defaults.
            if (v.getId() == R.id.edtPassword) {
                imgUserCode.setBackgroundResource(R.mipmap.login_usercode_default);
                lay1.setBackgroundResource(R.mipmap.login_edt_default);
                imgPassword.setBackgroundResource(R.mipmap.login_password_selected);
                lay2.setBackgroundResource(R.mipmap.login_edt_selected);

            } else {
                edtDefault();
            }

        }
    };

    /**
     * Default look: the account icon and row use the selected images and the password row uses the
     * plain ones. It is used at startup and whenever the account field reports a focus change.
     */
    private void edtDefault() {
        imgUserCode.setBackgroundResource(R.mipmap.login_usercode_selected);
        lay1.setBackgroundResource(R.mipmap.login_edt_selected);
        imgPassword.setBackgroundResource(R.mipmap.login_password_default);
        lay2.setBackgroundResource(R.mipmap.login_edt_default);
    }

    private void updateJpushId() {
        Log.d(TAG, "极光推送" + JPushInterface.getRegistrationID(getApplicationContext()));
        // The member guid comes from Const, which the login success handler sets just before
        // calling this method. The query is encoded and appended to requestUrl, and the
        // two-listener StringRequest constructor sends it as a GET.
        String parm = "parm=JpushID&memberguid=" + Const.getUserInfo() + "&regid=" + JPushInterface.getRegistrationID(getApplicationContext());

        Log.i("===", app.requestUrl + StringUtil.encodeUrl(parm));

        StringRequest stringRequest = new StringRequest(app.requestUrl + StringUtil.encodeUrl(parm), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The server reply is only logged; nothing in the app depends on it.
                Log.d("LoginActivity", response);

            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        });
        // If the queue has not been created, the request is simply not sent and no error is shown.
        if (app.requestQueue != null) {
            app.requestQueue.add(stringRequest);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.btnLogin:
                // Both values are passed exactly as typed, without trimming.
                String usercode = edtUserCode.getText().toString();
                String password = edtPassword.getText().toString();
                tryLogin(usercode, password);
                break;
            case R.id.tvReg:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tvForgotPwd:
                // Opens the same screen as registration; the "key" extra is what marks it as the
                // password-recovery flow.
                Intent intent2 = new Intent(this, RegisterActivity.class);
                intent2.putExtra("key", "找回密码");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    //  登录
    private void tryLogin(String usercode, String password) {
        // Checked before the waiting dialog appears, so an offline tap shows only the toast and
        // leaves nothing to dismiss.
        if (!MobileStateUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        waitingDialog.showWaitingDialog();

        // Built from the fields' current text; the usercode argument is used only to save the
        // account name after a successful login.
        final String parm = "parm=login&name=" + edtUserCode.getText().toString() + "&pwd=" + edtPassword.getText().toString();
        //创建请求StringRequest 完成应用登录，获取基本用户信息！密码随act放在POST请求体中，不进URL
        StringRequest stringRequest = new StringRequest(Request.Method.POST, app.requestUrl.replace("?act=", ""), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //加载Json格式包装数据
                Gson gs = new Gson();
                // 初始化一个系统用户对象
                AccountM m;
                // Malformed JSON is caught and replaced by an empty AccountM, so the callback
                // still reaches the state check and the dialog dismissal.
                try {
                    m = gs.fromJson(response, AccountM.class);
                } catch (Exception e) {
                    m = new AccountM();
                    Log.e(TAG, "json parse error");
                }

                // Gson returns null for an empty response body; in that case the only thing that
                // happens is the dialog dismissal at the end.
                if (m != null) {
                    // State 2 is the only value this code treats as a successful login; any other
                    // state shows the server's info text.
                    if (m.getState() == 2) {
                        //获得对象后根据其中的状态进行相应的处理
                        if ("1".equals(m.getUtype())) {
                            waitingDialog.dismissWaitingDialog();
                            Toast.makeText(LoginActivity.this,"企业版仅适用企业用户登录",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // All Const values are written before updateJpushId, which reads
                        // Const.getUserInfo for its memberguid parameter.
                        Const.setIsRegist(false);
                        Const.setUserInfo(m.getMemberguid());
                        Const.setMobile(m.getMobile());
                        Const.setUserCode(usercode);
                        Const.setUserPhoto(m.getTouxiang());
                        updateJpushId();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // The login screen is not finished here, so it stays on the back stack
                        // under MainActivity.
                        startActivity(intent);
                        if (Const.getUserInfo() != null && !"".equals(Const.getUserInfo())) {
                        }

                    } else {
                        Toast.makeText(LoginActivity.this, m.getInfo(), Toast.LENGTH_LONG).show();
                    }
                }
                waitingDialog.dismissWaitingDialog();
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                waitingDialog.dismissWaitingDialog();
            }

        }) {
            // Volley calls this for POST requests and form-encodes the map into the request body,
            // so the whole encoded parm string travels as one "act" field.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", VollayUtil.encodeUrl(parm));
                return params;
            }
        };
        app.requestQueue.add(stringRequest);
    }
}
