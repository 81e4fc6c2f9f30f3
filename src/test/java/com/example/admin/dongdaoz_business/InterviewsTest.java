/*
 * Exercises the company's interview management: the four lists by state (Fragment1 to Fragment4
 * inside InterviewManagerFragment), the badge on tab 1 that counts the talents to rate, the detail
 * screen, the rating popup, the no-show dialog and the separate offline-interview screen. The
 * helpers find fragments by class, read the names in R.id.realName, tap rows shown on screen and
 * imitate a return to the main window by pausing and resuming it. Bookings.add seeds extra
 * interviews on the test server so that the first three lists get a page 2; several tests then
 * check that a failed pull-up, a reload on return or a change on page 2 leaves each list with the
 * right rows. Other tests hold the server's booking lock or leave a tab at once, so that answers
 * arrive after their views are gone.
 */
package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import backend.Bookings;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.example.admin.dongdaoz_business.activitys.GuanLiZhiWei;
import com.example.admin.dongdaoz_business.activitys.OrderXianXiaInterviewActivity;
import com.example.admin.dongdaoz_business.activitys.XianXiaDetailActivity;
import com.example.admin.dongdaoz_business.fragment.Fragment1;
import com.example.admin.dongdaoz_business.fragment.Fragment2;
import com.example.admin.dongdaoz_business.fragment.Fragment3;
import com.example.admin.dongdaoz_business.fragment.Fragment4;
import com.example.admin.dongdaoz_business.fragment.HomePageFragment2;
import com.example.admin.dongdaoz_business.fragment.InterviewManagerFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J34-J39: interview lists by state, the badge, an appointment, rate, no-show, saved rating, offline screen. */
public class InterviewsTest extends AppHarness {

    /**
     * Returns the first attached fragment of the class and throws an AssertionError naming it when
     * there is none, so a missing tab fails clearly rather than with a NullPointerException.
     */
    private static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View interviews(MainActivity main) {
        return find(main.getSupportFragmentManager(), InterviewManagerFragment.class).getView();
    }

    private static FragmentManager tabs(MainActivity main) {
        // The four state lists are children of InterviewManagerFragment, so they are looked up in
        // its child fragment manager, not the activity's.
        return find(main.getSupportFragmentManager(), InterviewManagerFragment.class).getChildFragmentManager();
    }

    private static ListView list(FragmentManager fm, Class<? extends Fragment> tab) {
        // R.id.mListview is the pull-to-refresh wrapper; the rows live in its inner ListView.
        return ((PullToRefreshListView) find(fm, tab).getView().findViewById(R.id.mListview)).getRefreshableView();
    }

    private static ListView list(MainActivity main, Class<? extends Fragment> tab) {
        return list(tabs(main), tab);
    }

    private static PullToRefreshListView ptr(MainActivity main, Class<? extends Fragment> tab) {
        return (PullToRefreshListView) find(tabs(main), tab).getView().findViewById(R.id.mListview);
    }
    /** The first three lists and the row count each has with the bookings of bookElevenMore. */
    private static final List<Class<? extends Fragment>> PAGED = Arrays.asList(Fragment1.class, Fragment2.class, Fragment3.class);
    /**
     * Each count is the list's seeded rows plus the 11 added: 3+11=14 to come, 2+11=13 to rate,
     * 1+11=12 rated, matching the base rows that the badge test checks.
     */
    private static final int[] ALL_ROWS = {14, 13, 12};

    /** Eleven more bookings in each of the first three lists (to come, to rate, rated): each gets a page 2. */
    private void bookElevenMore() {
        // Each talent gets one booking in each of the three lists, in the order the javadoc names
        // them; k makes the second argument differ for every talent, 200 to 210 and -100 to -110.
        String[] talents = {"rc0019", "rc0021", "rc0022", "rc0023", "rc0024", "rc0025", "rc0026", "rc0027", "rc0028", "rc0029", "rc0030"};
        for (int k = 0; k < talents.length; k++) {
            Bookings.add(server, talents[k], 200 + k, 0);
            Bookings.add(server, talents[k], -100 - k, 0);
            Bookings.add(server, talents[k], -100 - k, 1);
        }
    }

