// Stand-in for the app's backend (its real HTTP backend cannot be had): accounts.
// login, JpushID, sendmobilevcode, sendzhaohuipassword, CompanyRegist, chongzhipassword,
// updatepassword. There is no SMS gateway: a code is kept by the server and printed to System.out.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
    private static final long CODE_SECONDS = 10 * 60;
    private final Store st;
    private final SecureRandom random = new SecureRandom();

    AccountApi(Store st) {
        this.st = st;
    }

    void register(Map<String, BackendServer.Handler> h) {
        h.put("login", this::login);
        h.put("JpushID", this::jpushId);
        h.put("sendmobilevcode", r -> sendCode(r, "register"));
        h.put("sendzhaohuipassword", r -> sendCode(r, "reset"));
        h.put("CompanyRegist", this::companyRegist);
        h.put("chongzhipassword", this::resetPassword);
        h.put("updatepassword", this::updatePassword);
    }

    /** name = mobile, pwd; state 2 = logged in. */
    private Map<String, Object> login(Req r) {
        Store.Account a = st.accountByMobile(r.get("name").trim());
        if (a == null) {
            return Res.fail("账号不存在");
        }
        if (!a.password.equals(r.get("pwd"))) {
            return Res.fail("密码错误");
        }
        Map<String, Object> m = Res.of(2, "登录成功");
        m.put("memberguid", a.memberguid);
        m.put("mobile", a.mobile);
        m.put("utype", a.utype);
        String photo = "";
        Store.Company c = st.company(a.memberguid);
        Store.Talent t = st.talent(a.memberguid);
        if (c != null) {
            photo = st.abs(c.qiyelogo);
        } else if (t != null) {
            photo = st.abs(t.touxiang);
        }
        m.put("touxiang", photo);
        return m;
    }

    private Map<String, Object> jpushId(Req r) {
        Store.Account a = st.account(r.get("memberguid"));
        if (a == null) {
            return Res.fail("账号不存在");
        }
        a.regid = r.get("regid");
        return Res.ok("");
    }

    private static boolean isMobile(String m) {
        return m.matches("1\\d{10}");
    }

    private Map<String, Object> sendCode(Req r, String purpose) {
        String mobile = r.get("mobile").trim();
        if (!isMobile(mobile)) {
            return Res.fail("手机号格式不正确");
        }
        boolean known = st.accountByMobile(mobile) != null;
        if (purpose.equals("register") && known) {
            return Res.fail("该手机号已注册");
        }
        if (purpose.equals("reset") && !known) {
            return Res.fail("该手机号未注册");
        }
        Store.SmsCode c = new Store.SmsCode();
        c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        c.purpose = purpose;
        c.expires = Store.now() + CODE_SECONDS;
        st.lastCode.put(mobile, c);
        System.out.println("SMS to " + mobile + ": " + c.code);
        return Res.ok("验证码已发送");
    }

    private boolean codeMatches(String mobile, String code, String purpose) {
        Store.SmsCode c = st.lastCode.get(mobile);
        return c != null && c.purpose.equals(purpose) && c.code.equals(code.trim()) && Store.now() <= c.expires;
    }

    /** mobile, pwd, code, comfrom → a company account with an empty company profile. */
    private Map<String, Object> companyRegist(Req r) {
        String mobile = r.get("mobile").trim();
        String pwd = r.get("pwd");
        if (!isMobile(mobile)) {
            return Res.fail("手机号格式不正确");
        }
        if (pwd.isEmpty()) {
            return Res.fail("密码不能为空");
        }
        if (!codeMatches(mobile, r.get("code"), "register")) {
            return Res.fail("验证码错误或已过期");
        }
        Store.Account a = st.accountByMobile(mobile);
        if (a != null) {
            // the same registration again (a retried request) gets the same answer
            if (a.password.equals(pwd) && st.company(a.memberguid) != null) {
                return registered(a);
            }
            return Res.fail("该手机号已注册");
        }
        a = new Store.Account();
        a.memberguid = UUID.randomUUID().toString();
        a.mobile = mobile;
        a.password = pwd;
        a.utype = "2";
        st.d.accounts.add(a);
        Store.Company c = new Store.Company();
        c.id = st.nextCompanyId();
        c.memberguid = a.memberguid;
        c.qiyehuanjin = new ArrayList<>();
        st.d.companies.add(c);
        return registered(a);
    }

    private static Map<String, Object> registered(Store.Account a) {
        Map<String, Object> m = Res.ok("注册成功");
        m.put("memberguid", a.memberguid);
        m.put("mobile", a.mobile);
        m.put("utype", a.utype);
        m.put("touxiang", "");
        return m;
    }

    /** mobile, validCode, password */
    private Map<String, Object> resetPassword(Req r) {
        String mobile = r.get("mobile").trim();
        Store.Account a = st.accountByMobile(mobile);
        if (a == null) {
            return Res.fail("该手机号未注册");
        }
        if (!codeMatches(mobile, r.get("validCode"), "reset")) {
            return Res.fail("验证码错误或已过期");
        }
        if (r.get("password").isEmpty()) {
            return Res.fail("新密码不能为空");
        }
        a.password = r.get("password");
        return Res.ok("密码重置成功");
    }

    /** account (login name = mobile), oldpwd, newpwd */
    private Map<String, Object> updatePassword(Req r) {
        Store.Account a = st.accountByMobile(r.get("account").trim());
        if (a == null) {
            return Res.fail("账号不存在");
        }
        if (!a.password.equals(r.get("oldpwd"))) {
            return Res.fail("原密码错误");
        }
        if (r.get("newpwd").isEmpty()) {
            return Res.fail("新密码不能为空");
        }
        a.password = r.get("newpwd");
        return Res.ok("密码修改成功");
    }
}
