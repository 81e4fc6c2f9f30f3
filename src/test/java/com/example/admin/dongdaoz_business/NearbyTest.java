/*
 * Robolectric tests that drive the nearby-talent screens with synthesised touches, clicks and list
 * pulls, then check the names on the swipe-card deck, the map, the matched and nearby lists, and
 * the résumé that a tap opens. The private helpers turn user gestures into view calls: card drags,
 * map presses placed by projecting coordinates to pixels, popup filter picks and pulls that report
 * whether they reached the refreshing state. Every test starts from startApp or logInAsCompany in
 * the harness. Tests that move the device set location system properties, and locateHome clears
 * them after each test so the next test sees the default fix.
 */
package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import com.android.volley.Request;
import com.baidu.mapapi.map.MapView;
import com.example.admin.dongdaoz_business.activitys.JingzhunPiPeiActivity;
import com.example.admin.dongdaoz_business.activitys.NearByListActivity;
import com.example.admin.dongdaoz_business.activitys.NearbyMapJobActivity;
import com.example.admin.dongdaoz_business.activitys.PipeiRencai;
import com.example.admin.dongdaoz_business.activitys.TalentInformation3_homepage2;
import com.example.admin.dongdaoz_business.fragment.HomePageFragment2;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantafen.CardSlidePanel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** J23-J27: swipe cards of nearby and matched talents, the map of nearby talents and both lists. */
public class NearbyTest extends AppHarness {
    /** The location stand-in's default fix (杭州) and the zoom the map screen sets. */
    private static final double LNG = 120.155070;
    private static final double LAT = 30.274085;
    /**
     * onMap scales by 2^ZOOM, so this value must equal the zoom the map screen sets. At 15, one
     * degree spans 256 * 32768 / 360 ≈ 23301.7 dp.
     */
    private static final int ZOOM = 15;

    /**
     * Runs after every test, so a zero fix or another city set by one test cannot leak into the
     * next.
     */
    @After
    public void locateHome() {
        System.clearProperty("location.lng");
        System.clearProperty("location.lat");
        System.clearProperty("location.city");
    }

    // ---- helpers: what a user does with cards, the map and lists ----

    /** The names on the shown cards, top card first. */
    private static List<String> deck(View root) {
        CardSlidePanel panel = (CardSlidePanel) root.findViewById(R.id.image_slide_panel);
        List<String> out = new ArrayList<>();
        // A ViewGroup draws its children in index order, so the last child sits on top; walking
        // from the end lists the top card first. Hidden cards are skipped, and a deck with no
        // visible card gives an empty list.
        for (int i = panel.getChildCount() - 1; i >= 0; i--) {
            View card = panel.getChildAt(i);
            if (card.getVisibility() == View.VISIBLE) {
                out.add(((TextView) card.findViewById(R.id.realName)).getText().toString());
            }
        }
        return out;
    }

