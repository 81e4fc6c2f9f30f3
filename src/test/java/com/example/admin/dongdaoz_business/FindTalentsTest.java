/*
 * Drives the app's home talent list, its banner, the city picker, the talent pool and the résumé
 * screen under Robolectric, against the test server that AppHarness provides. The helpers find the
 * home fragment's view, read the names that list rows show, tap rows by their text and read the
 * lists in the latest popup. Each test chains these helpers: it starts or logs in, waits for rows,
 * pulls or picks, then follows the activity that was started and checks what it shows. To make one
 * request fail, some tests point app.requestCompanyUrl or app.requestUrl at a closed local port,
 * or run a step inside offline(...), and restore the URL before the next pull. The @After method
 * turns the billing flag off and clears the location properties so that no test leaks state into
 * the next.
 */
package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import billing.PaidBilling;
import com.android.volley.Request;
import com.example.admin.dongdaoz_business.activitys.ActivityPage;
import com.example.admin.dongdaoz_business.activitys.BuyVipActivity;
import com.example.admin.dongdaoz_business.activitys.CheckCity;
import com.example.admin.dongdaoz_business.activitys.Invited;
import com.example.admin.dongdaoz_business.activitys.LoginActivity;
import com.example.admin.dongdaoz_business.activitys.ResumePool2;
import com.example.admin.dongdaoz_business.activitys.TalentInformation3_homepage2;
import com.example.admin.dongdaoz_business.activitys.ZhifuWanChengActivity;
import com.example.admin.dongdaoz_business.fragment.HomePageFragment2;
import com.example.admin.dongdaoz_business.provider.Const;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/** J19-J22, J28, J29: the home list, its banner and city, the talent pool, a résumé and its phone. */
public class FindTalentsTest extends AppHarness {