    /** Pulls up the list until its page 2 has come, after page 1. */
    private static void secondPage(MainActivity main, Class<? extends Fragment> tab, int all) {
        ListView list = list(main, tab);
        PullToRefreshListView ptr = ptr(main, tab);
        pull(ptr, false);
        // Waits for the full count and the end of the refresh, so page 2 has landed and no pull is
        // still running.
        waitFor("page 2", () -> texts(list, R.id.realName).size() == all && !ptr.isRefreshing());
    }

    private static void waitRows(ListView list, String... names) {
        // Compares the whole list, so both order and count must match; called with no names, it
        // waits for an empty list.
        waitFor(Arrays.toString(names), () -> texts(list, R.id.realName).equals(Arrays.asList(names)));
    }

    /** The row that shows the text, on screen. */
    private static View row(ListView list, String text) {
        // Searches only the children laid out on screen, so the row must be visible; the row
        // returned is the real child, whose buttons the tests then tap.
        int i = 0;
        while (findText(list.getChildAt(i), text) == null) {
            i++;
        }
        return list.getChildAt(i);
    }

    /**
     * Taps the parent of the view that shows the title, which is the clickable tab around the
     * label.
     */
    private static void tab(Activity activity, String title) {
        ((View) findText(activity.getWindow().getDecorView(), title).getParent()).performClick();
    }

    private static TextView badge(MainActivity main) {
        TabLayout tabs = (TabLayout) interviews(main).findViewById(R.id.tablayout);
        // Tab 1's custom view carries the count TextView that serves as the badge for talents to
        // rate.
        return (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.count);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The saved rating on the detail screen: 形象, 面试态度, 综合. */
    private static List<Float> stars(Activity a) {
        List<Float> out = new ArrayList<>();
        // The order is fixed as 形象, 面试态度, 综合, so tests compare the result with a three-value list
        // in that order.
        for (int id : new int[] {R.id.rencaixingxiang, R.id.mianshitaidu, R.id.zonghepingjia}) {
            out.add(((RatingBar) a.findViewById(id)).getRating());
        }
        return out;
    }

    /** Back on the main window from another screen: it pauses and resumes, and the lists reload. */
    private static void comeBack(MainActivity main) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming through instrumentation stands in for a return from another
        // screen, with no other activity started.
        in.callActivityOnPause(main);
        in.callActivityOnResume(main);
    }

    private MainActivity openInterviews() {
        MainActivity main = logInAsCompany();
        // rb3 shows the interview tab; waiting for the to-rate list's two seeded rows makes each
        // test start once the lists have loaded.
        main.findViewById(R.id.rb3).performClick();
        waitRows(list(main, Fragment2.class), "刘子航", "林晓雯");
        return main;
    }

    private XianXiaDetailActivity open(MainActivity main, Class<? extends Fragment> tab, String name) {
        ListView list = list(main, tab);
        View row = row(list, name);
        // getPositionForView gives the adapter position, header views included, which is what the
        // item-click listener expects.
        list.performItemClick(row, list.getPositionForView(row), 0);
        XianXiaDetailActivity detail = (XianXiaDetailActivity) follow(main, XianXiaDetailActivity.class);
        // The phone number is filled from the talent's details, so text in it shows that the
        // detail answer has come.
        waitFor("the talent's details", () -> !text(detail, R.id.phonenum).isEmpty());
        return detail;
    }

    // ---- J34 ----