    /**
     * The deck must equal the names exactly and in order.
     */
    private static void waitForDeck(View root, String... names) {
        try {
            waitFor("cards " + Arrays.asList(names), () -> deck(root).equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            // Adds the deck shown at the moment of failure, so a mismatch reports both the
            // expected and the actual cards.
            throw new AssertionError(e.getMessage() + ", shown " + deck(root));
        }
    }

    /** Drags the top card off to the left (dx < 0) or taps it (dx == 0). */
    private static void touchCard(View root, float dx) {
        View panel = root.findViewById(R.id.image_slide_panel);
        float x = panel.getWidth() / 2f;
        float y = panel.getHeight() / 2f;
        // All events share the down time t, and the event times advance in 10 ms steps.
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The card moves in three steps, to 10%, 30% and then the full distance, so the panel sees
        // a gradual drag. With dx 0 every move stays on the down point, and the whole sequence
        // reads as a tap.
        for (float f : new float[] {0.1f, 0.3f, 1f}) {
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx * f, y, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    private static void swipe(View root) {
        // Drags left by 60% of the panel width. On a 1080 px wide panel that is -648 px.
        touchCard(root, -root.findViewById(R.id.image_slide_panel).getWidth() * 0.6f);
    }

    private static View nearbyTab(MainActivity main) {
        // rb2 is the tab that holds the card panel. The window root is returned so callers can
        // find the panel and the tab's buttons, such as ditu and shuaxin, from one view.
        main.findViewById(R.id.rb2).performClick();
        return main.findViewById(R.id.image_slide_panel).getRootView();
    }

    private static void shortcut(MainActivity main, int index) {
        // Nothing is clicked if no HomePageFragment2 is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment2) {
                AdapterView<?> grid = (AdapterView<?>) f.getView().findViewById(R.id.gvHotPosition);
                // getChildAt needs the grid laid out so that the cell exists. The index serves as
                // both the position and the id.
                grid.performItemClick(grid.getChildAt(index), index, index);
            }
        }
    }

    /** Opens a résumé from `from` and checks it is the talent's. */
    private void resumeOf(Activity from, String name) {
        Activity resume = follow(from, TalentInformation3_homepage2.class);
        // Polls the name field until it shows the talent, so a résumé whose fields fill in later
        // still passes.
        waitFor("the résumé of " + name, () -> name.equals(((TextView) resume.findViewById(R.id.name)).getText().toString()));
    }

    private NearbyMapJobActivity openMap() {
        MainActivity main = startApp();
        View tab = nearbyTab(main);
        tab.findViewById(R.id.ditu).performClick();
        NearbyMapJobActivity map = (NearbyMapJobActivity) follow(main, NearbyMapJobActivity.class);
        // Every map test waits here for the first load at the default fix, so later steps never
        // race that load.
        waitForDeck(map.getWindow().getDecorView(), "朱文博", "何宇轩", "谢婷婷", "林晓雯");
        return map;
    }

    /** Picks a row of the filter popup: a distance, or a position after switching to positions. */
    private void filter(Activity map, boolean position, String row) {
        map.findViewById(R.id.ib_leftSlidingMenu).performClick();
        // The filter popup is the most recent popup window that Robolectric recorded for the app.
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView list = (ListView) content.findViewById(R.id.lv);
        if (position) {
            content.findViewById(R.id.ib_zhiwei).performClick();
            // Switching to positions reloads the list. Waiting for its 13 rows makes pick search
            // the position rows rather than the distance rows.
            waitFor("the positions", () -> list.getAdapter().getCount() == 13);
        }
        pick(list, row);
    }

    /** Where the map shows a place: 256 * 2^zoom dp for 360 degrees around the located centre. */
    private static float[] onMap(MapView map, double lng, double lat) {
        // At density 1, a place 0.01 degree east of the centre lands about 0.01 * 23301.7 ≈ 233 dp
        // right of the map's middle.
        double scale = 256.0 * Math.pow(2, ZOOM) / 360.0 * map.getResources().getDisplayMetrics().density;
        return new float[] {(float) (map.getWidth() / 2.0 + (lng - LNG) * scale),
                (float) (map.getHeight() / 2.0 - (lat - LAT) * scale)};
    }

    private static void press(MapView map, float[] p, long millis) {
        long t = SystemClock.uptimeMillis();
        // The finger stays down for millis of looper time. Callers pass the long-press timeout
        // plus 200 ms to trigger a long press, or 0 for a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The up time is read after idling, so the event carries the real length of the hold.
        map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    /** The names in the rows of a talent list. */
    private static List<String> names(PullToRefreshListView ptr) {
        return texts(ptr.getRefreshableView(), R.id.tv_realname);
    }

    /** How many stars the shown row of the talent lights. */
    private static int stars(ListView list, String name) {
        // Only rows laid out as children are searched, so the talent must first be scrolled into
        // view.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, name) != null) {
                int lit = 0;
                for (int id : new int[] {R.id.star11, R.id.star12, R.id.star13, R.id.star14, R.id.star15}) {
                    // A star counts as lit when its drawable was created from star_selected, so
                    // the result ranges from 0 to 5.
                    int shown = shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
                    lit += shown == R.drawable.star_selected ? 1 : 0;
                }
                return lit;
            }
        }
        throw new AssertionError("no shown row of " + name);
    }

