/*
 * Drives the launch path: the splash screen LoadActivity, the MainActivity it opens, and how they
 * react to a located city, to no network, to a picture that cannot be loaded and to back being
 * pressed. Each test starts activities through the AppHarness helpers or
 * Robolectric.buildActivity. It then polls with waitFor until background work has posted its
 * result, and checks views, log lines, toasts or the next started activity. The city that tests
 * set through the location.city property is shared state, so it is cleared after each test.
 */
package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.admin.dongdaoz_business.activitys.LoadActivity;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.provider.Const;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

/** J1, J43: the splash screen goes on to the main window and its four tabs. */
public class StartTest extends AppHarness {

    /**
     * Runs after every test so that a city set through location.city by one test does not carry
     * over to the next.
     */
    @After
    public void locateHome() {
        System.clearProperty("location.city");
    }

    @Test
    public void splashOpensTheMainWindowWithItsFourTabs() {
        MainActivity main = startApp();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // The pager and the radio group must agree, with four pages and one button for each page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.radiogroup)).getChildCount());
        // This text only appears once the home list has loaded in the background, so it is polled
        // rather than checked once.
        waitFor("the home list", () -> findText(main.getWindow().getDecorView(), "人才库") != null);
        assertNotNull("the location reached the app", ApplicationEntry.mLocation);

        // Tabs and pages are kept in step in both directions: clicking the third button selects
        // page index 2, and moving the pager to index 3 checks the fourth button.
        main.findViewById(R.id.rb3).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) main.findViewById(R.id.rb4)).isChecked());
    }

    @Test
    public void theClosedSplashScreenIsNeitherKeptNorToldOfLaterLocations() throws Exception {
        // setup() takes the splash through create, start and resume before follow is given it
        // together with MainActivity.class.
        ActivityController<LoadActivity> load = Robolectric.buildActivity(LoadActivity.class).setup();
        follow(load.get(), MainActivity.class);
        // The home page logging its callback once marks that the location has arrived. Only then
        // is the splash's own count checked, and it must be exactly one: the splash hears the
        // first location and no later one.
        waitFor("the home page's location", () -> located("HomePageFragment2", "LocationUtils回掉过来的城市") == 1);
        assertEquals("the splash screen is told once", 1, located("LoadActivity", "通过：LocationUtils方式得到的城市："));

        // After the splash is destroyed, ApplicationEntry's private activityList is read by
        // reflection to check that it no longer holds that activity.
        load.pause().stop().destroy();
        Field open = ApplicationEntry.class.getDeclaredField("activityList");
        open.setAccessible(true);
        assertFalse("the app lets it go", ((List<?>) open.get(app)).contains(load.get()));
    }

    /**
     * Counts the log lines under a tag whose message starts with the prefix. ShadowLog holds every
     * line logged so far in the test, so the count covers all earlier calls.
     */
    private static long located(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    @Test
    public void theLocatedCityIsMatchedInTheCityListElseTheIdIsTen() {
        // The first city is expected to be in the city list and give id 20. The second is expected
        // to be absent, so the id falls back to 10.
        System.setProperty("location.city", "宁波市");
        startApp();
        assertEquals("20", Const.getNowCityId());

        System.setProperty("location.city", "拉萨市");
        startApp();
        assertEquals("10", Const.getNowCityId());
    }

    @Test
    public void withoutNetworkTheSplashWarnsAndGoesStraightOn() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // No waiting is done here, so the warning toast, the start of MainActivity and the finish
        // must all happen within setup().
        assertEquals("请检查您的网络", toast());
        assertEquals(MainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
        assertTrue(load.isFinishing());
    }

    @Test
    public void aSplashPictureThatCannotBeHadGoesStraightOn() throws Exception {
        // the picture's request finds no server
        String url = app.requestCompanyUrl;
        // Binding port 0 takes a free port, and closing the socket at the end of the try leaves
        // nothing listening there, so the company request finds no server.
        try (ServerSocket closed = new ServerSocket(0)) {
            app.requestCompanyUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/CompanyAjax.aspx?act=";
        }
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        waitFor("the main window", () -> shadowOf(load).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
        // Put back so that the second part reaches the server replacement again.
        app.requestCompanyUrl = url;

        // the picture's address comes, then the server is gone before the picture loads
        ImageLoader.getInstance().pause();
        LoadActivity again = Robolectric.buildActivity(LoadActivity.class).setup().get();
        ImageView picture = (ImageView) again.findViewById(R.id.image_net);
        waitFor("the picture's address", () -> ImageLoader.getInstance().getLoadingUriForView(picture) != null);
        server.stop();
        ImageLoader.getInstance().resume();
        waitFor("the main window", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheCountdownOpensNothing() {
        ActivityController<LoadActivity> splash = Robolectric.buildActivity(LoadActivity.class).setup();
        View skip = splash.get().findViewById(R.id.rrr);
        // The skip view turning visible marks the countdown as running, and back is pressed during
        // it.
        waitFor("the countdown", () -> skip.getVisibility() == View.VISIBLE);
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Advancing the main looper five seconds lets any delayed hand-off fire. None may start an
        // activity after back and destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
