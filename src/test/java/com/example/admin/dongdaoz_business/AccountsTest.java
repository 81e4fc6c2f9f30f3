/*
 * Robolectric tests that drive the real account screens through the AppHarness helpers, then check
 * the toasts, texts, visibilities and the login state stored in Const. Most tests begin with
 * startApp() or logInAsCompany(). They chain clicks and use follow() to pick up each activity that
 * a click started. Server answers arrive asynchronously, so waitFor polls for their toast, while
 * checks made before any request is sent read the toast at once. addresses() records request URLs
 * so the tests can check that credentials never appear in an address.
 */
package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.admin.dongdaoz_business.activitys.LoginActivity;
import com.example.admin.dongdaoz_business.activitys.QiyeZiliao;
import com.example.admin.dongdaoz_business.activitys.RegisterActivity;
import com.example.admin.dongdaoz_business.activitys.Setting;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;

import org.junit.Test;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J2-J5, J12: log in, register, recover and change the password, settings, log out, exit. */
public class AccountsTest extends AppHarness {

    /**
     * The whole window's view tree is searched for a view showing exactly this text. Callers
     * assert null when it is absent.
     */
    private static View shown(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the company centre tab and its login entry. */
    private LoginActivity openLogin(MainActivity main) {
        // The fourth bottom tab is selected first, then its login entry is clicked. follow returns
        // the activity that this click started.
        main.findViewById(R.id.rb4).performClick();
        main.findViewById(R.id.login).performClick();
        return (LoginActivity) follow(main, LoginActivity.class);
    }

    /**
     * The same activity is returned so a call can be wrapped in follow() when a successful login
     * is expected.
     */
    private LoginActivity loginWith(LoginActivity login, String mobile, String password) {
        type(login, R.id.edtUserCode, mobile);
        type(login, R.id.edtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Clicks 获取验证码 and waits for the server's answer. */
    private void requestCode(RegisterActivity reg, String mobile, String answer) {
        type(reg, R.id.edtMobile, mobile);
        reg.findViewById(R.id.btnGetVerCode).performClick();
        // The answer comes back asynchronously, so this polls until the toast equals the expected
        // text rather than reading it once.
        waitFor(answer, () -> answer.equals(toast()));
    }

    private String wrongCode(String mobile) {
        // This always returns a code that differs from the one the server sent: "111111" when the
        // real code is "000000", and "000000" otherwise.
        return "000000".equals(server.smsCode(mobile)) ? "111111" : "000000";
    }

    private Setting openSetting(MainActivity main) {
        main.findViewById(R.id.rb4).performClick();
        main.findViewById(R.id.setting).performClick();
        return (Setting) follow(main, Setting.class);
    }

    /** Records the address of every request that the app sends from now on. */
    private List<String> addresses() {
        List<String> urls = new ArrayList<>();
        // Only requests that finish after this call are recorded, so tests call it just before the
        // action under test.
        app.requestQueue.addRequestFinishedListener(r -> urls.add(r.getUrl()));
        return urls;
    }

    /** The message that holds a password travels in the request's body, in no address. */
    private static void assertNotInAddresses(List<String> urls, String message) {
        // Without this check, an empty list would let the loop below pass without checking
        // anything.
        assertFalse("no request sent", urls.isEmpty());
        for (String url : urls) {
            // The message is searched for in the form produced by VollayUtil.encodeUrl.
            assertFalse(url, url.contains(VollayUtil.encodeUrl(message)));
        }
    }

    private static void resume(Activity activity) {
        // Pausing and then resuming runs the activity's resume logic again, which is how the
        // centre is made to notice the logout.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    @Test
    public void aCompanyLogsInAndTheCentreShowsIt() {
        MainActivity main = startApp();
        LoginActivity login = openLogin(main);
        assertEquals("登录帐号", text(login, R.id.tv_title_homepage));
        List<String> urls = addresses();
        // Logging in with the seeded company's mobile and password ends in MainActivity, and Const
        // then holds its id qy0001.
        MainActivity again = (MainActivity) follow(loginWith(login, COMPANY_MOBILE, COMPANY_PASSWORD), MainActivity.class);
        assertNotInAddresses(urls, "parm=login&name=" + COMPANY_MOBILE + "&pwd=" + COMPANY_PASSWORD);
        assertEquals("qy0001", Const.getUserInfo());
        assertEquals(COMPANY_MOBILE, Const.getUserCode());
        again.findViewById(R.id.rb4).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.hasLogin).getVisibility());
        // The name arrives from a later request, so the test waits for it.
        waitFor("the company name", () -> "杭州云帆网络科技有限公司".equals(text(again, R.id.Companyname)));
    }

    @Test
    public void loginRefusesAWrongPasswordAJobSeekerAndNoNetwork() {
        LoginActivity login = openLogin(startApp());
        loginWith(login, COMPANY_MOBILE, "654321");
        waitFor("the server's refusal", () -> "密码错误".equals(toast()));
        // A valid job-seeker account is still refused, because only company users may log in here.
        loginWith(login, "13900000001", "123456");
        waitFor("the job seeker refused", () -> "企业版仅适用企业用户登录".equals(toast()));
        // After both refusals, nothing is stored and no activity is started.
        assertEquals("", Const.getUserInfo());
        assertNull(shadowOf(login).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app refuses before sending anything, so the toast is read
        // immediately.
        shadowOf(cm).setActiveNetworkInfo(null);
        loginWith(login, COMPANY_MOBILE, COMPANY_PASSWORD);
        assertEquals("当前网络不可用,请稍后再试!", toast());
    }

    @Test
    public void aCompanyRegistersWithTheSmsCodeAndGoesOnToItsProfile() {
        LoginActivity login = openLogin(startApp());
        click(login, "注册");
        RegisterActivity reg = (RegisterActivity) follow(login, RegisterActivity.class);
        assertEquals("企业注册", text(reg, R.id.tv_title_homepage));
        requestCode(reg, "13700000000", "验证码已发送");
        // While the countdown runs, the button text starts with "重新验证(".
        assertTrue(text(reg, R.id.btnGetVerCode).startsWith("重新验证("));
        String code = server.smsCode("13700000000");
        type(reg, R.id.edtVerCode, code);
        type(reg, R.id.edtPwd, "abcdef");
        List<String> urls = addresses();
        click(reg, "立即注册");
        QiyeZiliao profile = (QiyeZiliao) follow(reg, QiyeZiliao.class);
        assertNotInAddresses(urls, "parm=CompanyRegist&mobile=13700000000&pwd=abcdef&code=" + code + "&comfrom=android");
        // A successful registration closes RegisterActivity and opens the company profile.
        assertTrue(reg.isFinishing());
        assertNotNull(shown(profile, "下一步"));
        assertEquals("13700000000", Const.getUserCode());

        // A fresh start pre-fills the login field with the newly registered mobile.
        LoginActivity again = openLogin(startApp());
        assertEquals("13700000000", text(again, R.id.edtUserCode));
        follow(loginWith(again, "13700000000", "abcdef"), MainActivity.class);
    }

    @Test
    public void registrationChecksMobilePasswordAndCode() {
        LoginActivity login = openLogin(startApp());
        click(login, "注册");
        RegisterActivity reg = (RegisterActivity) follow(login, RegisterActivity.class);
        // A ten-digit number fails the local format check, so no request is sent and the toast
        // appears at once.
        type(reg, R.id.edtMobile, "1370000000");
        click(reg, "获取验证码");
        assertEquals("手机号码格式不正确!", toast());
        requestCode(reg, COMPANY_MOBILE, "该手机号已注册");
        // the countdown locks the number; when it ends the number can be corrected
        assertFalse(reg.findViewById(R.id.edtMobile).isFocusable());
        // Sixty seconds of virtual looper time are run, so the countdown ends without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新验证", text(reg, R.id.btnGetVerCode));
        assertTrue(reg.findViewById(R.id.edtMobile).isFocusableInTouchMode());

        requestCode(reg, "13700000000", "验证码已发送");
        type(reg, R.id.edtVerCode, server.smsCode("13700000000"));
        // A 5-character and a 21-character password are both refused locally, while the
        // 6-character "abcdef" passes the length check below.
        type(reg, R.id.edtPwd, "abcde");
        click(reg, "立即注册");
        assertEquals("密码长度不正确!", toast());
        type(reg, R.id.edtPwd, "abcdefghijklmnopqrstu");
        click(reg, "立即注册");
        assertEquals("密码长度不正确!", toast());
        type(reg, R.id.edtPwd, "abcdef");
        // The length is now acceptable, so only the wrong code can cause the refusal.
        type(reg, R.id.edtVerCode, wrongCode("13700000000"));
        click(reg, "立即注册");
        waitFor("the wrong code refused", () -> "验证码错误或已过期".equals(toast()));
        // A refused code leaves no activity started and no login stored.
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertEquals("", Const.getUserInfo());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = openLogin(startApp());
        click(login, "忘记密码");
        RegisterActivity reg = (RegisterActivity) follow(login, RegisterActivity.class);
        assertEquals("找回密码", text(reg, R.id.tv_title_homepage));
        requestCode(reg, COMPANY_MOBILE, "验证码已发送");
        // RegisterActivity is reused in recovery mode, and the button text is 立即找回.
        type(reg, R.id.edtPwd, "newpass");
        type(reg, R.id.edtVerCode, wrongCode(COMPANY_MOBILE));
        click(reg, "立即找回");
        waitFor("the wrong code refused", () -> "验证码错误或已过期".equals(toast()));
        String code = server.smsCode(COMPANY_MOBILE);
        type(reg, R.id.edtVerCode, code);
        List<String> urls = addresses();
        click(reg, "立即找回");
        waitFor("the reset", () -> "密码重置成功".equals(toast()));
        assertNotInAddresses(urls, "parm=chongzhipassword&mobile=" + COMPANY_MOBILE + "&validCode=" + code + "&password=newpass");
        assertTrue(reg.isFinishing());

        // After the reset, the old password is refused and the new one is accepted.
        loginWith(login, COMPANY_MOBILE, COMPANY_PASSWORD);
        waitFor("the old password refused", () -> "密码错误".equals(toast()));
        follow(loginWith(login, COMPANY_MOBILE, "newpass"), MainActivity.class);
    }

    @Test
    public void theSettingChangesThePasswordAfterCheckingTheOldOne() {
        Setting setting = openSetting(logInAsCompany());
        setting.findViewById(R.id.rlChangePwd).performClick();
        RegisterActivity reg = (RegisterActivity) follow(setting, RegisterActivity.class);
        assertEquals("更改密码", text(reg, R.id.tv_title_homepage));
        // In change mode, the mobile field shows the account and the code button is hidden.
        assertEquals("用户名:" + COMPANY_MOBILE, text(reg, R.id.edtMobile));
        assertEquals(View.GONE, reg.findViewById(R.id.btnGetVerCode).getVisibility());
        // In this mode the code field takes the old password. "654321" is wrong, so the server
        // refuses it.
        type(reg, R.id.edtVerCode, "654321");
        type(reg, R.id.edtPwd, "newpass");
        click(reg, "完成更改");
        waitFor("the wrong old password refused", () -> "原密码错误".equals(toast()));
        type(reg, R.id.edtVerCode, COMPANY_PASSWORD);
        List<String> urls = addresses();
        click(reg, "完成更改");
        waitFor("the change", () -> "密码修改成功".equals(toast()));
        assertNotInAddresses(urls, "parm=updatepassword&account=" + COMPANY_MOBILE + "&oldpwd=" + COMPANY_PASSWORD + "&newpwd=newpass");

        // The new password works from a fresh app start.
        follow(loginWith(openLogin(startApp()), COMPANY_MOBILE, "newpass"), MainActivity.class);
    }

    @Test
    public void theSettingLogsOutAndTheCentreShowsItsLoggedOutPanel() {
        MainActivity main = logInAsCompany();
        Setting setting = openSetting(main);
        assertNotNull(shown(setting, "修改密码"));
        click(setting, "退出登录");
        // Logging out sends no request, so the toast and the cleared login can be checked
        // immediately.
        assertEquals("已退出登录", toast());
        assertTrue(setting.isFinishing());
        assertEquals("", Const.getUserInfo());
        resume(main);
        // Once resumed, the centre swaps its logged-in panel for the logged-out one.
        waitFor("the logged-out panel", () -> main.findViewById(R.id.noLogin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.hasLogin).getVisibility());

        Setting loggedOut = openSetting(main);
        // While logged out, the settings screen shows neither the change-password entry nor the
        // logout entry.
        assertNull(shown(loggedOut, "修改密码"));
        assertNull(shown(loggedOut, "退出登录"));
        // The last mobile stays pre-filled in the login screen after logout.
        assertEquals(COMPANY_MOBILE, text(openLogin(main), R.id.edtUserCode));
    }

    /** ApplicationEntry.exit() ends the process: a security manager stops it at System.exit. */
    @Test
    public void theSettingLeavesTheAppThroughExit() {
        MainActivity main = logInAsCompany();
        Setting setting = openSetting(main);
        SecurityManager before = System.getSecurityManager();
        // An array is used so the anonymous security manager can record the exit status.
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission allows every other operation, including restoring the old
            // manager, so only the exit is stopped.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // The exception aborts System.exit and propagates out of performClick to the catch
                // below.
                throw new SecurityException("exit");
            }
        });
        try {
            setting.findViewById(R.id.rlExitApp).performClick();
            // This is reached only if the click never tried to exit.
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals(0, status[0]);
        } finally {
            // The previous manager is restored so later tests run without the exit trap.
            System.setSecurityManager(before);
        }
        assertTrue(setting.isFinishing());
        // Both the settings screen and the main screen were finishing before the exit call.
        assertTrue(main.isFinishing());
    }
}
