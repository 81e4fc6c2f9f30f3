/*
 * Robolectric tests for the company's position screens. They publish from the category grid
 * through the form and its pick screens, then check the managed list's rows and the edit form each
 * row opens. Helpers walk the screens as a user would: each centre opening starts from
 * logInAsCompany, pick screens hand their results back through returnResult, and publishing waits
 * for the form to finish with result code 200. Later tests start from the two positions the server
 * already holds and stop, restart, edit and delete them. They include orderings in which deletes,
 * their answers and the reloads they trigger interleave with the user's next tap.
 */
package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.example.admin.dongdaoz_business.activitys.FabuZhiwei;
import com.example.admin.dongdaoz_business.activitys.GuanLiZhiWei;
import com.example.admin.dongdaoz_business.activitys.PositionInfo;
import com.example.admin.dongdaoz_business.activitys.SelectActivity;
import com.example.admin.dongdaoz_business.activitys.ZhiweiLiangdian;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** J13-J18: publish a position, write its highlights, manage, edit, stop or restart, delete. */
public class PositionsTest extends AppHarness {

    /** Logs in and opens 发布职位 or 管理职位 in the company centre. */
    private Activity openFromCentre(int row, Class<? extends Activity> screen) {
        MainActivity main = logInAsCompany();
        // rb4 is the tab that holds the centre's rows, so it must be shown before the row is
        // clicked.
        main.findViewById(R.id.rb4).performClick();
        main.findViewById(row).performClick();
        return follow(main, screen);
    }

    /** Taps the grid or list entry that shows the text. */
    private static void tapItem(AdapterView<?> view, String text) {
        // Waits until the adapter holds the entry, since the grid or list may fill after the
        // screen opens. The click passes a null view and uses the index as both position and id.
        waitFor("an entry " + text, () -> indexOf(view, text) >= 0);
        int i = indexOf(view, text);
        view.performItemClick(null, i, i);
    }