    /**
     * Runs after every test, failed ones included, so PaidBilling stays off and the location.lat
     * and location.lng properties set by the no-cached-cities test never reach a later test.
     */
    @After
    public void unpaidAndLocated() {
        PaidBilling.set(false);
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    // ---- helpers: what a user does with lists, pulls and popups ----

    private static View home(MainActivity main) {
        // Returns the view of the first HomePageFragment2 attached to the activity, or null when
        // there is none; callers chain findViewById on the result, so a missing home fragment
        // fails with a NullPointerException rather than an assertion.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment2) {
                return f.getView();
            }
        }
        return null;
    }

    private static PullToRefreshListView talents(View root) {
        return (PullToRefreshListView) root.findViewById(R.id.lvList);
    }

    /** The names the rows of a talent list show. */
    private static List<String> names(PullToRefreshListView ptr) {
        // Row counts in this file all come from these realname texts of the inner ListView, not
        // from getChildCount, so they count talents rather than every child view of the list.
        return texts(ptr.getRefreshableView(), R.id.tv_realname);
    }

    private static void waitForRows(PullToRefreshListView ptr, int count) {
        // Both conditions are needed: the count alone could match while a pull is still running,
        // and a page landing afterwards would then change the list under the next step.
        waitFor(count + " rows", () -> names(ptr).size() == count && !ptr.isRefreshing());
    }
    /** Taps the row that shows the text. */
    private static void pick(ListView list, String text) {
        // Builds each row through the adapter instead of reading the list's children, so rows that
        // are not on screen can be tapped too; the first row that shows the text wins, and no
        // match throws.
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (findText(row, text) != null) {
                // The fresh row view, its adapter position and its adapter id are what the list's
                // item-click listener receives, the same as for a real tap.
                list.performItemClick(row, i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The image resource that the view of the shown row of the talent was set from, or 0. */
    private static int image(ListView list, String name, int id) {
        // Unlike pick, this reads only the children laid out on screen, because the drawable must
        // come from the row the list really shows; no visible row with the name throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                ImageView view = (ImageView) list.getChildAt(i).findViewById(id);
                // Returns 0 when no drawable is set, otherwise the resource id that Robolectric
                // recorded for the drawable.
                return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
            }
        }
        throw new AssertionError("no shown row of " + name);
    }

    private ListView popupList(int id) {
        // Reads the application's most recent popup window, so call it after the click that opens
        // the popup and before any other popup appears.
        return (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void shortcut(MainActivity main, int index) {
        AdapterView<?> grid = (AdapterView<?>) home(main).findViewById(R.id.gvHotPosition);
        // Taps the index-th laid-out cell of the home shortcut grid, passing the index as both the
        // position and the id; the tests use indexes 0 to 3.
        grid.performItemClick(grid.getChildAt(index), index, index);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private TalentInformation3_homepage2 openResume(MainActivity main, String name) {
        PullToRefreshListView list = talents(home(main));
        // The résumé is opened from the home list, so the name must first appear there; the last
        // wait, until the name view shows the name, is what shows that the résumé's data has
        // arrived.
        waitFor("the home list", () -> names(list).contains(name));
        pick(list.getRefreshableView(), name);
        TalentInformation3_homepage2 resume = (TalentInformation3_homepage2) follow(main, TalentInformation3_homepage2.class);
        waitFor("the résumé", () -> name.equals(text(resume, R.id.name)));
        return resume;
    }

    // ---- J19 ----

    @Test
    public void homeListsTheCitysNewestTalentsTenAPage() {
        // Pages hold ten rows: the first load shows 10, the second page brings 20, the third adds
        // the last 7 for 27, and a fourth pull adds nothing; a pull-down then starts again from
        // one page of 10.
        MainActivity main = startApp();
        PullToRefreshListView list = talents(home(main));
        waitForRows(list, 10);
        assertEquals(Arrays.asList("陈思远", "林晓雯", "王浩然"), names(list).subList(0, 3));

        pull(list, false);
        waitForRows(list, 20);
        pull(list, false);
        waitForRows(list, 27);
        pull(list, false);
        // No count change is expected here, so the test waits only for the refresh to end and then
        // checks that the total is still 27.
        waitFor("the last pull to end", () -> !list.isRefreshing());
        assertEquals(27, names(list).size());

        pull(list, true);
        waitForRows(list, 10);
        assertEquals("陈思远", names(list).get(0));
    }

    @Test
    public void aPullThatFailsOrHasNoNetworkEndsAndKeepsItsPage() throws Exception {
        MainActivity main = startApp();
        PullToRefreshListView list = talents(home(main));
        waitForRows(list, 10);
        String url = app.requestCompanyUrl;
        // Binding port 0 yields a free port, and closing the socket at the end of the try leaves
        // nothing listening on it, so the next request to that address is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            app.requestCompanyUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/CompanyAjax.aspx?act=";
        }
        pull(list, false);
        waitFor("the failed pull to end", () -> !list.isRefreshing());
        // With the URL restored, this pull must bring 20 rows, which shows that the failed pull
        // did not advance the page it asks for.
        app.requestCompanyUrl = url;
        pull(list, false);
        waitForRows(list, 20);

        // The pull made without a network must end without adding rows; the pull after it then
        // brings page 3, 27 rows in all.
        offline(() -> {
            drag(list, false);
            waitFor("the offline pull to end", () -> !list.isRefreshing());
        });
        pull(list, false);
        waitForRows(list, 27);
    }

    @Test
    public void shortcutsAskALoggedOutUserToLogInElseSwitchTabOrOpenThePool() {
        MainActivity main = startApp();
        waitForRows(talents(home(main)), 10);
        // Logged out, all four shortcuts start LoginActivity; getNextStartedActivity takes each
        // intent off the queue, so every pass checks the intent of its own tap.
        for (int i = 0; i < 4; i++) {
            shortcut(main, i);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        MainActivity in = logInAsCompany();
        // For a company that is logged in, shortcut 2 switches the main pager to page 2 and checks
        // rb3, and shortcut 3 opens Invited, whose yaoqing button leads to the talent pool's first
        // page.
        shortcut(in, 2);
        assertEquals(2, ((ViewPager) in.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(((RadioButton) in.findViewById(R.id.rb3)).isChecked());
        shortcut(in, 3);
        Invited invited = (Invited) follow(in, Invited.class);
        invited.findViewById(R.id.yaoqing).performClick();
        ResumePool2 pool = (ResumePool2) follow(invited, ResumePool2.class);
        waitForRows(talents(pool.getWindow().getDecorView()), 10);
    }

    // ---- J20 ----

    @Test
    public void theBannerTurnsByItselfAndOpensItsPage() throws Exception {
        MainActivity main = startApp();
        ViewPager banner = (ViewPager) home(main).findViewById(R.id.viewPager);
        waitFor("the banner", () -> banner.getAdapter().getCount() > 0);
        int first = banner.getCurrentItem();
        // Advancing the main looper's clock by five seconds runs the banner's timed turn; the test
        // expects exactly one step in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(first + 1, banner.getCurrentItem());

        View page = null;
        // The page whose left edge equals the current item times the pager width is the one shown;
        // if none matches, page stays null and the click below throws.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getCurrentItem() * banner.getWidth()) {
                page = banner.getChildAt(i);
            }
        }
        page.findViewById(R.id.pic).performClick();
        ActivityPage web = (ActivityPage) follow(main, ActivityPage.class);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/page/"));
        // The URL must be under the server's /page/ path, and fetching it must return the HTML
        // page with the expected title.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>会员特权</title>"));
        }
    }

    @Test
    public void theBannerStopsTurningWhenTheMainWindowIsGone() {
        // The set is taken before the app starts so that it sees the start's requests; the test
        // waits for it to empty so that no answer is pending when the activity is destroyed.
        Set<Request<?>> unanswered = unanswered();
        MainActivity main = startApp();
        ViewPager banner = (ViewPager) home(main).findViewById(R.id.viewPager);
        waitFor("the banner", () -> banner.getAdapter().getCount() > 0);
        waitFor("every answer", unanswered::isEmpty);
        // After the activity is destroyed, ten seconds of looper time must leave the banner on the
        // same page.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        int shown = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(shown, banner.getCurrentItem());
    }

    // ---- J21 ----

    @Test
    public void aPickedCityReloadsTheHomeListFromItsFirstPage() {
        // The list is paged on to 20 first, so the reload after a city is picked must restart at
        // page 1, not continue at page 3.
        MainActivity main = startApp();
        PullToRefreshListView list = talents(home(main));
        TextView label = home(main).findViewById(R.id.tvCity);
        waitForRows(list, 10);
        pull(list, false);
        waitForRows(list, 20);

        home(main).findViewById(R.id.selectCity).performClick();
        CheckCity city = (CheckCity) follow(main, CheckCity.class);
        assertEquals("杭州", text(city, R.id.locationCity));
        ListView cities = (ListView) city.findViewById(R.id.cityList);
        assertEquals(4, cities.getAdapter().getCount());
        pick(cities, "宁波");
        // returnResult hands CheckCity's result to the main activity; the label must change and
        // the list must reload to the picked city's single row.
        returnResult(city, main);
        assertEquals("宁波", label.getText().toString());
        waitForRows(list, 1);
        assertEquals("潘悦", names(list).get(0));

        home(main).findViewById(R.id.selectCity).performClick();
        CheckCity located = (CheckCity) follow(main, CheckCity.class);
        // Tapping the located city returns it, and the list goes back to that city's first page of
        // 10 with the same first talent as at start.
        located.findViewById(R.id.locationCity).performClick();
        returnResult(located, main);
        assertEquals("杭州", label.getText().toString());
        waitForRows(list, 10);
        assertEquals("陈思远", names(list).get(0));
    }

    @Test
    public void withNoCachedCitiesTheCityListIsFetchedAndKept() throws Exception {
        // a first start with no location fix, whose city list request finds no server
        System.setProperty("location.lat", "0");
        System.setProperty("location.lng", "0");
        String url = app.requestUrl;
        try (ServerSocket closed = new ServerSocket(0)) {
            app.requestUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/?act=";
        }
        MainActivity main = startApp();
        // The URL is restored right after start, so only the start's city list request fails; the
        // city list that CheckCity later asks for reaches the server, and with no fix getMyCity is
        // empty.
        app.requestUrl = url;
        assertEquals("", Const.getMyCity());
        waitForRows(talents(home(main)), 10);

        home(main).findViewById(R.id.selectCity).performClick();
        CheckCity city = (CheckCity) follow(main, CheckCity.class);
        ListView cities = (ListView) city.findViewById(R.id.cityList);
        // With no kept cities the list arrives later, so the test waits for all 4 of them rather
        // than reading the count at once.
        waitFor("the fetched cities", () -> cities.getAdapter().getCount() == 4);
        pick(cities, "上海");
        returnResult(city, main);
        waitForRows(talents(home(main)), 1);
        assertEquals("蒋子豪", names(talents(home(main))).get(0));

        home(main).findViewById(R.id.selectCity).performClick();
        CheckCity again = (CheckCity) follow(main, CheckCity.class);
        // Not waiting here is the point of this check: the second opening must already hold the 4
        // cities kept from the first fetch.
        assertEquals("kept cities show at once", 4, ((ListView) again.findViewById(R.id.cityList)).getAdapter().getCount());
    }

    // ---- J22 ----

    @Test
    public void theTalentPoolPagesAndFiltersByPositionAreaAndStars() {
        MainActivity main = logInAsCompany();
        // For a company that is logged in, shortcut 0 opens the talent pool itself, where the
        // logged-out case goes to the login screen.
        shortcut(main, 0);
        ResumePool2 pool = (ResumePool2) follow(main, ResumePool2.class);
        PullToRefreshListView list = talents(pool.getWindow().getDecorView());
        waitForRows(list, 10);
        // a talent with an avatar shows the sex icon too
        assertEquals(R.mipmap.boy, image(list.getRefreshableView(), "陈思远", R.id.iv_sex));
        assertEquals(R.mipmap.girl, image(list.getRefreshableView(), "林晓雯", R.id.iv_sex));
        pull(list, false);
        waitForRows(list, 20);

        // positions answered by a web page leave the popup empty; the next opening asks again
        aWebPageAnswers(() -> pool.findViewById(R.id.tv_position_resumepool).performClick());
        assertEquals(0, popupList(R.id.lvFilter).getAdapter().getCount());
        shadowOf(app).getLatestPopupWindow().dismiss();
        pool.findViewById(R.id.tv_position_resumepool).performClick();
        ListView positions = popupList(R.id.lvFilter);
        // The position list loads after the popup opens; picking one entry filters the pool to
        // four rows in the server's order.
        waitFor("the positions", () -> positions.getAdapter().getCount() == 12);
        pick(positions, "软件开发");
        waitForRows(list, 4);
        assertEquals(Arrays.asList("陈思远", "刘子航", "朱文博", "彭浩"), names(list));

        pool.findViewById(R.id.tv_area_resumepool).performClick();
        ListView districts = popupList(R.id.lvLeft);
        ListView parts = popupList(R.id.lvRight);
        // The area popup holds two lists; picking a district reloads the right list with that
        // district's two parts, and picking a part filters to one row and puts the part's name on
        // the filter label.
        waitFor("the districts", () -> districts.getAdapter().getCount() == 6 && parts.getAdapter().getCount() > 0);
        pick(districts, "拱墅区");
        waitFor("its parts", () -> parts.getAdapter().getCount() == 2);
        pick(parts, "米市巷");
        waitForRows(list, 1);
        assertEquals("米市巷", text(pool, R.id.tv_area_resumepool));

        pool.findViewById(R.id.tv_star_resumepool).performClick();
        pick(popupList(R.id.lvFilter), "5星人才");
        // The 5-star filter returns no rows: a toast reports it, and the list is emptied rather
        // than keeping the row of the area filter.
        waitFor("the empty answer", () -> "没有数据".equals(toast()));
        assertEquals(0, names(list).size());
        pool.findViewById(R.id.tv_star_resumepool).performClick();
        pick(popupList(R.id.lvFilter), "4星人才");
        waitForRows(list, 1);
        // The star filter keeps the area filter, so one row remains, and tapping it opens that
        // talent's résumé.
        assertEquals("4星人才", text(pool, R.id.tv_star_resumepool));
        pick(list.getRefreshableView(), "刘子航");
        TalentInformation3_homepage2 resume = (TalentInformation3_homepage2) follow(pool, TalentInformation3_homepage2.class);
        waitFor("the résumé", () -> "刘子航".equals(text(resume, R.id.name)));
    }

    @Test
    public void aPullUpThatFailsEndsAndTheNextAsksForTheSamePage() throws Exception {
        MainActivity main = logInAsCompany();
        shortcut(main, 0);
        ResumePool2 pool = (ResumePool2) follow(main, ResumePool2.class);
        PullToRefreshListView list = talents(pool.getWindow().getDecorView());
        waitForRows(list, 10);
        // without a network
        offline(() -> {
            pull(list, false);
            waitForRows(list, 10);
        });
        // the server cannot be reached
        String url = app.requestCompanyUrl;
        try (ServerSocket closed = new ServerSocket(0)) {
            app.requestCompanyUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/CompanyAjax.aspx?act=";
        }
        // The pull to the closed port also keeps 10 rows, and after the URL is restored the next
        // pull brings 20, so neither failed pull moved the page number on.
        pull(list, false);
        waitForRows(list, 10);
        app.requestCompanyUrl = url;
        pull(list, false);
        waitForRows(list, 20);
    }

    // ---- J28 ----

    @Test
    public void aResumeShowsStarsAgeWorkEducationVideoAndAMaskedPhone() {
        MainActivity main = startApp();
        TalentInformation3_homepage2 resume = openResume(main, "陈思远");
        // Exactly the first four star views show star_selected; i < 4 expects true for indexes 0
        // to 3 and false for index 4.
        int[] stars = {R.id.star11, R.id.star12, R.id.star13, R.id.star14, R.id.star15};
        for (int i = 0; i < 5; i++) {
            int shown = shadowOf(((ImageView) resume.findViewById(stars[i])).getDrawable()).getCreatedFromResId();
            assertEquals("star " + i, i < 4, shown == R.drawable.star_selected);
        }
        // The age is derived from the current year minus 1991, so the check holds in any year: in
        // year Y the text is Y minus 1991 followed by 岁.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1991) + "岁", text(resume, R.id.tvAge));
        assertEquals("本科", text(resume, R.id.educationBackground));
        // Eleven asterisks: a user who is not logged in sees only the masked number.
        assertEquals("***********", text(resume, R.id.phonenum));
        // work2 and education2 hold one child view for each entry, two work entries and one
        // education entry here.
        ViewGroup work = resume.findViewById(R.id.work2);
        assertEquals(2, work.getChildCount());
        assertNotNull(findText(work.getChildAt(0), "公司名：浙江融达信息技术有限公司"));
        ViewGroup education = resume.findViewById(R.id.education2);
        assertEquals(1, education.getChildCount());
        assertNotNull(findText(education, "教育时间：2009-09至2013-06"));

        assertEquals(View.VISIBLE, resume.findViewById(R.id.videoViewLayout).getVisibility());
        // The video view is pointed at the server's /video/ path, and tapping play hides the play
        // image.
        assertEquals(server.url() + "/video/v1.mp4",
                shadowOf((android.widget.VideoView) resume.findViewById(R.id.videoView)).getVideoURIString());
        resume.findViewById(R.id.imgPlay).performClick();
        assertEquals(View.GONE, resume.findViewById(R.id.imgPlay).getVisibility());

        resume.findViewById(R.id.dianjichakan).performClick();
        // A tap on dianjichakan while logged out opens LoginActivity instead of showing the
        // number.
        assertNotNull("a logged-out user logs in to see the phone", follow(resume, LoginActivity.class));

        TalentInformation3_homepage2 noVideo = openResume(main, "林晓雯");
        // A talent without a video has the whole video layout hidden, not only the player.
        assertEquals(View.GONE, noVideo.findViewById(R.id.videoViewLayout).getVisibility());
    }

    // ---- J29 ----

    private static void revealDialog(Activity resume, String message) {
        // Opens the reveal dialog, checks its message, then confirms with 确认查看.
        resume.findViewById(R.id.dianjichakan).performClick();
        assertEquals(message, ((TextView) latestDialog().findViewById(R.id.txt_alertdialog_msg)).getText().toString());
        click(latestDialog().getWindow().getDecorView(), "确认查看");
    }

    /** 购买会员 → the silver package → 立即购买. */
    private BuyVipActivity buySilverPackage(MainActivity main) {
        main.findViewById(R.id.goumaihuiyuan).performClick();
        BuyVipActivity buy = (BuyVipActivity) follow(main, BuyVipActivity.class);
        ListView packs = buy.findViewById(R.id.lv_vip);
        // The package list loads from the server, so the test waits for its three entries before
        // it picks the silver one and taps buy.
        waitFor("the packages", () -> packs.getAdapter().getCount() == 3);
        pick(packs, "银牌会员");
        buy.findViewById(R.id.tv_buy).performClick();
        // The buy activity is returned so that a caller can follow the payment-finished screen it
        // starts.
        return buy;
    }

    @Test
    public void aCompanyThatHasNotPaidIsRefusedThePhone() {
        // PaidBilling is false here, so the payment is refused and the company's member type stays
        // "0".
        MainActivity main = logInAsCompany();
        buySilverPackage(main);
        waitFor("the refused payment", () -> "支付未完成，请重新支付".equals(toast()));
        waitFor("the company record", () -> "0".equals(Const.getMemberType()));

        TalentInformation3_homepage2 resume = openResume(main, "陈思远");
        // The dialog for a company that is not a member still offers to reveal the number, but
        // confirming only shows a refusal toast and leaves the number masked.
        revealDialog(resume, "您还不是会员企业，开通会员后可查看联系方式");
        assertEquals("您不是会员企业，没有权限查看", toast());
        assertEquals("***********", text(resume, R.id.phonenum));
    }

    @Test
    public void aMemberSeesTheNumberAndDialsIt() {
        MainActivity main = logInAsCompany();
        // The flag is on only around the purchase, so only this payment succeeds and opens
        // ZhifuWanChengActivity; it is turned off again at once, and the @After method resets it
        // as well.
        PaidBilling.set(true);
        BuyVipActivity buy = buySilverPackage(main);
        Activity paid = follow(buy, ZhifuWanChengActivity.class);
        PaidBilling.set(false);
        paid.findViewById(R.id.ibBack).performClick();
        // Back on the main window, the company centre's grade shows the package name, and the
        // member type becomes "1".
        waitFor("the company centre to show the package", () -> findText(main.findViewById(R.id.tvGrade), "银牌会员") != null);
        waitFor("the company record", () -> "1".equals(Const.getMemberType()));

        TalentInformation3_homepage2 resume = openResume(main, "陈思远");
        // The dialog quotes 30 views left; after confirming, the number replaces the mask and the
        // reveal button is hidden.
        revealDialog(resume, "查看联系方式将消耗1次查看次数，您还剩30次");
        waitFor("the number", () -> "13900000001".equals(text(resume, R.id.phonenum)));
        assertEquals(View.GONE, resume.findViewById(R.id.dianjichakan).getVisibility());
        resume.findViewById(R.id.phonenum).performClick();
        // Tapping the number opens the dialler with a tel: URI of the number; it does not place
        // the call.
        Intent dial = shadowOf(resume).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // the server keeps the reveal: the number shows at once next time, and one view is spent
        assertEquals("13900000001", text(openResume(main, "陈思远"), R.id.phonenum));
        // The second talent's dialog now quotes 29 views, one less than the 30 before.
        revealDialog(openResume(main, "林晓雯"), "查看联系方式将消耗1次查看次数，您还剩29次");
    }
}
