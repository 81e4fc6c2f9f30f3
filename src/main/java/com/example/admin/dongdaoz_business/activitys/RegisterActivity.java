/*
 * Screen with three modes picked by the "key" intent extra: company registration when the extra is
 * absent or empty, password change when it equals "更改密码", and SMS-based recovery through
 * tryGetBackPwd for any other value. initView relabels the shared fields for the chosen mode.
 * onClick validates the input and dispatches to one try* method. Each try* method checks
 * connectivity and queues a Volley request on the application's queue; replies are parsed with
 * Gson into BaseRes or AccountM and count as success when the state is "1". A successful
 * registration stores the account in Const, reports the push registration id and opens QiyeZiliao.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.AccountM;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.MyWaitingDialog;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业注册
 */
public class RegisterActivity extends Activity implements View.OnClickListener{

	/**
	 * Application instance holding requestUrl, requestCompanyUrl and the Volley queue that every
	 * request here goes through.
	 */
	private ApplicationEntry app;
    private ImageButton ibBack;
    private TextView tvTitle;
    private EditText edtMobile,edtPwd,edtVerCode;
    private Button btnGetVerCode,btnNowReg;
    private TimeCount time;// 验证码倒计时
    /**
     * Mode selector read once in initView; null or empty means registration, and onClick repeats
     * the same test.
     */
    private String key;
    /**
     * Shown by the three POST methods and dismissed in both their success and error callbacks; the
     * verification code requests never show it.
     */
    private MyWaitingDialog waitingDialog;
	private static final String TAG = "RegisterAc";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // A translucent status bar is only available from KitKat on; the tint manager below paints
        // the bar area black.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#000000"));