    private static int indexOf(AdapterView<?> view, String text) {
        // The adapter is checked on every pass because it can be null before data arrives. Each
        // position gets a fresh row view, so off-screen entries count, and the first match is
        // returned, or -1 if none.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (findText(row, text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Picks an entry on the SelectActivity that the view opens, and hands it back. */
    private void select(PositionInfo info, int id, String entry) {
        info.findViewById(id).performClick();
        SelectActivity select = (SelectActivity) follow(info, SelectActivity.class);
        tapItem((ListView) select.findViewById(R.id.selectList), entry);
        // Hands the pick screen's result back to the form that opened it.
        returnResult(select, info);
    }

    private void writeHighlights(PositionInfo info, String text) {
        info.findViewById(R.id.relaLightSpot).performClick();
        ZhiweiLiangdian liangdian = (ZhiweiLiangdian) follow(info, ZhiweiLiangdian.class);
        type(liangdian, R.id.etLiangdian, text);
        click(liangdian, "确定");
        // 确定 must finish the highlights screen before its result is handed back.
        assertTrue(liangdian.isFinishing());
        returnResult(liangdian, info);
    }

    /** From the category grid, fills the form and publishes; waits until the screen closes. */
    private PositionInfo publish(FabuZhiwei fabu, String category, String title, String pay, String degree) {
        tapItem((AdapterView<?>) fabu.findViewById(R.id.mygridview), category);
        PositionInfo info = (PositionInfo) follow(fabu, PositionInfo.class);
        // The form's title shows the category tapped in the grid.
        assertEquals(category, text(info, R.id.title));
        type(info, R.id.positionName, title);
        select(info, R.id.relaWorkYear, "1-3年");
        select(info, R.id.relaMonthPay, pay);
        select(info, R.id.relaDegree, degree);
        writeHighlights(info, "五险一金、双休");
        type(info, R.id.etCount, "2");
        type(info, R.id.etpositionInfo, "负责门店销售");
        click(info, "发布职位");
        // Saving completes later, so the test waits for the form to finish before reading the
        // toast. 200 is the result code the form sets on success.
        waitFor("the position saved", info::isFinishing);
        assertEquals("发布成功", toast());
        assertEquals(200, shadowOf(info).getResultCode());
        return info;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView rows(GuanLiZhiWei manage) {
        ListView list = (ListView) manage.findViewById(R.id.zhiwei);
        // An empty list never gets a child, so this wait fails on it.
        waitFor("the position rows", () -> list.getChildCount() > 0);
        return list;
    }

    /** The shown row of the position whose title this is, or null. */
    private static View row(ListView list, String title) {
        // Only shown rows are searched. Null means the title is absent or scrolled out of view.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private PositionInfo openForEdit(GuanLiZhiWei manage, String title) {
        tapItem(rows(manage), title);
        return (PositionInfo) follow(manage, PositionInfo.class);
    }

    @Test
    public void publishFromTheCentreShowsTheNewPositionInTheManagedList() {
        FabuZhiwei fabu = (FabuZhiwei) openFromCentre(R.id.fubuzhiwei, FabuZhiwei.class);
        publish(fabu, "软件开发", "Android开发", "3.0K-4.0K", "本科");

        GuanLiZhiWei manage = (GuanLiZhiWei) openFromCentre(R.id.guanlizhiwei, GuanLiZhiWei.class);
        View row = row(rows(manage), "Android开发");
        assertNotNull(row);
        assertEquals("1-3年", rowText(row, R.id.workYears));
        assertEquals("3.0K-4.0K", rowText(row, R.id.money));
        assertEquals("招聘中", rowText(row, R.id.zhaopinzhuangtai));
        assertEquals("杭州云帆网络科技有限公司", rowText(row, R.id.companyName));

        PositionInfo edit = openForEdit(manage, "Android开发");
        assertEquals("软件开发", text(edit, R.id.title));
        assertEquals("本科", text(edit, R.id.etDegree));
        assertEquals("五险一金、双休", text(edit, R.id.etlightSpot));
        assertEquals("2", text(edit, R.id.etCount));
        assertEquals("负责门店销售", text(edit, R.id.etpositionInfo));
    }

    @Test
    public void categoriesAnsweredByAWebPageAreNotKeptAndTheNextOpeningAsksAgain() {
        MainActivity main = logInAsCompany();
        main.findViewById(R.id.rb4).performClick();
        // the splash's categories came to nothing, and a web page answers in the server's place
        waitFor("the splash's categories", () -> !"".equals(Const.getPositionCategory()));
        // Clearing the cached categories forces the publish screen to fetch them. Under
        // aWebPageAnswers the reply is a web page, so the grid must stay empty and nothing may be
        // cached.
        Const.setPositionCategory("");
        FabuZhiwei[] fabu = new FabuZhiwei[1];
        aWebPageAnswers(() -> {
            main.findViewById(R.id.fubuzhiwei).performClick();
            fabu[0] = (FabuZhiwei) follow(main, FabuZhiwei.class);
        });
        assertEquals(0, ((AdapterView<?>) fabu[0].findViewById(R.id.mygridview)).getAdapter().getCount());
        assertEquals("", Const.getPositionCategory());

        // Opened again with the server answering, the screen asks again and shows the categories.
        main.findViewById(R.id.fubuzhiwei).performClick();
        tapItem((AdapterView<?>) follow(main, FabuZhiwei.class).findViewById(R.id.mygridview), "销售");
    }

    @Test
    public void theFormNamesTheFirstEmptyFieldInItsOrder() {
        FabuZhiwei fabu = (FabuZhiwei) openFromCentre(R.id.fubuzhiwei, FabuZhiwei.class);
        tapItem((AdapterView<?>) fabu.findViewById(R.id.mygridview), "销售");
        PositionInfo info = (PositionInfo) follow(fabu, PositionInfo.class);

        // Every publish click with a field still empty names that field, in form order: title,
        // work years, pay, degree, highlights, count, then description.
        click(info, "发布职位");
        assertEquals("标题不能为空", toast());
        type(info, R.id.positionName, "店长");
        click(info, "发布职位");
        assertEquals("工作年限不能为空", toast());
        select(info, R.id.relaWorkYear, "不限");
        click(info, "发布职位");
        assertEquals("月薪不能为空", toast());
        select(info, R.id.relaMonthPay, "6.0K-8.0K");
        click(info, "发布职位");
        assertEquals("学历不能为空", toast());
        select(info, R.id.relaDegree, "大专");
        click(info, "发布职位");
        assertEquals("职位亮点不能为空", toast());

        info.findViewById(R.id.relaLightSpot).performClick();
        ZhiweiLiangdian liangdian = (ZhiweiLiangdian) follow(info, ZhiweiLiangdian.class);
        // The highlights screen itself refuses empty text.
        click(liangdian, "确定");
        assertEquals("请填写职位亮点", toast());
        type(liangdian, R.id.etLiangdian, "包吃住");
        click(liangdian, "确定");
        returnResult(liangdian, info);
        assertEquals("包吃住", text(info, R.id.etlightSpot));

        click(info, "发布职位");
        assertEquals("招聘人数不能为空", toast());
        type(info, R.id.etCount, "1");
        click(info, "发布职位");
        assertEquals("工作描述不能为空", toast());
        // No click here completed the form, so it must still be open.
        assertTrue(!info.isFinishing());
    }

    @Test
    public void thePayRangeAndDegreeIdAreStoredAsTheFormBuildsThem() {
        FabuZhiwei fabu = (FabuZhiwei) openFromCentre(R.id.fubuzhiwei, FabuZhiwei.class);
        // The pay is picked with a lowercase k and comes back as 3.0K-5.0K.
        publish(fabu, "客服", "客服专员", "3.0k-5.0K", "博士后");
        fabu = (FabuZhiwei) openFromCentre(R.id.fubuzhiwei, FabuZhiwei.class);
        publish(fabu, "司机", "货车司机", "10k以上", "不限");

        GuanLiZhiWei manage = (GuanLiZhiWei) openFromCentre(R.id.guanlizhiwei, GuanLiZhiWei.class);
        ListView list = rows(manage);
        assertEquals("3.0K-5.0K", rowText(row(list, "客服专员"), R.id.money));
        // "10k以上" sends 10 and no upper bound
        assertEquals("10K-K", rowText(row(list, "货车司机"), R.id.money));
        // The degree names read back on the edit form show that the values stored for these
        // degrees map back to the same names.
        assertEquals("博士后", text(openForEdit(manage, "客服专员"), R.id.etDegree));
        assertEquals("不限", text(openForEdit(manage, "货车司机"), R.id.etDegree));
    }

    @Test
    public void editingAPositionSavesItAndReloadsTheList() {
        GuanLiZhiWei manage = (GuanLiZhiWei) openFromCentre(R.id.guanlizhiwei, GuanLiZhiWei.class);
        PositionInfo edit = openForEdit(manage, "销售经理");
        // A form opened from a row offers 修改职位 instead of 发布职位.
        assertEquals("修改职位", text(edit, R.id.fabu));
        assertEquals("销售", text(edit, R.id.title));
        assertEquals("6.0K-8.0K", text(edit, R.id.etMonthlyPay));
        assertEquals("1-3年", text(edit, R.id.etWorkYear));
        assertEquals("大专", text(edit, R.id.etDegree));

        type(edit, R.id.positionName, "区域销售经理");
        select(edit, R.id.relaWorkYear, "3-5年");
        click(edit, "修改职位");
        waitFor("the position saved", edit::isFinishing);
        assertEquals("修改成功", toast());
        // Handing the result back makes the managed list reload.
        returnResult(edit, manage);

        ListView list = rows(manage);
        waitFor("the edited row", () -> row(list, "区域销售经理") != null);
        View row = row(list, "区域销售经理");
        assertEquals("3-5年", rowText(row, R.id.workYears));
        assertEquals("6.0K-8.0K", rowText(row, R.id.money));
        // The old title is gone, so the edit replaced the position instead of adding one.
        assertNull(row(list, "销售经理"));

        // a position deleted while its edit screen is open: the server's message shows
        PositionInfo stale = openForEdit(manage, "区域销售经理");
        // Deletes the position while the stale form is still open. Saving that form then must show
        // the server's refusal and keep it open.
        click(row(list, "区域销售经理"), "删除");
        waitFor("the row gone", () -> row(list, "区域销售经理") == null);
        click(stale, "修改职位");
        waitFor("the refusal", () -> "职位不存在".equals(toast()));
        assertTrue(!stale.isFinishing());
    }

    @Test
    public void stoppingAndRestartingRecruitingIsKept() {
        GuanLiZhiWei manage = (GuanLiZhiWei) openFromCentre(R.id.guanlizhiwei, GuanLiZhiWei.class);
        View row = row(rows(manage), "销售经理");
        assertEquals("招聘中", rowText(row, R.id.zhaopinzhuangtai));
        // Only this row changes. The other position the server holds stays recruiting.
        click(row, "停止招聘");
        waitFor("the stop", () -> "更新成功".equals(toast()));
        ListView list = rows(manage);
        assertEquals("招聘已停止", rowText(row(list, "销售经理"), R.id.zhaopinzhuangtai));
        assertEquals("招聘中", rowText(row(list, "Java开发工程师"), R.id.zhaopinzhuangtai));

        // A fresh opening shows the stop that the server kept.
        GuanLiZhiWei again = (GuanLiZhiWei) openFromCentre(R.id.guanlizhiwei, GuanLiZhiWei.class);
        row = row(rows(again), "销售经理");
        assertEquals("招聘已停止", rowText(row, R.id.zhaopinzhuangtai));
        click(row, "上线职位");
        waitFor("the restart", () -> "招聘中".equals(rowText(row(rows(again), "销售经理"), R.id.zhaopinzhuangtai)));
        // The row's button label switches back to 停止招聘.
        assertEquals("停止招聘", rowText(row(rows(again), "销售经理"), R.id.gaibianzhuangtai));
    }

    @Test
    public void deletingByLongPressAndByTheRowButtonEmptiesTheList() {
        GuanLiZhiWei manage = (GuanLiZhiWei) openFromCentre(R.id.guanlizhiwei, GuanLiZhiWei.class);
        ListView list = rows(manage);
        int i = indexOf(list, "销售经理");
        // The long-click listener is called directly with the row at that index, which assumes the
        // row is shown, since getChildAt counts shown rows only.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "确定删除？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One row must remain after the first delete.
        waitFor("the row gone", () -> list.getChildCount() == 1 && row(list, "销售经理") == null);

        // The row button deletes the last position. The publish prompt and the no-data image then
        // appear, and the adapter is empty.
        click(row(list, "Java开发工程师"), "删除");
        View fabu = manage.findViewById(R.id.fabu);
        waitFor("the empty view", () -> fabu.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.imageView_nodata).getVisibility());

        GuanLiZhiWei again = (GuanLiZhiWei) openFromCentre(R.id.guanlizhiwei, GuanLiZhiWei.class);
        waitFor("the empty list", () -> findText(again.getWindow().getDecorView(), "暂无职位，去发布") != null);
        click(again, "暂无职位，去发布");
        FabuZhiwei fabuAgain = (FabuZhiwei) follow(again, FabuZhiwei.class);
        publish(fabuAgain, "销售", "店员", "1.0K-3.0K", "高中");
        // back on the list, it reloads
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(again);
        assertNotNull(row(rows(again), "店员"));
        // Once a row exists, the publish prompt hides again.
        assertEquals(View.GONE, again.findViewById(R.id.fabu).getVisibility());
    }

    @Test
    public void twoRowsDeletedBeforeEitherAnswerArrivesBothGo() throws Exception {
        GuanLiZhiWei manage = (GuanLiZhiWei) openFromCentre(R.id.guanlizhiwei, GuanLiZhiWei.class);
        ListView list = rows(manage);
        // the top row first: the main looper is held from the first tap on, so its answer comes first
        List<Request<?>> sent = new CopyOnWriteArrayList<>();
        Set<Request<?>> answered = ConcurrentHashMap.newKeySet();
        // The callbacks run on request threads, so the collections are concurrent.
        app.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
                answered.add(request);
            }
        });
        // Both row views are taken before either click, so the second click uses a view from
        // before the first delete changed the list.
        for (View row : new View[] {list.getChildAt(0), list.getChildAt(1)}) {
            click(row, "删除");
            // Sleeps on the test thread until every queued request has finished its network
            // dispatch, for at most 60 s.
            long end = System.currentTimeMillis() + 60000;
            while (!answered.containsAll(sent)) {
                assertTrue("timed out waiting for the answer", System.currentTimeMillis() < end);
                Thread.sleep(10);
            }
        }
        // Both deletes must apply, leaving the empty view.
        waitFor("the empty view", () -> manage.findViewById(R.id.fabu).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }

    /** A row pressed after a delete's answer, while the reload is still to come, finds the list told of it. */
    @Test
    public void aRowPressedBeforeTheReloadAfterADeleteFindsTheListToldOfIt() throws Exception {
        GuanLiZhiWei manage = (GuanLiZhiWei) openFromCentre(R.id.guanlizhiwei, GuanLiZhiWei.class);
        ListView list = rows(manage);
        int i = indexOf(list, "销售经理");
        // Half the first row's bottom is a point inside the top row.
        float y = list.getChildAt(0).getBottom() / 2f;
        AtomicBoolean deleted = new AtomicBoolean();
        // Latches once the network dispatch of the delete for id 1 finishes.
        app.requestQueue.addRequestEventListener((r, event) -> deleted.compareAndSet(false,
                event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED
                        && r.getUrl().endsWith(VollayUtil.encodeUrl("parm=DelJob&id=1"))));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
        // Runs the long click's work so that the confirm dialog shows.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the confirm sends the delete; its answer waits
        // Polls for up to 60 s. The assertion below reports a timeout.
        for (long end = System.currentTimeMillis() + 60000; !deleted.get() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue("the delete answered", deleted.get());
        server.stop(); // the reload that the answer asks for gets none
        // Runs the delete's answer, which starts a reload that fails.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A press held just past the tap timeout where the deleted row was. The list must already
        // hold no rows, so the tap reaches no stale row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, list.getWidth() / 2f, y, 0));
        assertEquals(0, list.getChildCount());
    }
}