    /** Taps the row that shows the text. */
    private static void pick(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Builds a fresh row view for each adapter position, so rows scrolled off screen are
            // found too. The first matching row wins and is clicked with its adapter id.
            View row = a.getView(i, null, list);
            if (findText(row, text) != null) {
                list.performItemClick(row, i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Drags the list down from its top (down) or up from its end, past the loading header; true when
     * that started a refresh, which may have ended at once.
     */
    private static boolean pulled(PullToRefreshListView ptr, boolean down) {
        AtomicBoolean started = new AtomicBoolean();
        // Replaces any pull listener already set on the list. compareAndSet(false, …) latches true
        // at the first REFRESHING state and keeps it true even if the refresh ends before drag
        // returns.
        ptr.setOnPullEventListener((view, state, direction) -> started.compareAndSet(false, state == State.REFRESHING));
        drag(ptr, down);
        return started.get();
    }

    // ---- J24 ----

    @Test
    public void theNearbyTabShowsTheNearestTalentsAsCardsToSwipeAndOpen() {
        MainActivity main = startApp();
        View tab = nearbyTab(main);
        waitForDeck(tab, "朱文博", "何宇轩", "谢婷婷", "林晓雯");
        // Swiping the top card away brings the fifth-nearest talent in at the bottom of the deck.
        swipe(tab);
        waitForDeck(tab, "何宇轩", "谢婷婷", "林晓雯", "陈思远");
        // A drag of 0 is a tap, and it opens the résumé of the new top card.
        touchCard(tab, 0);
        resumeOf(main, "何宇轩");
        // Guards that the default fix did locate.
        assertNotEquals("无法定位", toast());
    }

    /** The refresh icon's answers and the ends of its 2 s spins come after the main window is gone. */
    @Test
    public void aRefreshThatEndsAfterTheMainWindowIsGoneIsDropped() {
        // Taken before startApp, so the requests sent during start-up are among those waited for.
        Set<Request<?>> unanswered = unanswered();
        MainActivity main = startApp();
        View tab = nearbyTab(main);
        waitForDeck(tab, "朱文博", "何宇轩", "谢婷婷", "林晓雯");
        waitFor("every answer", unanswered::isEmpty);
        // Two clicks start two refreshes. The activity is then destroyed before their answers and
        // their delayed spin ends arrive.
        tab.findViewById(R.id.shuaxin).performClick();
        tab.findViewById(R.id.shuaxin).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        waitFor("the talents with a photo", unanswered::isEmpty);
        // Runs the delayed spin ends. The test fails only if one of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // ---- J23, J27 ----

    @Test
    public void matchingShowsTalentsForTheCompanysPositionsRefreshesAndListsThem() {
        MainActivity main = logInAsCompany();
        shortcut(main, 1);
        JingzhunPiPeiActivity match = (JingzhunPiPeiActivity) follow(main, JingzhunPiPeiActivity.class);
        View root = match.getWindow().getDecorView();
        // the company recruits 销售 (1) and 软件开发 (6): the city's talents who want either
        waitForDeck(root, "朱文博", "谢婷婷", "林晓雯", "陈思远");
        touchCard(root, 0);
        resumeOf(match, "朱文博");

        match.findViewById(R.id.shuaxin).performClick();
        // After the refresh, the deck shows the same four talents as the nearby tab instead of the
        // position-matched ones.
        waitForDeck(root, "朱文博", "何宇轩", "谢婷婷", "林晓雯");

        // the list is scrolled by touch: its window is in touch mode, where a focused list keeps no
        // selected row that a later layout would bring back into view
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        click(match, "列表");
        PipeiRencai matched = (PipeiRencai) follow(match, PipeiRencai.class);
        PullToRefreshListView list = (PullToRefreshListView) matched.findViewById(R.id.lvList);
        waitFor("8 rows", () -> names(list).size() == 8);
        assertEquals("陈思远", names(list).get(0));
        // scrolled down, 罗志强 gets a row that showed 4 stars before: it lights his 2
        ListView rows = list.getRefreshableView();
        // Three half-height scrolls, each followed by 100 ms of idling, make the list reuse rows
        // for talents further down.
        for (int i = 0; i < 3; i++) {
            rows.scrollListBy(rows.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Two lit stars show that the reused row reset the four stars it lit before instead of
        // keeping them.
        assertEquals(2, stars(rows, "罗志强"));
        // pick builds its own row views, so it finds this talent wherever the list is scrolled.
        pick(list.getRefreshableView(), "彭浩");
        resumeOf(matched, "彭浩");
    }

    /** A pull of the matched list that gets no page ends, and the next pull-up asks that page again. */
    @Test
    public void aFailedPullOfTheMatchedListEndsAndItsPageIsAskedAgain() {
        MainActivity main = logInAsCompany();
        shortcut(main, 1);
        JingzhunPiPeiActivity match = (JingzhunPiPeiActivity) follow(main, JingzhunPiPeiActivity.class);
        click(match, "列表");
        PipeiRencai matched = (PipeiRencai) follow(match, PipeiRencai.class);
        PullToRefreshListView list = (PullToRefreshListView) matched.findViewById(R.id.lvList);
        waitFor("8 rows", () -> names(list).size() == 8);

        offline(() -> {
            // Offline, a pull-up still reaches the refreshing state and must end even though no
            // page arrives.
            assertTrue(pulled(list, false));
            waitFor("the offline pull to end", () -> !list.isRefreshing());
        });
        List<String> urls = new ArrayList<>();
        // Added only after the offline pull, so the recorded URLs come from the retry alone.
        app.requestQueue.addRequestFinishedListener(r -> urls.add(r.getUrl()));
        assertTrue(pulled(list, false));
        waitFor("the pull to end", () -> !list.isRefreshing());
        // The retry must ask for page 2 again, which shows the failed pull did not advance the
        // page number. The query is compared in the form encodeUrl gives it, at the end of the
        // URL.
        String page2 = "parm=GetPipeiRencaiList&memberguid=qy0001&jingweidu=" + Const.getLocation() + "&pageSize=10&pageNum=2";
        assertTrue(urls.toString(), urls.stream().anyMatch(u -> u.endsWith(VollayUtil.encodeUrl(page2))));

        // With the server stopped, a pull-down fails. It must still end and keep the 8 rows
        // already shown.
        server.stop();
        assertTrue(pulled(list, true));
        waitFor("the failed pull to end", () -> !list.isRefreshing());
        assertEquals(8, names(list).size());
    }

    // ---- J25 ----

    @Test
    public void theMapMarksNearbyTalentsAndALongPressSearchesThere() {
        NearbyMapJobActivity map = openMap();
        MapView view = (MapView) map.findViewById(R.id.bmapView);
        // pressed where 马晓燕 lives: the talents within 5 km of there, nearest first
        float[] ma = onMap(view, 120.1633, 30.2889);
        // A hold 200 ms past the long-press timeout fires the map's long press, which searches
        // around that point.
        press(view, ma, ViewConfiguration.getLongPressTimeout() + 200);
        map.findViewById(R.id.ibBack).performClick();
        waitForDeck(map.getWindow().getDecorView(), "马晓燕", "刘子航", "梁静", "朱文博");

        map.findViewById(R.id.ditu).performClick();
        // A press with no hold, 5 px above the same point, is a tap. The info window then appears
        // as the map's last child, and clicking it opens the résumé.
        press(view, new float[] {ma[0], ma[1] - 5}, 0);
        waitFor("the info window", () -> findText(view, "马晓燕") != null);
        view.getChildAt(view.getChildCount() - 1).performClick();
        resumeOf(map, "马晓燕");
    }

    // ---- J26 ----

    @Test
    public void theMapsListShowsTheTalentsAroundForTheChosenPosition() {
        NearbyMapJobActivity map = openMap();
        filter(map, true, "软件开发");
        waitForDeck(map.getWindow().getDecorView(), "朱文博", "陈思远", "刘子航");
        click(map, "列表");
        NearByListActivity near = (NearByListActivity) follow(map, NearByListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) near.findViewById(R.id.mListview);
        // The list must show the same three talents, in the same order, as the filtered deck.
        waitFor("the list", () -> names(list).equals(Arrays.asList("朱文博", "陈思远", "刘子航")));
        pick(list.getRefreshableView(), "陈思远");
        resumeOf(near, "陈思远");
    }

    @Test
    public void theMapsListEndsItsLoadingWithoutANetworkOrAServer() throws Exception {
        NearbyMapJobActivity map = openMap();
        // Offline, opening the list must show the network-unavailable toast and leave no loading
        // dialog showing.
        offline(() -> {
            click(map, "列表");
            follow(map, NearByListActivity.class);
            assertEquals("当前网络不可用,请稍后再试!", toast());
            assertFalse(latestDialog().isShowing());
        });
        // Port 0 binds a free port. Closing the socket leaves nothing listening there, so requests
        // to that address find no server.
        try (ServerSocket closed = new ServerSocket(0)) {
            app.requestCompanyUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/CompanyAjax.aspx?act=";
        }
        click(map, "列表");
        NearByListActivity near = (NearByListActivity) follow(map, NearByListActivity.class);
        // Even with no server, the loading dialog must close and the list must stay empty.
        waitFor("the loading to end", () -> !latestDialog().isShowing());
        assertEquals(Arrays.asList(), names((PullToRefreshListView) near.findViewById(R.id.mListview)));
    }

    // ---- rules ----

    @Test
    public void theDistanceAndPositionFiltersNarrowTheTalentsOnTheMap() {
        NearbyMapJobActivity map = openMap();
        View root = map.getWindow().getDecorView();
        // Leaves the map for the card view, where each filter change shows up in the deck.
        map.findViewById(R.id.ibBack).performClick();
        // 800 m keeps only the nearest talent. Widening to 2500 m, and later choosing 全部 after a
        // position, both bring back the default four.
        filter(map, false, "800米");
        waitForDeck(root, "朱文博");
        filter(map, false, "2500米");
        waitForDeck(root, "朱文博", "何宇轩", "谢婷婷", "林晓雯");
        filter(map, true, "软件开发");
        waitForDeck(root, "朱文博", "陈思远", "刘子航");
        filter(map, true, "全部");
        waitForDeck(root, "朱文博", "何宇轩", "谢婷婷", "林晓雯");
    }

    @Test
    public void aSwipedThroughDeckIsRefilledAndAnEmptyOneTakesNoTap() {
        View tab = nearbyTab(startApp());
        waitForDeck(tab, "朱文博", "何宇轩", "谢婷婷", "林晓雯");
        // Each of the 19 swipes waits for a new top card. Afterwards the deck holds only the last
        // of the 20 nearest.
        for (int i = 0; i < 19; i++) {
            String top = deck(tab).get(0);
            swipe(tab);
            waitFor("the card after " + top, () -> !deck(tab).get(0).equals(top));
        }
        // the last of the 20 nearest goes: the talents with a photo follow
        swipe(tab);
        waitForDeck(tab, "朱文博", "何宇轩", "谢婷婷", "林晓雯");

        // 宁波 has one talent with coordinates and none with a photo
        System.setProperty("location.city", "宁波市");
        MainActivity main = startApp();
        View ningbo = nearbyTab(main);
        waitForDeck(ningbo, "潘悦");
        AtomicBoolean answered = new AtomicBoolean();
        // Latches once any request to app.requestUrl finishes, which marks the refill asked for
        // after the only card goes.
        app.requestQueue.addRequestFinishedListener(r -> answered.compareAndSet(false, r.getUrl().startsWith(app.requestUrl)));
        swipe(ningbo);
        waitFor("the talents with a photo", answered::get);
        assertEquals(Arrays.asList(), deck(ningbo));
        // With no cards shown, a tap must start no activity.
        touchCard(ningbo, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutALocationTheNearbyTabSaysItCannotLocate() {
        // A fix of 0,0 is the case this test treats as no location.
        System.setProperty("location.lng", "0");
        System.setProperty("location.lat", "0");
        View tab = nearbyTab(startApp());
        // Drops any toast from start-up, so the assertion sees only the one from the refresh
        // click.
        ShadowToast.reset();
        tab.findViewById(R.id.shuaxin).performClick();
        assertEquals("无法定位", toast());
        assertEquals(Arrays.asList(), deck(tab));
    }

    /** With no fix the map has no point: a filter is kept for the search that a long press starts. */
    @Test
    public void withoutALocationTheMapFiltersWaitForAPoint() {
        System.setProperty("location.lng", "0");
        System.setProperty("location.lat", "0");
        MainActivity main = startApp();
        nearbyTab(main).findViewById(R.id.ditu).performClick();
        NearbyMapJobActivity map = (NearbyMapJobActivity) follow(main, NearbyMapJobActivity.class);
        // Both filters are chosen before any point exists. The long press at the default
        // coordinates then applies both, which leaves one card.
        filter(map, false, "800米");
        filter(map, true, "软件开发");
        MapView view = (MapView) map.findViewById(R.id.bmapView);
        press(view, onMap(view, LNG, LAT), ViewConfiguration.getLongPressTimeout() + 200);
        map.findViewById(R.id.ibBack).performClick();
        waitForDeck(map.getWindow().getDecorView(), "朱文博");
    }
}