    @Test
    public void theHomeShortcutOpensTheFourListsByStateWithTheCountToRateAsBadge() {
        MainActivity main = logInAsCompany();
        AdapterView<?> grid = (AdapterView<?>) find(main.getSupportFragmentManager(), HomePageFragment2.class)
                .getView().findViewById(R.id.gvHotPosition);
        waitFor("the shortcuts", () -> grid.getChildCount() == 4);
        // Grid cell 2 must bring the interview fragment on screen in the main window, not open
        // another activity.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(interviews(main).isShown());

        ListView upcoming = list(main, Fragment1.class);
        waitRows(upcoming, "王浩然", "朱文博", "谢婷婷");
        assertEquals("【等待求职者来面试】", texts(upcoming, R.id.item_status).get(0));
        waitRows(list(main, Fragment2.class), "刘子航", "林晓雯");
        assertEquals("【待评价人才】", texts(list(main, Fragment2.class), R.id.item_status).get(0));
        waitRows(list(main, Fragment3.class), "陈思远");
        assertEquals(Arrays.asList("【已评价】"), texts(list(main, Fragment3.class), R.id.item_status));
        waitRows(list(main, Fragment4.class), "罗志强");
        assertEquals(Arrays.asList("【求职者未到企业面试】"), texts(list(main, Fragment4.class), R.id.item_status));

        // The badge shows 2, the number of rows in the to-rate list, and the fragment's own count
        // view shows the same.
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        assertEquals("2", badge(main).getText().toString());
        assertEquals("2", text(interviews(main), R.id.count));
    }

    @Test
    public void aResumeReloadsTheFirstPageAndAddsNoRowTwice() {
        // For each paged list, page 1 has 10 rows and page 2 brings the total without changing
        // those first 10; after the return, each list must hold exactly its first page again, for
        // example 14 rows back to 10, not 10 rows added to the 14.
        bookElevenMore();
        MainActivity main = logInAsCompany();
        main.findViewById(R.id.rb3).performClick();
        List<List<String>> firstPages = new ArrayList<>();
        for (int t = 0; t < PAGED.size(); t++) {
            ListView list = list(main, PAGED.get(t));
            waitFor("page 1", () -> texts(list, R.id.realName).size() == 10);
            firstPages.add(texts(list, R.id.realName));
            secondPage(main, PAGED.get(t), ALL_ROWS[t]);
            assertEquals(firstPages.get(t), texts(list, R.id.realName).subList(0, 10));
        }
        comeBack(main);
        for (int t = 0; t < PAGED.size(); t++) {
            waitRows(list(main, PAGED.get(t)), firstPages.get(t).toArray(new String[0]));
        }
    }

    @Test
    public void aPullUpThatFailsOfflineOrUnansweredEndsAndTheNextOneGetsThatPage() {
        bookElevenMore();
        MainActivity main = logInAsCompany();
        main.findViewById(R.id.rb3).performClick();
        String url = app.requestCompanyUrl;
        for (int t = 0; t < PAGED.size(); t++) {
            ListView list = list(main, PAGED.get(t));
            PullToRefreshListView ptr = ptr(main, PAGED.get(t));
            waitFor("page 1", () -> texts(list, R.id.realName).size() == 10);

            // The offline pull must end and show the no-network toast without adding rows.
            offline(() -> {
                pull(ptr, false);
                waitFor("the offline pull to end", () -> !ptr.isRefreshing());
                assertEquals("当前网络不可用,请稍后再试!", toast());
            });

            app.requestCompanyUrl = "http://127.0.0.1:1/CompanyAjax.aspx?act="; // nothing answers there
            pull(ptr, false);
            waitFor("the failed pull to end", () -> !ptr.isRefreshing());
            app.requestCompanyUrl = url;
            // Both failed pulls leave the first 10 rows, and secondPage then still gets the full
            // count, so the page they asked for is asked for again.
            assertEquals(10, texts(list, R.id.realName).size());

            secondPage(main, PAGED.get(t), ALL_ROWS[t]);
        }
    }

