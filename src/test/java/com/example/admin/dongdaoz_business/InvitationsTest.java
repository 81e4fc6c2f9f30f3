/*
 * Drives the app's interview-invitation screens in Robolectric tests. Each test reaches a screen
 * by tapping through the real activities, seeds server data by sending the same company requests
 * straight over HTTP, and checks rows, toasts, dialogs, results and started intents. get and
 * invite write invitations outside the UI. openResume, openInvited and pickTime walk from the home
 * page to a résumé, the sent-invitations list and the position picker. The tests share the company
 * URL and request queue held by app, and one test swaps that URL for a while and restores it.
 */
package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import billing.Billing;
import billing.PaidBilling;
import com.example.admin.dongdaoz_business.activitys.Invited;
import com.example.admin.dongdaoz_business.activitys.LoginActivity;
import com.example.admin.dongdaoz_business.activitys.MianshiList;
import com.example.admin.dongdaoz_business.activitys.ResumePool2;
import com.example.admin.dongdaoz_business.activitys.TalentInformation3_homepage2;
import com.example.admin.dongdaoz_business.activitys.YaoQingDetailActivity;
import com.example.admin.dongdaoz_business.activitys.Yaoqing;
import com.example.admin.dongdaoz_business.activitys.YaoqingDetial;
import com.example.admin.dongdaoz_business.fragment.HomePageFragment2;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/** J30-J33: invite a talent, the sent invitations, an invitation's detail and cancel, received bookings. */
public class InvitationsTest extends AppHarness {

    /**
     * Runs after every test, so a package bought with paid billing switched on does not leave the
     * flag set for the next test.
     */
    @After
    public void unpaid() {
        PaidBilling.set(false);
    }

