package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.example.admin.dongdaoz_business.activitys.LoadActivity;
import com.example.admin.dongdaoz_business.activitys.LoginActivity;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.utils.LocationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would, in Robolectric, against the server replacement: each test gets a
 * fresh server and a fresh application pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /** The seeded company account of the server's data file. */
    protected static final String COMPANY_MOBILE = "13800000000";
    protected static final String COMPANY_PASSWORD = "123456";

    protected BackendServer server;
    protected ApplicationEntry app;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        app = (ApplicationEntry) RuntimeEnvironment.getApplication();
        app.requestUrl = server.url() + "/?act=";
        app.requestCompanyUrl = server.url() + "/CompanyAjax.aspx?act=";
        app.uploadUrl = server.url() + "/upload.aspx";
    }

    @After
    public void stopServer() throws Exception {
        app.requestQueue.stop();
        server.stop();
        // static state the app keeps between runs of one process
        ApplicationEntry.mLocation = null;
        ApplicationEntry.nowCityName = "";
        setStatic(LocationUtils.class, "client", null);
        setStatic(EventBus.class, "defaultInstance", null);
        ImageLoader.getInstance().destroy();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The requests of the app's queue sent from now on and not yet answered. */
    protected Set<Request<?>> unanswered() {
        Set<Request<?>> open = ConcurrentHashMap.newKeySet();
        app.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.remove(request);
            }
        });
        return open;
    }

    /** Launches the app as the launcher does and waits for the main window. */
    protected MainActivity startApp() {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        return (MainActivity) follow(load, MainActivity.class);
    }

    /** Waits until the activity starts another one of the given class, and starts it. */
    protected Activity follow(final Activity from, Class<? extends Activity> next) {
        final List<Intent> started = new ArrayList<>();
        waitFor(next.getSimpleName(), new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Intent intent = shadowOf(from).peekNextStartedActivity();
                if (intent != null) {
                    started.add(shadowOf(from).getNextStartedActivity());
                    return next.getName().equals(intent.getComponent().getClassName());
                }
                return false;
            }
        });
        return Robolectric.buildActivity(next, started.get(started.size() - 1)).setup().get();
    }

    /** Hands the result that the finished child set back to the activity that started it. */
    protected static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Starts the app and logs in with the given account from the company centre. */
    protected MainActivity logIn(String mobile, String password) {
        MainActivity main = startApp();
        main.findViewById(R.id.login).performClick();
        LoginActivity login = (LoginActivity) follow(main, LoginActivity.class);
        type(login, R.id.edtUserCode, mobile);
        type(login, R.id.edtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return (MainActivity) follow(login, MainActivity.class);
    }

    protected MainActivity logInAsCompany() {
        return logIn(COMPANY_MOBILE, COMPANY_PASSWORD);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the shown view whose text is the given one. */
    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    protected static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    protected static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the steps with the device's network taken away, then gives it back. */
    protected void offline(Runnable steps) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        steps.run();
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    /** Runs the steps while a web page answers in the server's place, and waits for that answer. */
    protected void aWebPageAnswers(Runnable steps) {
        String url = app.requestUrl;
        String companyUrl = app.requestCompanyUrl;
        app.requestUrl = server.url() + "/page/1.html?act=";
        app.requestCompanyUrl = app.requestUrl;
        AtomicBoolean answered = new AtomicBoolean();
        app.requestQueue.addRequestFinishedListener(r -> answered.compareAndSet(false, r.getUrl().startsWith(server.url() + "/page/")));
        steps.run();
        waitFor("the web page's answer", answered::get);
        app.requestUrl = url;
        app.requestCompanyUrl = companyUrl;
    }

    /** Drags the list down from its top (down) or up from its end, past the loading header. */
    protected static void drag(PullToRefreshListView ptr, boolean down) {
        ListView list = ptr.getRefreshableView();
        list.setSelection(down ? 0 : list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}};
        for (int[] m : moves) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], x, y + (down ? m[1] : -m[1]), 0));
        }
    }

    /** Drags the list and checks that the pull started a refresh. */
    protected static void pull(PullToRefreshListView ptr, boolean down) {
        drag(ptr, down);
        assertTrue("the pull started a refresh", ptr.isRefreshing());
    }

    /** The texts of one view in each row of a list (header and footer rows left out). */
    protected static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
            }
        }
        return out;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