        app=(ApplicationEntry) getApplication();
        /**
         * 增加Activity
         */
        ApplicationEntry.getInstance().addActivity(this);
        waitingDialog = new MyWaitingDialog(null, this);
        initView();
    }

    private void initView() {
        ibBack=(ImageButton) findViewById(R.id.ibBack);
        tvTitle=(TextView) findViewById(R.id.tv_title_homepage);
        edtMobile=(EditText) findViewById(R.id.edtMobile);
        edtVerCode=(EditText) findViewById(R.id.edtVerCode);
        edtPwd=(EditText) findViewById(R.id.edtPwd);
        btnGetVerCode=(Button) findViewById(R.id.btnGetVerCode);
        btnNowReg=(Button) findViewById(R.id.btnNowReg);
        key=getIntent().getStringExtra("key");
        if(key!=null&&!"".equals(key)){
            tvTitle.setText(key);
            // In change-password mode the fields are reused: edtVerCode takes the old password,
            // edtPwd the new one, and edtMobile only shows the stored user code, so onClick skips
            // phone validation in this mode.
            if("更改密码".equals(key)){
            	//更改密码
            	btnGetVerCode.setVisibility(View.GONE);
            	edtMobile.setText("用户名:" + Const.getUserCode());
            	edtPwd.setHint("请输入新密码(6-20字符)");
            	edtVerCode.setHint("请输入原密码");
            	btnNowReg.setText("完成更改");
            }else{
            	btnNowReg.setText("立即找回");
            }
        }else{
            tvTitle.setText("企业注册");
        }
        ibBack.setOnClickListener(this);
        btnGetVerCode.setOnClickListener(this);
        btnNowReg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibBack:
                this.finish();
                break;
            case R.id.btnGetVerCode://获取验证码
            	String mobile = edtMobile.getText().toString();
            	if (!StringUtil.isMobileNO(mobile)) {
					Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
					return;
				}
                // A non-empty key picks the recovery code endpoint, otherwise the registration
                // one; change-password mode hides this button, so it never reaches here.
                if(key!=null&&!"".equals(key)){
                	tryGetVerCodeBack(mobile);
                }else{
                	tryGetVerCode(mobile);
                }
                // 60000 ms with 1000 ms ticks; the countdown starts without waiting for the reply,
                // so the button locks for about a minute even when the network check skipped the
                // request.
                time = new TimeCount(1*60*1000, 1000);
                time.start();
                break;
            case R.id.btnNowReg://提交数据
				String mobile1 = edtMobile.getText().toString();
				//检验密码的合法性
				String pwd = edtPwd.getText().toString();
				// Applies in all modes: 5 characters are rejected, 6 and 20 are accepted, 21 is
				// rejected; it runs before the phone check, so a bad password is reported first.
				if (pwd.length() < 6 || pwd.length() > 20) {
					Toast.makeText(this, "密码长度不正确!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (key != null && !"".equals(key)) {
					if ("更改密码".equals(key)) {
						tryEditPwd(edtVerCode.getText().toString(), pwd);
					} else {
						if (!StringUtil.isMobileNO(mobile1)) {
							Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
							return;
						}
						tryGetBackPwd(mobile1, edtVerCode.getText().toString(), pwd);
					}
				} else {
					if (!StringUtil.isMobileNO(mobile1)) {
						Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
						return;
					}
					tryRegister(mobile1,edtVerCode.getText().toString(),pwd);
				}
                break;
        }
    }

	/**
	 * Resets the password with the SMS code; on state 1 it shows the server message and closes the
	 * screen, otherwise it only shows the message.
	 */
	private void tryGetBackPwd(final String mobile, String vercode, String pwd) {
		if (!MobileStateUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
			return;
		}
		waitingDialog.showWaitingDialog();
		// Values are joined as plain text; the whole string is passed through encodeUrl only when
		// getParams builds the body.
		final String parm = "parm=chongzhipassword&mobile=" + mobile + "&validCode=" + vercode + "&password=" + pwd;
		// 密码随act放在POST请求体中，不进URL
		StringRequest stringRequest = new StringRequest(Request.Method.POST, app.requestUrl.replace("?act=", ""), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gs = new Gson();
				BaseRes info;
				try {
					// Gson returns null for an empty body, which the null check below covers; a
					// malformed body instead yields an empty BaseRes.
					info = gs.fromJson(response, BaseRes.class);
				} catch (Exception e) {
					info = new BaseRes();
					Log.e(TAG, "json parse error");
				}

				if (info != null) {
					// Prefixing "" turns whatever getState returns into a string, so a number 1
					// and a string "1" both match, while null becomes "null" and fails.
					if ("1".equals("" + info.getState())) {
						Toast.makeText(RegisterActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(RegisterActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
					}
				}

				// Runs after the result is handled, including when finish() was called above.
				waitingDialog.dismissWaitingDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or HTTP failure only the log and the dialog are handled; the user
				// sees no message.
				Log.e("TAG", error.getMessage(), error);
				waitingDialog.dismissWaitingDialog();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("act", VollayUtil.encodeUrl(parm));
				return params;
			}
		};

		app.requestQueue.add(stringRequest);
	}

	/**
	 * Changes the logged-in user's password; the account comes from Const.getUserCode(), and the
	 * screen stays open whatever state comes back.
	 */
	private void tryEditPwd(String oldpwd, String pwd) {
		if (!MobileStateUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
			return;
		}
		waitingDialog.showWaitingDialog();
		final String parm = "parm=updatepassword&account=" + Const.getUserCode() + "&oldpwd=" + oldpwd + "&newpwd=" + pwd;
		// 密码随act放在POST请求体中，不进URL
		StringRequest stringRequest = new StringRequest(Request.Method.POST, app.requestUrl.replace("?act=", ""), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gs = new Gson();
				BaseRes info;
				try {
					info = gs.fromJson(response, BaseRes.class);
				} catch (Exception e) {
					info = new BaseRes();
					Log.e(TAG, "json parse error");
				}

				if (info != null) {
					if ("1".equals("" + info.getState())) {
						Toast.makeText(RegisterActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(RegisterActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
					}
				}

				waitingDialog.dismissWaitingDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				waitingDialog.dismissWaitingDialog();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("act", VollayUtil.encodeUrl(parm));
				return params;
			}
		};

		app.requestQueue.add(stringRequest);
	}

	/**
	 * Registers against requestCompanyUrl rather than requestUrl, always sending comfrom=android.
	 */
	private void tryRegister(final String mobile, final String vercode,final String pwd) {
		if (!MobileStateUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
			return;
		}
		waitingDialog.showWaitingDialog();
		final String parm = "parm=CompanyRegist&mobile=" + mobile + "&pwd=" + pwd + "&code=" + vercode + "&comfrom=android";
		// 密码随act放在POST请求体中，不进URL
		StringRequest stringRequest = new StringRequest(Request.Method.POST, app.requestCompanyUrl.replace("?act=", ""), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gs = new Gson();
				AccountM m;
				try {
					// Parsed as AccountM because success needs getMemberguid, which BaseRes
					// replies are not read for.
					m = gs.fromJson(response, AccountM.class);
				} catch (Exception e) {
					m = new AccountM();
					Log.e(TAG, "json parse error");
				}

				if (m != null) {
					if ("1".equals("" + m.getState())) {
						// Order matters: setUserInfo must run before updateJpushId, which reads
						// the guid back through Const.getUserInfo(). The phone number is stored
						// both as mobile and as user code.
						Const.setUserInfo(m.getMemberguid());
						Const.setMobile(mobile);
						Const.setUserCode(mobile);
						Const.setflag("我是从注册页面过来的");

						updateJpushId();

						Intent intent = new Intent(RegisterActivity.this, QiyeZiliao.class);
						// Passes "RegisterAc" as the TAG extra, the same value as this class's log
						// tag.
						intent.putExtra("TAG", "RegisterAc");
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(RegisterActivity.this, m.getInfo(), Toast.LENGTH_LONG).show();
					}
				}
				waitingDialog.dismissWaitingDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				waitingDialog.dismissWaitingDialog();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("act", VollayUtil.encodeUrl(parm));
				return params;
			}
		};

		app.requestQueue.add(stringRequest);
	}
	
	/**
     * 保存极光JpushID到服务器
     */
    private void updateJpushId()
    {
    	// Sends the member guid with this device's JPush registration id as a fire-and-forget
    	// request whose reply is only logged.
    	String parm = "parm=JpushID&memberguid=" +
	        Const.getUserInfo() + "&regid=" +
	        JPushInterface.getRegistrationID(getApplicationContext());
		Log.i("===", app.requestUrl + StringUtil.encodeUrl(parm));
		// The URL-only constructor makes a GET; parm is encoded with StringUtil.encodeUrl and
		// appended to requestUrl.
		StringRequest stringRequest = new StringRequest(app.requestUrl + StringUtil.encodeUrl(parm), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
                Log.d(TAG, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
			}
		});

		// Null check on the queue, so a missing queue silently drops the request instead of
		// throwing.
		if (app.requestQueue != null) {
			app.requestQueue.add(stringRequest);
		}
    }

	/**
	 * Requests a registration SMS code by GET, with the encoded parm appended to requestUrl; the
	 * result is only shown as a toast, with no waiting dialog.
	 */
	private void tryGetVerCode(final String mobile) {
		if (!MobileStateUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
			return;
		}
		String parm = "parm=sendmobilevcode&mobile=" + mobile;
		Log.d(TAG, parm);
		String url=app.requestUrl + VollayUtil.encodeUrl(parm);
		Log.d(TAG, url);
		StringRequest stringRequest = new StringRequest(app.requestUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gs = new Gson();
				BaseRes info;
				try {
					info = gs.fromJson(response, BaseRes.class);
				} catch (Exception e) {
					info = new BaseRes();
					Log.e(TAG, "json parse error");
				}

				if (info != null) {
					if ("1".equals("" + info.getState())) {
						Toast.makeText(RegisterActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(RegisterActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
			}
		});

		app.requestQueue.add(stringRequest);
	}

	/**
	 * Same flow as tryGetVerCode but asks for the recovery code; used whenever key is non-empty.
	 */
	private void tryGetVerCodeBack(final String mobile) {
		if (!MobileStateUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
			return;
		}
		String parm = "parm=sendzhaohuipassword&mobile=" + mobile;
		StringRequest stringRequest = new StringRequest(app.requestUrl + VollayUtil.encodeUrl(parm), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gs = new Gson();
				BaseRes info;
				try {
					info = gs.fromJson(response, BaseRes.class);
				} catch (Exception e) {
					info = new BaseRes();
					Log.e(TAG, "json parse error");
				}

				if (info != null) {
					if ("1".equals("" + info.getState())) {
						Toast.makeText(RegisterActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(RegisterActivity.this, info.getInfo(), Toast.LENGTH_LONG).show();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
			}
		});

		app.requestQueue.add(stringRequest);
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnGetVerCode.setText("重新验证");
			btnGetVerCode.setClickable(true);
			edtMobile.setClickable(true);
			// setFocusableInTouchMode(true) also makes the view focusable again, undoing
			// setFocusable(false) from onTick.
			edtMobile.setFocusableInTouchMode(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnGetVerCode.setClickable(false);
			edtMobile.setClickable(false);
			// setFocusable(false) also clears focusable-in-touch-mode, so the field cannot be
			// edited until onFinish.
			edtMobile.setFocusable(false);
			// Integer division floors the value: 59999 ms shows 59, and 999 ms shows 0.
			btnGetVerCode.setText("重新验证(" + millisUntilFinished / 1000 + ")");
		}
	}

	
	
}