    private String get(String parm) throws Exception {
        // Builds the request the way the app does: the query is encoded with VollayUtil.encodeUrl
        // and appended to whatever requestCompanyUrl holds at call time. The whole body is read as
        // UTF-8, and a connection or read failure fails the test as an exception.
        try (InputStream in = new URL(app.requestCompanyUrl + VollayUtil.encodeUrl(parm)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** An invitation sent as the app sends it, to set up a list. */
    private void invite(String talent, int job) throws Exception {
        // Uses the fixed company qy0001, o2ostatus 0 and a time in 2030. The server's answer
        // doubles as the assertion message, so a refusal shows its text.
        String res = get("parm=YaoqingMianshi&rcid=" + talent + "&qyid=qy0001&jobid=" + job + "&o2ostatus=0&time=2030-01-02 10:00");
        assertTrue(res, res.contains("邀请成功"));
    }

    private static View home(MainActivity main) {
        // Searches the fragments currently held by the support fragment manager, and throws
        // instead of returning null when the home page is not attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment2) {
                return f.getView();
            }
        }
        throw new AssertionError("no home page");
    }

    /** Taps the row that shows the text; the row view on screen when there is one. */
    private static void pick(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        // Each row is built fresh with no convert view, so rows scrolled off screen are searched
        // too; the first match wins when two rows show the same text.
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (findText(row, text) != null) {
                // Adapter positions and child indexes differ by the first visible position, and
                // getChildAt gives null for a row off screen, in which case the freshly built row
                // is clicked instead.
                View shown = list.getChildAt(i - list.getFirstVisiblePosition());
                list.performItemClick(shown != null ? shown : row, i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The adapter position of the row that shows the text. */
    private static int position(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Header and footer positions are skipped but still counted, so the index matches the
            // adapter's own numbering: with a header at 0, the first data row returns 1.
            if (a.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER && findText(a.getView(i, null, list), text) != null) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static ListView rows(Activity a) {
        // The id belongs to a pull-to-refresh wrapper; adapters and clicks work on the plain
        // ListView inside it.
        return ((PullToRefreshListView) a.findViewById(R.id.mListview)).getRefreshableView();
    }
    private TalentInformation3_homepage2 openResume(MainActivity main, String name) {
        ListView list = ((PullToRefreshListView) home(main).findViewById(R.id.lvList)).getRefreshableView();
        // The home list loads after start, so the name is tapped only once a row shows it.
        waitFor("the home list", () -> texts(list, R.id.tv_realname).contains(name));
        pick(list, name);
        TalentInformation3_homepage2 resume = (TalentInformation3_homepage2) follow(main, TalentInformation3_homepage2.class);
        // The résumé fills in after the screen starts; waiting for the tapped name confirms the
        // right talent loaded.
        waitFor("the résumé", () -> name.equals(((TextView) resume.findViewById(R.id.name)).getText().toString()));
        return resume;
    }

    private Invited openInvited(MainActivity main) {
        AdapterView<?> grid = (AdapterView<?>) home(main).findViewById(R.id.gvHotPosition);
        // The fourth cell of the home grid, position 3 with id 3, opens the sent-invitations
        // screen, and the tests depend on that position.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Invited invited = (Invited) follow(main, Invited.class);
        // A loading dialog covers the first page, so its closing means the first request has
        // answered.
        waitFor("the first page", () -> !latestDialog().isShowing());
        return invited;
    }

    /** 邀请面试 on the résumé, the picked date and 14:30, then the position list. */
    private Yaoqing pickTime(TalentInformation3_homepage2 resume, String[] when) {
        resume.findViewById(R.id.btn_yaoqingmianshi).performClick();
        Dialog picker = latestDialog();
        DatePicker date = (DatePicker) picker.findViewById(R.id.dp_interview_date);
        TimePicker time = (TimePicker) picker.findViewById(R.id.tp_interview_time);
        time.setHour(14);
        time.setMinute(30);
        // Only the time is set, and the date stays at the picker's default. The month is
        // zero-based, hence the +1. The value is zero-padded the way the list shows it, for
        // example 2030-01-02 14:30.
        when[0] = String.format("%04d-%02d-%02d 14:30", date.getYear(), date.getMonth() + 1, date.getDayOfMonth());
        picker.findViewById(R.id.btn_time_picker_ok).performClick();
        // The toast uses unpadded parts, for the same date 2030-1-2 14:30, so it is built
        // separately from when[0].
        assertEquals(date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDayOfMonth() + " 14:30", toast());
        Yaoqing yaoqing = (Yaoqing) follow(resume, Yaoqing.class);
        ListView positions = (ListView) yaoqing.findViewById(R.id.zhiwei);
        // Both of the company's positions must be on screen before their titles are compared.
        waitFor("the positions", () -> positions.getChildCount() == 2);
        assertEquals(Arrays.asList("Java开发工程师", "销售经理"), texts(positions, R.id.tv_yaoqing_title));
        return yaoqing;
    }

    // ---- J30 ----

    @Test
    public void aTalentIsInvitedFromHisResumeAtThePickedTimeForAPickedPosition() {
        MainActivity main = startApp();
        TalentInformation3_homepage2 resume = openResume(main, "陈思远");
        // Without a login the invite button leads to LoginActivity first.
        resume.findViewById(R.id.btn_yaoqingmianshi).performClick();
        LoginActivity login = (LoginActivity) follow(resume, LoginActivity.class);
        type(login, R.id.edtUserCode, COMPANY_MOBILE);
        type(login, R.id.edtPassword, COMPANY_PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // After login the résumé screen is still open, so pickTime presses the invite button
        // again.
        follow(login, MainActivity.class);

        String[] when = new String[1];
        Yaoqing yaoqing = pickTime(resume, when);
        ListView positions = (ListView) yaoqing.findViewById(R.id.zhiwei);
        pick(positions, "Java开发工程师");
        pick(positions, "销售经理");
        // After tapping both positions only the last is marked: child 1 shows xuanzhong and child
        // 0 the unselected image, so the picker keeps a single choice.
        Drawable mark = ((ImageView) positions.getChildAt(1).findViewById(R.id.select)).getDrawable();
        assertEquals(R.drawable.xuanzhong, shadowOf(mark).getCreatedFromResId());
        Drawable other = ((ImageView) positions.getChildAt(0).findViewById(R.id.select)).getDrawable();
        assertEquals(R.drawable.item_zhiwei_yaoqing_unselected, shadowOf(other).getCreatedFromResId());
        // Confirming sends the invitation, opens the sent list with a success toast and closes the
        // picker.
        yaoqing.findViewById(R.id.queding).performClick();
        Invited invited = (Invited) follow(yaoqing, Invited.class);
        assertEquals("邀请成功", toast());
        assertTrue(yaoqing.isFinishing());

        waitFor("the invitation", () -> texts(rows(invited), R.id.realName).equals(Arrays.asList("陈思远")));
        assertEquals(Arrays.asList("销售经理"), texts(rows(invited), R.id.biaoti));
        // The row's time is the zero-padded value captured by pickTime.
        assertEquals(Arrays.asList("预约面试时间:" + when[0]), texts(rows(invited), R.id.yuyueshijian));
        assertEquals(Arrays.asList("【等待求职者回应】"), texts(rows(invited), R.id.item_status));
    }

    @Test
    public void anInvitationNeedsAPositionAndIsNotSentTwice() throws Exception {
        MainActivity main = logInAsCompany();
        // rc0001 is already invited for job 1 before the screen is used, which sets up the refusal
        // below.
        invite("rc0001", 1);
        Yaoqing yaoqing = pickTime(openResume(main, "陈思远"), new String[1]);
        yaoqing.findViewById(R.id.queding).performClick();
        // With no position picked the button only toasts, and the screen stays open.
        assertEquals("您还没有选择职位", toast());
        assertFalse(yaoqing.isFinishing());

        pick((ListView) yaoqing.findViewById(R.id.zhiwei), "销售经理");
        // a web page answers in the server's place: the screen stays for another try
        aWebPageAnswers(() -> yaoqing.findViewById(R.id.queding).performClick());
        assertFalse(yaoqing.isFinishing());
        // This try reaches the server, which refuses because the invite above made the same
        // pairing; the screen closes without starting any activity.
        yaoqing.findViewById(R.id.queding).performClick();
        waitFor("the refusal", () -> "您已邀请过该人才面试此职位".equals(toast()));
        assertTrue(yaoqing.isFinishing());
        assertNull(shadowOf(yaoqing).getNextStartedActivity());
    }

    // ---- J31 ----

    @Test
    public void sentInvitationsComeTenAPageAndNoneLeadsToTheTalentPool() throws Exception {
        MainActivity main = logInAsCompany();
        Invited invited = openInvited(main);
        // With no invitations the list is empty and the ll view is visible, and its yaoqing button
        // starts ResumePool2.
        assertEquals(0, texts(rows(invited), R.id.realName).size());
        assertEquals(View.VISIBLE, invited.findViewById(R.id.ll).getVisibility());
        invited.findViewById(R.id.yaoqing).performClick();
        assertEquals(ResumePool2.class.getName(), shadowOf(invited).getNextStartedActivity().getComponent().getClassName());

        // 11 invitations need the gold package's daily quota (20)
        PaidBilling.set(true);
        // Creates an order for package 2, pays 799 through Billing and confirms it with PayOrder,
        // which grants the quota named above.
        String order = JsonParser.parseString(get("parm=CreateOrder&memberguid=qy0001&packid=2"))
                .getAsJsonObject().get("orderno").getAsString();
        Billing.pay(order, "799");
        get("parm=PayOrder&memberguid=qy0001&orderno=" + order);
        for (int i = 1; i <= 11; i++) {
            // Invites rc0001 through rc0011, since the format pads the number to four digits.
            invite(String.format("rc%04d", i), 1);
        }
        PullToRefreshListView ptr = (PullToRefreshListView) invited.findViewById(R.id.mListview);
        // The pull-down refresh reloads the first page: ten rows, newest first, so the last talent
        // invited leads.
        pull(ptr, true);
        waitFor("page 1", () -> texts(rows(invited), R.id.realName).size() == 10 && !ptr.isRefreshing());
        assertEquals("何宇轩", texts(rows(invited), R.id.realName).get(0));
        // a pull-up that finds no server ends, and the next one asks for the same page
        String url = app.requestCompanyUrl;
        // Port 0 gives a free port, and closing the socket at the end of the try leaves nothing
        // listening, so the next pull fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            app.requestCompanyUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/CompanyAjax.aspx?act=";
        }
        pull(ptr, false);
        waitFor("the failed pull to end", () -> !ptr.isRefreshing() && !latestDialog().isShowing());
        // The URL is restored before the second pull-up. Getting 11 rows proves that the failed
        // pull did not move the page number on and page 2 was asked for again.
        app.requestCompanyUrl = url;
        pull(ptr, false);
        waitFor("page 2", () -> texts(rows(invited), R.id.realName).size() == 11 && !ptr.isRefreshing());
        // The eleventh row is the first talent invited, which matches the newest-first order.
        assertEquals("陈思远", texts(rows(invited), R.id.realName).get(10));
    }

    // ---- J32 ----

    @Test
    public void anInvitationsDetailDialsTheTalentAndCancelsIt() throws Exception {
        MainActivity main = logInAsCompany();
        // rc0002 is invited for job 2, which the detail shows as Java开发工程师.
        invite("rc0002", 2);
        Invited invited = openInvited(main);
        waitFor("the invitation", () -> texts(rows(invited), R.id.realName).size() == 1);
        pick(rows(invited), "林晓雯");
        YaoQingDetailActivity detail = (YaoQingDetailActivity) follow(invited, YaoQingDetailActivity.class);
        assertEquals("邀请人才详情", ((TextView) detail.findViewById(R.id.tv_title_homepage)).getText().toString());
        assertEquals("Java开发工程师", ((TextView) detail.findViewById(R.id.tv_zhiwei)).getText().toString());
        TextView phone = (TextView) detail.findViewById(R.id.phonenum);
        // The phone number comes with a later résumé request, not with the list row.
        waitFor("the résumé", () -> "13900000002".equals(phone.getText().toString()));
        ImageView avatar = (ImageView) detail.findViewById(R.id.imgLogo);
        // A BitmapDrawable with no resource id, which reads as -1, means a downloaded image
        // replaced the placeholder.
        waitFor("the talent's avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);
        phone.performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Tapping the number starts ACTION_CALL with a tel: URI carrying the same digits.
        assertEquals("tel:13900000002", call.getData().toString());

        detail.findViewById(R.id.bt_bottom).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消邀请面试吗？", shadowOf(ask).getMessage().toString());
        // Confirming the dialog sends the cancel; the screen finishes only after the server
        // answers.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancel", detail::isFinishing);
        assertEquals("取消邀请成功", toast());
        // Handing result code 8 back to the list makes it reload, and the cancelled invitation is
        // gone.
        assertEquals(8, shadowOf(detail).getResultCode());
        returnResult(detail, invited);
        waitFor("the reload", () -> texts(rows(invited), R.id.realName).isEmpty());
    }

    @Test
    public void aRowWithoutAPhotoShowsTheDefaultAndAReloadAfterLeavingIsDropped() throws Exception {
        MainActivity main = logInAsCompany();
        invite("rc0001", 1);
        invite("rc0007", 2);
        Invited invited = openInvited(main);
        ListView list = rows(invited);
        waitFor("the invitations", () -> texts(list, R.id.realName).size() == 2);
        // the row that showed 陈思远's photo is reused for 周俊杰, who has none
        ListAdapter a = list.getAdapter();
        // The row is built for 陈思远's position, and the wait lets its downloaded photo arrive.
        View row = a.getView(position(list, "陈思远"), null, list);
        ImageView photo = (ImageView) row.findViewById(R.id.photo);
        waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable
                && shadowOf(photo.getDrawable()).getCreatedFromResId() == -1);
        // Passing that row as the convert view for 周俊杰, who has no photo, must reset the image to
        // boy1; otherwise the recycled view would keep the old photo.
        a.getView(position(list, "周俊杰"), row, list);
        assertEquals(R.mipmap.boy1, shadowOf(photo.getDrawable()).getCreatedFromResId());

        // back from an invitation the list reloads, and is left before the answer comes
        pick(list, "周俊杰");
        YaoQingDetailActivity detail = (YaoQingDetailActivity) follow(invited, YaoQingDetailActivity.class);
        detail.findViewById(R.id.ibBack).performClick();
        String reload = app.requestCompanyUrl
                + VollayUtil.encodeUrl("parm=MyYaoqingList&memberguid=qy0001&o2ostatus=0&pageSize=10&pageNum=1");
        AtomicBoolean answered = new AtomicBoolean();
        // compareAndSet from false keeps the flag true once the reload has finished, whatever
        // requests finish after it.
        app.requestQueue.addRequestFinishedListener(r -> answered.compareAndSet(false, r.getUrl().equals(reload)));
        returnResult(detail, invited);
        invited.findViewById(R.id.ibBack).performClick();
        // The list is destroyed before the reload answers, so its response is handled only after
        // the screen is gone, and waitFor returns once that has happened.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(invited);
        waitFor("the reload's answer", answered::get);
    }

    // ---- J33 ----

    @Test
    public void receivedBookingsOpenTheirDetailWhoseCancelRemovesThem() {
        MainActivity main = logInAsCompany();
        Invited invited = openInvited(main);
        // Clicking the 收到的预约 text opens the received-bookings list.
        click(invited, "收到的预约");
        MianshiList bookings = (MianshiList) follow(invited, MianshiList.class);
        ListView list = (ListView) bookings.findViewById(R.id.lvMianshi);
        waitFor("the bookings", () -> texts(list, R.id.realName).size() == 3);
        assertEquals(Arrays.asList("王浩然", "朱文博", "谢婷婷"), texts(list, R.id.realName));
        // The label uses a full-width colon, and removing it leaves just the time, which the
        // detail must repeat under its own label.
        String time = texts(list, R.id.yuyueshijian).get(0).replace("预约面试时间：", "");

        pick(list, "王浩然");
        YaoqingDetial detail = (YaoqingDetial) follow(bookings, YaoqingDetial.class);
        assertEquals("销售经理", ((TextView) detail.findViewById(R.id.tv_zhiwei)).getText().toString());
        assertEquals("到企业面试时间：" + time, ((TextView) detail.findViewById(R.id.tv_yuyueshijian)).getText().toString());
        detail.findViewById(R.id.quxiao).performClick();
        // Cancelling closes the detail at once with result code 1, before the server's toast
        // arrives.
        assertTrue(detail.isFinishing());
        assertEquals(1, shadowOf(detail).getResultCode());
        waitFor("the server's answer", () -> "取消成功".equals(toast()));
        // Returning result 1 to the bookings list reloads it, leaving the other two in their
        // order.
        returnResult(detail, bookings);
        waitFor("the reload", () -> texts(list, R.id.realName).size() == 2);
        assertEquals(Arrays.asList("朱文博", "谢婷婷"), texts(list, R.id.realName));
    }
}