    /** The server holds its answers until the main window is gone and its lists' views with it. */
    @Test
    public void listAnswersThatComeAfterTheWindowClosedAreDropped() {
        logInAsCompany();
        // A fresh MainActivity is built through Robolectric so the test holds its controller and
        // can pause, stop and destroy that window itself.
        ActivityController<MainActivity> window = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = window.get();
        main.findViewById(R.id.rb3).performClick();
        waitRows(list(main, Fragment1.class), "王浩然", "朱文博", "谢婷婷");
        waitRows(list(main, Fragment2.class), "刘子航", "林晓雯");
        waitRows(list(main, Fragment3.class), "陈思远");
        // The set is synchronized because Volley may report queue events from threads other than
        // the test's; it tracks the requests queued and not yet finished.
        Set<Request<?>> pending = Collections.synchronizedSet(new HashSet<>());
        app.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                pending.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                pending.remove(request);
            }
        });
        // While this lock is held the server keeps its answers, so the three reloads stay pending
        // and the window is destroyed before any answer comes; the wait after the block checks
        // that all three then finish.
        synchronized (Bookings.lock(server)) {
            for (Class<? extends Fragment> tab : PAGED) {
                pull(ptr(main, tab), true);
            }
            waitFor("the three reloads", () -> pending.size() == 3);
            window.pause().stop().destroy();
        }
        waitFor("the answers", pending::isEmpty);
    }

    /** A row that showed a photo and is reused, as on scrolling, for a talent without one. */
    @Test
    public void aReusedRowShowsNoPhotoOfTheTalentBefore() {
        // These two bookings put the talent in the to-come and to-rate lists next to the talent
        // without a photo.
        Bookings.add(server, "rc0007", 120, 0);
        Bookings.add(server, "rc0007", -1, 0);
        MainActivity main = logInAsCompany();
        main.findViewById(R.id.rb3).performClick();
        for (Class<? extends Fragment> tab : Arrays.asList(Fragment1.class, Fragment2.class)) {
            ListView list = list(main, tab);
            waitFor("the talent without a photo", () -> texts(list, R.id.realName).contains("周俊杰"));
            ListAdapter a = list.getAdapter();
            // Adapter positions count header views too; withPhoto takes the first data row unless
            // that row is the talent without a photo, and then the next one: with 1 header and
            // that talent first, other is 1 and withPhoto is 2.
            int first = list.getHeaderViewsCount();
            int other = first + texts(list, R.id.realName).indexOf("周俊杰");
            int withPhoto = other == first ? first + 1 : first;
            View row = a.getView(withPhoto, null, list);
            ImageView photo = (ImageView) row.findViewById(R.id.photo);
            // A BitmapDrawable whose recorded resource id is -1 was not made from a resource,
            // meaning the loaded photo is shown.
            waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable
                    && shadowOf(photo.getDrawable()).getCreatedFromResId() == -1);
            // Passing the row back as convertView must reuse that same view, and the reused row
            // must show the boy1 mipmap, not the bitmap of the talent shown before.
            assertSame(row, a.getView(other, row, list));
            assertEquals("周俊杰", text(row, R.id.realName));
            assertEquals(R.mipmap.boy1, shadowOf(photo.getDrawable()).getCreatedFromResId());
        }
    }

    // ---- J35 ----

    @Test
    public void anAppointmentShowsTheTalentAndCallsHim() {
        MainActivity main = openInterviews();
        waitRows(list(main, Fragment1.class), "王浩然", "朱文博", "谢婷婷");
        XianXiaDetailActivity detail = open(main, Fragment1.class, "王浩然");
        assertEquals("预约详情", text(detail, R.id.tv_title_homepage));
        // An upcoming appointment shows the 预约详情 title and hides the bottom buttons for rating or
        // a no-show.
        assertEquals(View.GONE, detail.findViewById(R.id.BottomLayout).getVisibility());
        assertEquals("销售经理", text(detail, R.id.tv_zhiwei));
        assertEquals("13900000003", text(detail, R.id.phonenum));
        ImageView avatar = (ImageView) detail.findViewById(R.id.imgLogo);
        waitFor("the talent's photo", () -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE); // granted at install (target 22)
        detail.findViewById(R.id.phonenum).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        // The tap on the number starts ACTION_CALL with a tel: URI, which needs the CALL_PHONE
        // grant above.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000003", call.getData().toString());
        // A volume key must not close the screen, while the back button sets result code 1.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.ibBack).performClick();
        assertEquals(1, shadowOf(detail).getResultCode());

        waitRows(list(main, Fragment4.class), "罗志强");
        XianXiaDetailActivity noShow = open(main, Fragment4.class, "罗志强");
        assertEquals("预约详情", text(noShow, R.id.tv_title_homepage));
        assertEquals("13900000017", text(noShow, R.id.phonenum));
        // From the not-interviewed list, the back key closes the screen with result code 4.
        noShow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(noShow.isFinishing());
        assertEquals(4, shadowOf(noShow).getResultCode());
    }

    // ---- J36 ----

    @Test
    public void aRatingFromTheListMovesTheTalentToRated() {
        MainActivity main = openInterviews();
        // The row's 评价人才 button opens the rating popup; the note contains & and % and must come
        // back unchanged.
        click(row(list(main, Fragment2.class), "刘子航"), "评价人才");
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("请您对人才(刘子航)做出评价", text(popup, R.id.textView));
        ((RatingBar) popup.findViewById(R.id.rencaixingxiang)).setRating(3);
        ((RatingBar) popup.findViewById(R.id.mianshitaidu)).setRating(4);
        ((RatingBar) popup.findViewById(R.id.zonghepingjia)).setRating(5);
        ((TextView) popup.findViewById(R.id.pingjia)).setText("准时到场 & 表现 100%");
        popup.findViewById(R.id.tijiaopingjia).performClick();

        // Submitting opens the rating's detail screen, which shows the saved note after its prefix
        // and the three ratings as set.
        XianXiaDetailActivity saved = (XianXiaDetailActivity) follow(main, XianXiaDetailActivity.class);
        assertEquals("评价成功", toast());
        assertEquals("评价详情", text(saved, R.id.tv_title_homepage));
        waitFor("the saved rating", () -> text(saved, R.id.pingjia).equals("对该人才的评价：准时到场 & 表现 100%"));
        assertEquals(Arrays.asList(3f, 4f, 5f), stars(saved));

        // The rated talent leaves the to-rate list at once and the badge drops to 1, but the rated
        // list shows the talent first only after the return reloads it.
        waitRows(list(main, Fragment2.class), "林晓雯");
        assertEquals("1", badge(main).getText().toString());
        comeBack(main);
        waitRows(list(main, Fragment3.class), "刘子航", "陈思远");
    }

    /** A second tap on 提交评价 before the answer: the server refuses it, and no second rated screen opens. */
    @Test
    public void aRatingTheServerRefusesOpensNoRatedScreen() {
        MainActivity main = openInterviews();
        click(row(list(main, Fragment2.class), "刘子航"), "评价人才");
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((RatingBar) popup.findViewById(R.id.zonghepingjia)).setRating(4);
        // The second tap goes out before the first answer; the server accepts one and refuses the
        // other, and exactly one detail screen is started, so the second getNextStartedActivity is
        // null.
        popup.findViewById(R.id.tijiaopingjia).performClick();
        popup.findViewById(R.id.tijiaopingjia).performClick();
        waitFor("both answers", () -> ShadowToast.showedToast("评价成功") && ShadowToast.showedToast("该面试已处理"));
        assertEquals(XianXiaDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- J37 ----

    @Test
    public void aConfirmedNoShowMovesTheTalentToNotInterviewed() {
        MainActivity main = openInterviews();
        click(row(list(main, Fragment2.class), "林晓雯"), "人才未到");
        View ask = latestDialog().getWindow().getDecorView();
        assertEquals("您确定人才(林晓雯)没有来面试?", text(ask, R.id.txt_alertdialog_msg));
        // Cancelling closes the dialog and leaves the row in place, so the same row can be marked
        // again.
        click(ask, "取消");
        assertFalse(latestDialog().isShowing());

        click(row(list(main, Fragment2.class), "林晓雯"), "人才未到");
        click(latestDialog().getWindow().getDecorView(), "确定");
        // After confirming, the row leaves the to-rate list and the badge drops to 1; the
        // not-interviewed list shows the talent, first, only after the return.
        waitRows(list(main, Fragment2.class), "刘子航");
        assertEquals("已标记为未到面试", toast());
        assertFalse(latestDialog().isShowing());
        assertEquals("1", badge(main).getText().toString());
        comeBack(main);
        waitRows(list(main, Fragment4.class), "林晓雯", "罗志强");
    }

    @Test
    public void afterANoShowOnPage2TheNextPullUpGetsPage2Again() {
        bookElevenMore();
        MainActivity main = logInAsCompany();
        main.findViewById(R.id.rb3).performClick();
        ListView list = list(main, Fragment2.class);
        waitFor("page 1", () -> texts(list, R.id.realName).size() == 10);
        secondPage(main, Fragment2.class, 13);
        // Walks back from the last child until one has a realName view, skipping trailing children
        // that are not talent rows.
        View shown = list.getChildAt(list.getChildCount() - 1);
        for (int i = list.getChildCount() - 1; shown.findViewById(R.id.realName) == null; i--) {
            shown = list.getChildAt(i);
        }
        String last = text(shown, R.id.realName);
        click(shown, "人才未到");
        click(latestDialog().getWindow().getDecorView(), "确定");
        // Marking a row on page 2 reloads the list to page 1; the next pull brings 12 rows, 13
        // minus the marked one, so page 2 is asked for again rather than page 3.
        waitFor("page 1 again", () -> texts(list, R.id.realName).size() == 10);
        assertEquals("已标记为未到面试", toast());
        secondPage(main, Fragment2.class, 12);
        assertFalse(texts(list, R.id.realName).contains(last));
    }

    /** 未面试: a pull with no network ends; paged on, back on the main window it reloads from its first page. */
    @Test
    public void theNotInterviewedListPagedOnReloadsFromItsFirstPageOnReturn() {
        MainActivity main = openInterviews();
        PullToRefreshListView noShows = ptr(main, Fragment4.class);
        waitRows(noShows.getRefreshableView(), "罗志强");
        // The offline pull must end; the next pull runs with a network, and the wait only needs it
        // to end.
        offline(() -> {
            pull(noShows, false);
            waitFor("the offline pull to end", () -> !noShows.isRefreshing());
        });
        pull(noShows, false);
        waitFor("the second page", () -> !noShows.isRefreshing());
        // Marking a no-show while the list is paged on must still let the return reload it from
        // page 1, with the new row first.
        click(row(list(main, Fragment2.class), "林晓雯"), "人才未到");
        click(latestDialog().getWindow().getDecorView(), "确定");
        waitRows(list(main, Fragment2.class), "刘子航");
        comeBack(main);
        waitRows(noShows.getRefreshableView(), "林晓雯", "罗志强");
    }

    /** J36, J37 from the detail screen; the last one handled empties 待评价 and hides the badge. */
    @Test
    public void theDetailScreenRatesOneTalentAndMarksTheOtherAsNoShow() {
        MainActivity main = openInterviews();
        XianXiaDetailActivity rate = open(main, Fragment2.class, "刘子航");
        // From the to-rate list the detail screen is titled 评价人才 and shows the bottom buttons.
        assertEquals("评价人才", text(rate, R.id.tv_title_homepage));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.BottomLayout).getVisibility());
        rate.findViewById(R.id.pingjiarencai).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((RatingBar) popup.findViewById(R.id.zonghepingjia)).setRating(2);
        popup.findViewById(R.id.tijiaopingjia).performClick();
        // Only the overall rating was set, so the saved rating reads 0, 0, 2 and the empty note
        // shows as 暂无; the bottom buttons are then hidden and the rating section shown.
        waitFor("the saved rating", () -> stars(rate).equals(Arrays.asList(0f, 0f, 2f)));
        assertEquals("评价成功", toast());
        assertEquals("对该人才的评价：暂无", text(rate, R.id.pingjia));
        assertEquals(View.GONE, rate.findViewById(R.id.BottomLayout).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.rencaipingjia).getVisibility());
        rate.findViewById(R.id.ibBack).performClick();
        // The back button sets the result, returnResult delivers it to the main window, and the
        // return leaves the other talent alone in the to-rate list.
        returnResult(rate, main);
        comeBack(main);
        waitRows(list(main, Fragment2.class), "林晓雯");

        XianXiaDetailActivity noShow = open(main, Fragment2.class, "林晓雯");
        noShow.findViewById(R.id.rencaiweidao).performClick();
        click(latestDialog().getWindow().getDecorView(), "确定");
        waitFor("the answer", () -> "已标记为未到面试".equals(toast()));
        // a rating after the no-show is refused, and the page stays as it was
        noShow.findViewById(R.id.pingjiarencai).performClick();
        View popup2 = shadowOf(app).getLatestPopupWindow().getContentView();
        ((RatingBar) popup2.findViewById(R.id.zonghepingjia)).setRating(3);
        popup2.findViewById(R.id.tijiaopingjia).performClick();
        waitFor("the refusal", () -> "该面试已处理".equals(toast()));
        // The refused rating leaves the bottom buttons visible, and back reports result code 2.
        assertEquals(View.VISIBLE, noShow.findViewById(R.id.BottomLayout).getVisibility());
        noShow.findViewById(R.id.ibBack).performClick();
        assertEquals(2, shadowOf(noShow).getResultCode());
        returnResult(noShow, main);
        // With both talents handled, the to-rate list is empty, its empty view ll is shown, and
        // both count views are hidden.
        waitRows(list(main, Fragment2.class));
        assertEquals(View.VISIBLE, find(tabs(main), Fragment2.class).getView().findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, badge(main).getVisibility());
        assertEquals(View.GONE, interviews(main).findViewById(R.id.count).getVisibility());
        comeBack(main);
        waitRows(list(main, Fragment3.class), "刘子航", "陈思远");
        waitRows(list(main, Fragment4.class), "林晓雯", "罗志强");
    }

    /** Both buttons name the talent from his appointment when his details did not come. */
    @Test
    public void theDetailScreenAsksAboutTheTalentWhoseDetailsDidNotCome() {
        MainActivity main = openInterviews();
        // With the server stopped, the detail request fails; both buttons must still name the
        // talent taken from the list row, and the phone field stays empty.
        server.stop();
        ListView list = list(main, Fragment2.class);
        View row = row(list, "林晓雯");
        list.performItemClick(row, list.getPositionForView(row), 0);
        XianXiaDetailActivity detail = (XianXiaDetailActivity) follow(main, XianXiaDetailActivity.class);
        detail.findViewById(R.id.rencaiweidao).performClick();
        View ask = latestDialog().getWindow().getDecorView();
        assertEquals("您确定人才(林晓雯)没有来面试?", text(ask, R.id.txt_alertdialog_msg));
        click(ask, "取消");
        detail.findViewById(R.id.pingjiarencai).performClick();
        assertEquals("请您对人才(林晓雯)做出评价", text(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.textView));
        assertEquals("", text(detail, R.id.phonenum));
    }

    // ---- J38 ----

    @Test
    public void aRatedTalentShowsTheSavedRating() {
        MainActivity main = openInterviews();
        waitRows(list(main, Fragment3.class), "陈思远");
        XianXiaDetailActivity detail = open(main, Fragment3.class, "陈思远");
        assertEquals("评价详情", text(detail, R.id.tv_title_homepage));
        assertEquals(View.GONE, detail.findViewById(R.id.BottomLayout).getVisibility());
        // A rated talent's detail screen shows the seeded note and ratings 4, 5, 4, with the
        // bottom buttons hidden.
        waitFor("the saved rating", () -> text(detail, R.id.pingjia).equals("对该人才的评价：面试表现不错，沟通顺畅，专业基础扎实。"));
        assertEquals(Arrays.asList(4f, 5f, 4f), stars(detail));
    }

    // ---- J39 ----

    @Test
    public void theOfflineScreenOpensFromTheInterviewTitleBar() {
        MainActivity main = openInterviews();
        // The offline screen has its own tabs and fragments, so its lists are read through its own
        // fragment manager, and tabs are chosen by title.
        click(interviews(main), "线下面试");
        OrderXianXiaInterviewActivity offline = (OrderXianXiaInterviewActivity) follow(main, OrderXianXiaInterviewActivity.class);
        assertEquals("线下面试管理", text(offline, R.id.tv_title_homepage));
        FragmentManager fm = offline.getSupportFragmentManager();
        waitRows(list(fm, Fragment1.class), "王浩然", "朱文博", "谢婷婷");
        tab(offline, "已到企业面试");
        waitRows(list(fm, Fragment2.class), "刘子航", "林晓雯");
        tab(offline, "未到企业面试");
        waitRows(list(fm, Fragment4.class), "罗志强");
        offline.findViewById(R.id.ibBack).performClick();
        assertTrue(offline.isFinishing());
    }

    /** 未到企业面试 left at once for 收到线下预约: its list arrives after its view is gone. */
    @Test
    public void aListThatArrivesAfterItsOfflineTabIsLeftIsDropped() {
        MainActivity main = openInterviews();
        click(interviews(main), "线下面试");
        OrderXianXiaInterviewActivity offline = (OrderXianXiaInterviewActivity) follow(main, OrderXianXiaInterviewActivity.class);
        FragmentManager fm = offline.getSupportFragmentManager();
        waitRows(list(fm, Fragment1.class), "王浩然", "朱文博", "谢婷婷");
        // The set is taken before the tab switch so it includes the not-interviewed list's
        // request; leaving that tab at once removes its view, and once the answer has come the
        // first list must still show its rows.
        Set<Request<?>> unanswered = unanswered();
        tab(offline, "未到企业面试");
        Fragment noShows = find(fm, Fragment4.class);
        tab(offline, "收到线下预约");
        assertNull(noShows.getView());
        waitFor("the answers", unanswered::isEmpty);
        waitRows(list(fm, Fragment1.class), "王浩然", "朱文博", "谢婷婷");
    }

    /** The String "size=0" that the position list posts when its last row is deleted is no count. */
    @Test
    public void deletingTheLastPositionLeavesTheBadge() {
        MainActivity main = openInterviews();
        // rb4 leads to the position management screen; deleting both positions brings up its empty
        // view fabu, and the interview badge and count must still read 2.
        main.findViewById(R.id.rb4).performClick();
        main.findViewById(R.id.guanlizhiwei).performClick();
        GuanLiZhiWei manage = (GuanLiZhiWei) follow(main, GuanLiZhiWei.class);
        ListView positions = (ListView) manage.findViewById(R.id.zhiwei);
        waitFor("the positions", () -> positions.getChildCount() == 2);
        click(row(positions, "销售经理"), "删除");
        waitFor("one left", () -> positions.getChildCount() == 1);
        click(row(positions, "Java开发工程师"), "删除");
        waitFor("the empty view", () -> manage.findViewById(R.id.fabu).getVisibility() == View.VISIBLE);
        assertEquals("2", badge(main).getText().toString());
        assertEquals("2", text(interviews(main), R.id.count));
    }
}
