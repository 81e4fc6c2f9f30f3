/*
 * Drives the company screens through the AppHarness helpers against the server replacement. Each
 * test logs in or registers, moves between activities by following the intents they start, and
 * hands results back by hand. It then checks both the views and the record the server keeps, which
 * stored reads with a direct request outside the app. Pictures are written here as single-colour
 * PNG files, passed through scripted gallery, camera and crop answers, and recognised later by one
 * pixel's colour. MediaScanner answers the media store authority for the camera step and records
 * the file path it is asked about.
 */
package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.NetworkDispatcher;
import com.example.admin.dongdaoz_business.activitys.Dizhi;
import com.example.admin.dongdaoz_business.activitys.LoginActivity;
import com.example.admin.dongdaoz_business.activitys.QiyeZiliao;
import com.example.admin.dongdaoz_business.activitys.RegisterActivity;
import com.example.admin.dongdaoz_business.activitys.SelectActivity;
import com.example.admin.dongdaoz_business.activitys.SelectQuyu3;
import com.example.admin.dongdaoz_business.activitys.UpCompamyPic;
import com.example.admin.dongdaoz_business.entity.EventBean;
import com.example.admin.dongdaoz_business.fragment.BusinessCenterFragment;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/** J6-J11 and the end of J3: company centre, profile, district, map address, logo, pictures, onboarding. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyTest extends AppHarness {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the profile from the fourth tab of the main window. The form fills from a server
     * answer after it starts, so the wait on a non-empty company name is what makes the returned
     * screen usable; an account with no name would time out after the harness's 60 seconds.
     */
    private QiyeZiliao openProfile(MainActivity main) {
        main.findViewById(R.id.rb4).performClick();
        main.findViewById(R.id.qiyeziliao).performClick();
        QiyeZiliao q = (QiyeZiliao) follow(main, QiyeZiliao.class);
        waitFor("the profile", () -> !text(q, R.id.companyName).isEmpty());
        return q;
    }

    /**
     * Builds a fresh row view through the adapter rather than using a shown one, and passes the
     * row as both position and id, so a listener reading either sees the same number.
     */
    private static void tapRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Reads the diqu text of a newly built row, so it reflects the adapter's data even for rows
     * scrolled out of view.
     */
    private static String row(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.diqu)).getText().toString();
    }

    /** Picks a row of the size or industry list and hands it back. */
    private void select(QiyeZiliao q, int viewId, int row) {
        // Robolectric does not deliver activity results on its own: tapping the row lets
        // SelectActivity set its result, and returnResult then passes that result to the profile's
        // onActivityResult.
        q.findViewById(viewId).performClick();
        SelectActivity s = (SelectActivity) follow(q, SelectActivity.class);
        tapRow((ListView) s.findViewById(R.id.selectList), row);
        returnResult(s, q);
    }

    private SelectQuyu3 openDistricts(QiyeZiliao q) {
        q.findViewById(R.id.selectQuyu).performClick();
        SelectQuyu3 s = (SelectQuyu3) follow(q, SelectQuyu3.class);
        // Waits for more than one left row and at least one right row, because
        // pickTheDistrictInTwoLevels taps left row 1 and right row 0.
        waitFor("the districts", () -> ((ListView) s.findViewById(R.id.leftLv)).getCount() > 1
                && ((ListView) s.findViewById(R.id.rightLv)).getCount() > 0);
        return s;
    }

    /** Long-presses the middle of the map and waits for the geocoder's address. */
    private static Dizhi placeOnMap(Dizhi d) {
        View map = d.findViewById(R.id.gongsiMap);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and never an ACTION_UP, so the press is still held while
        // waitFor moves the main looper's clock on in 100 ms steps.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        // The address appears as 经度 and 纬度 with six decimals;
        // longPressOnTheMapSetsTheAddressAndThePosition rebuilds this form from the stored
        // coordinates.
        waitFor("the address", () -> text(d, R.id.etAddress).startsWith("经度"));
        return d;
    }

    /** The running dispatcher threads of all request queues. */
    private static long dispatchers() {
        // Counts every live Volley NetworkDispatcher thread in the process, whichever queue owns
        // it, so it only means something as a before-and-after comparison.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** A picture file made here, as the gallery or the camera would give it. */
    private static File picture(int color, File f) throws Exception {
        // A 300 x 200 bitmap of one colour; the 300 width lets the logo test tell the uploaded
        // 150-wide crop apart from the original file.
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect and the colour survives
            // exactly. An existing file is overwritten.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the crop app with the picture cut to 150 x 150, returned inline. */
    private static void crop(Activity a, File file) throws Exception {
        // Robolectric records a started-for-result intent in both its for-result queue and its
        // plain started queue. Popping both keeps a later follow or getNextStartedActivity from
        // finding the crop intent again.
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(file), crop.intent.getData());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Scaled to a square whatever the source's shape, so 300 x 200 becomes 150 x 150. It is
        // returned inline in the "data" extra, with no file Uri.
        Bitmap cut = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), 150, 150, true);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cut));
    }

    /** Chooses 从相册选择 in the picture dialog and answers the gallery with the file. */
    private static void fromGallery(Activity a, File file) {
        // The picture-choice dialog is taken as the latest dialog shown, so it must be the last
        // dialog opened before this call.
        click(latestDialog().getWindow().getDecorView(), "从相册选择");
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Whether the image view shows a picture of about that colour (its corner pixel). */
    private static boolean shows(Activity a, int id, int color) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // A placeholder that is not a BitmapDrawable, or no drawable at all, counts as no picture
        // yet, so a waitFor on this keeps polling.
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        int c = ((BitmapDrawable) d).getBitmap().getPixel(1, 1);
        // The pixel must be fully opaque and within a summed channel difference below 16. For
        // example, against Color.RED (255,0,0), a pixel of (250,3,2) gives 5+3+2=10 and matches,
        // while (240,0,0) gives 15 and also matches.
        return Color.alpha(c) == 255 && Math.abs(Color.red(c) - Color.red(color))
                + Math.abs(Color.green(c) - Color.green(color)) + Math.abs(Color.blue(c) - Color.blue(color)) < 16;
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain URL stream outside the app's request queue, so it is not seen by unanswered() or
        // by request-finished listeners.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A field of the company's record as the server answers SetCompany. */
    private String stored(String key) {
        try {
            // Built from the app's current company base URL, so it reaches the same server the app
            // is pointed at. The query is encoded the way the app encodes its own.
            String url = app.requestCompanyUrl + VollayUtil.encodeUrl("parm=SetCompany&memberguid=qy0001");
            String json = new String(fetch(url), StandardCharsets.UTF_8);
            // The pattern must match the whole answer, and the greedy prefix takes the key's last
            // occurrence. Only quoted string values are found. For {"renshu":"4","hangye":"12"}
            // and key hangye the result is "12"; for a missing key the whole answer comes back
            // unchanged, which the failing assertion then shows.
            return json.replaceAll(".*\"" + key + "\":\"([^\"]*)\".*", "$1");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void companyCentreShowsTheLoginPanelThenTheCompany() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb4).performClick();
        // Before login, the centre shows only the login panel, and the count falls back to 0次/天.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.hasLogin).getVisibility());
        assertEquals("0次/天", text(main, R.id.yaoyuerenshu));

        // Logging in starts a new LoadActivity and main window; the earlier main window is left as
        // it was.
        MainActivity in = logInAsCompany();
        in.findViewById(R.id.rb4).performClick();
        waitFor("the company", () -> "杭州云帆网络科技有限公司".equals(text(in, R.id.Companyname)));
        assertEquals(View.GONE, in.findViewById(R.id.noLogin).getVisibility());
        assertEquals(View.GONE, in.findViewById(R.id.renzheng).getVisibility());
        assertTrue(text(in, R.id.yaoyuerenshu).matches("\\d+次/天"));
        assertTrue(text(in, R.id.readResume).matches("\\d+次"));
        // The seeded logo is expected to be this blue, so a green or red match here would come
        // from another test's upload.
        waitFor("the logo", () -> shows(in, R.id.imgCompanyPic, 0xff2b6cb0));
    }

    /** A pager that keeps fewer pages, or the back stack, drops the centre's view and builds it again. */
    @Test
    public void theCentreBuiltAgainShowsTheCompanyAndHearsTheReloadEvent() {
        MainActivity main = logInAsCompany();
        main.findViewById(R.id.rb4).performClick();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment centre = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BusinessCenterFragment) {
                centre = f;
            }
        }
        // commitNow runs each transaction at once. Detach then attach destroys and recreates the
        // fragment's view, so getView below returns the rebuilt view.
        fm.beginTransaction().detach(centre).commitNow();
        fm.beginTransaction().attach(centre).commitNow();
        View view = centre.getView();
        waitFor("the company", () -> "杭州云帆网络科技有限公司".equals(((TextView) view.findViewById(R.id.Companyname)).getText().toString()));
        // stopServer clears EventBus's default instance after each test, so this registration can
        // only come from the fragment in this test.
        assertTrue(EventBus.getDefault().isRegistered(centre));
    }

    @Test
    public void editTheProfileSendsSizeAndIndustryAndTheCentreReloads() {
        MainActivity main = logInAsCompany();
        QiyeZiliao q = openProfile(main);
        assertEquals("30-100人", text(q, R.id.companySize));
        assertEquals("互联网", text(q, R.id.gonhsihangye));
        assertEquals("文新", text(q, R.id.companyAddress));

        type(q, R.id.companyName, "杭州云帆科技");
        // Size row 4 shows 100-300人 and is stored as "4", while industry row 1 shows 金融 but is
        // stored as "12". The saved industry value is therefore not the row index.
        select(q, R.id.selectSize, 4);
        select(q, R.id.selectType, 1);
        assertEquals("100-300人", text(q, R.id.companySize));
        assertEquals("金融", text(q, R.id.gonhsihangye));
        click(q, "保存");
        waitFor("the save", q::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("4", stored("renshu"));
        assertEquals("12", stored("hangye"));
        // The test posts the reload event itself with code 2, then waits for the main window's
        // centre to show the saved name.
        EventBus.getDefault().post(new EventBean(2, "chongxinhuoqu packname", null));
        waitFor("the new name", () -> "杭州云帆科技".equals(text(main, R.id.Companyname)));

        // the form loads the saved record again, not the copy it cached before
        QiyeZiliao again = openProfile(main);
        assertEquals("杭州云帆科技", text(again, R.id.companyName));
        assertEquals("100-300人", text(again, R.id.companySize));
    }

    @Test
    public void pickTheDistrictInTwoLevels() {
        MainActivity main = logInAsCompany();
        QiyeZiliao q = openProfile(main);
        SelectQuyu3 s = openDistricts(q);
        ListView left = (ListView) s.findViewById(R.id.leftLv);
        ListView right = (ListView) s.findViewById(R.id.rightLv);
        String first = row(right, 0);
        tapRow(left, 1);
        // Left row 1 loads its own areas asynchronously, so the wait is for the right list's first
        // row to differ from the one captured before the tap.
        waitFor("the areas of " + row(left, 1), () -> right.getAdapter().getCount() > 0 && !first.equals(row(right, 0)));
        String area = row(right, 0);
        tapRow(right, 0);
        // The district screen finishes with result code 5 rather than RESULT_OK, and the profile
        // is expected to accept that code.
        assertEquals(5, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());
        returnResult(s, q);
        assertEquals(area, text(q, R.id.companyAddress));
        click(q, "保存");
        waitFor("the save", q::isFinishing);
        // Reopening the profile reads the record back from the server, so this checks the saved
        // area, not the form's own copy.
        assertEquals(area, text(openProfile(main), R.id.companyAddress));
    }

    @Test
    public void longPressOnTheMapSetsTheAddressAndThePosition() {
        QiyeZiliao q = openProfile(logInAsCompany());
        // Taken before the map screen opens, because that screen starts its own request queue with
        // its own dispatcher threads.
        long running = dispatchers();
        q.findViewById(R.id.selectAddress).performClick();
        Dizhi d = (Dizhi) follow(q, Dizhi.class);
        // The map's own save control is hidden when the map is opened for editing the address.
        assertEquals(View.GONE, d.findViewById(R.id.tvSave).getVisibility());
        String address = text(placeOnMap(d), R.id.etAddress);
        click(d, "保存");
        waitFor("the save", d::isFinishing);
        returnResult(d, q);
        assertEquals(address, text(q, R.id.dizhi));
        String[] lngLat = stored("baiduzuobiao").split(",");
        // Locale.US keeps a dot as the decimal separator, so the stored "lng,lat" pair reformatted
        // to six decimals must equal the shown address text exactly.
        assertEquals(address, String.format(Locale.US, "经度%.6f,纬度%.6f",
                Double.parseDouble(lngLat[0]), Double.parseDouble(lngLat[1])));
        // the screen's own request queue ends with it
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(d);
        waitFor("the screen's dispatchers to end", () -> dispatchers() == running);
    }

    @Test
    public void uploadTheLogoFromTheGallery() throws Exception {
        MainActivity main = logInAsCompany();
        QiyeZiliao q = openProfile(main);
        q.findViewById(R.id.upPic).performClick();
        File file = picture(Color.RED, new File(app.getCacheDir(), "red.png"));
        fromGallery(q, file);
        crop(q, file);
        waitFor("the logo shown", () -> shows(q, R.id.companyPic, Color.RED));
        String url = stored("qiyelogo");
        assertTrue(url, url.contains("/upload/"));
        byte[] served = fetch(url);
        // A width of 150 shows the server received the cropped bitmap from the crop answer, not
        // the 300-wide file picked from the gallery.
        assertEquals(150, BitmapFactory.decodeByteArray(served, 0, served.length).getWidth());

        // the profile opened again shows the new logo, not the one it cached before
        QiyeZiliao again = openProfile(main);
        waitFor("the new logo", () -> shows(again, R.id.companyPic, Color.RED));
        assertEquals(url, Const.getUserPhoto());
    }

    @Test
    public void uploadAnEnvironmentPicture() throws Exception {
        QiyeZiliao q = openProfile(logInAsCompany());
        click(q, "上传企业照片");
        UpCompamyPic u = (UpCompamyPic) follow(q, UpCompamyPic.class);
        GridView grid = (GridView) u.findViewById(R.id.gvCompanyPic);
        // Two stored pictures make the adapter report three cells. Position 2, the last cell, is
        // tapped, and it opens the picture-choice dialog used by fromGallery.
        waitFor("the two pictures", () -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        fromGallery(u, picture(Color.BLUE, new File(app.getCacheDir(), "blue.png")));
        waitFor("the upload", () -> "上传成功".equals(toast()));
        assertEquals(4, grid.getAdapter().getCount());
        // The stored value is a comma-separated list, so the upload raises it from two entries to
        // three.
        assertEquals(3, stored("qiyehuanjin").split(",").length);
        click(u, "完成");
        assertTrue(u.isFinishing());
        // Tapping 完成 here only finishes the screen; during onboarding the same button leads on to
        // the main window.
        assertNull(shadowOf(u).getNextStartedActivity());
    }

    /** The system's media scanner, which Android asks for a content Uri when a file:// photo target leaves the app. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Static so the test can read the path after the app's call returns. It is not cleared
         * between tests, so it is only read right after a camera step.
         */
        static File scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The argument is taken as the file path of the photo target; the test then writes the
            // green picture to that path before answering the crop.
            scanned = new File(arg);
            Bundle out = new Bundle();
            // Always hands back the same content Uri under EXTRA_STREAM, whatever path it was
            // asked about.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        // nothing else is asked of it
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Checks only the latest toast, so each step expects the message for the first field still
     * missing in the form's order.
     */
    private void next(QiyeZiliao q, String expected) {
        click(q, "下一步");
        assertEquals(expected, toast());
    }

    @Test
    public void registrationGoesThroughTheProfileAndPicturesToTheMainWindow() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.login).performClick();
        LoginActivity login = (LoginActivity) follow(main, LoginActivity.class);
        login.findViewById(R.id.tvReg).performClick();
        RegisterActivity reg = (RegisterActivity) follow(login, RegisterActivity.class);
        String mobile = "13712345678";
        type(reg, R.id.edtMobile, mobile);
        reg.findViewById(R.id.btnGetVerCode).performClick();
        // The server replacement keeps the last code it sent for each number, and the app's
        // request for it is asynchronous, so the test polls until one exists.
        waitFor("the SMS", () -> server.smsCode(mobile) != null);
        type(reg, R.id.edtVerCode, server.smsCode(mobile));
        type(reg, R.id.edtPwd, "abc123");
        reg.findViewById(R.id.btnNowReg).performClick();
        QiyeZiliao q = (QiyeZiliao) follow(reg, QiyeZiliao.class);
        // During onboarding the back button and the picture-upload entry are hidden, so the
        // profile cannot be left before it is complete.
        assertEquals(View.GONE, q.findViewById(R.id.ibBack).getVisibility());
        assertEquals(View.GONE, q.findViewById(R.id.shangchuan).getVisibility());

        // each empty field in turn, the logo first (taken with the camera)
        next(q, "请上传企业LOGO");
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        q.findViewById(R.id.upPic).performClick();
        click(latestDialog().getWindow().getDecorView(), "拍照");
        IntentForResult camera = shadowOf(q).getNextStartedActivityForResult();
        shadowOf(q).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera answers with no data. The crop is then expected to target the very file
        // MediaScanner was asked about, and that file is written before crop reads it.
        shadowOf(q).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(q, picture(Color.GREEN, MediaScanner.scanned));
        waitFor("the logo", () -> shows(q, R.id.companyPic, Color.GREEN));
        next(q, "企业名称不能为空");
        type(q, R.id.companyName, "宁波新公司");
        next(q, "企业所在区域不能为空");
        SelectQuyu3 s = openDistricts(q);
        tapRow((ListView) s.findViewById(R.id.rightLv), 0);
        returnResult(s, q);
        next(q, "企业详细地址不能为空");
        q.findViewById(R.id.selectAddress).performClick();
        Dizhi d = placeOnMap((Dizhi) follow(q, Dizhi.class));
        click(d, "保存");
        waitFor("the map save", d::isFinishing);
        returnResult(d, q);
        next(q, "企业规模不能为空");
        select(q, R.id.selectSize, 1);
        next(q, "企业所属行业不能为空");
        select(q, R.id.selectType, 6);
        next(q, "企业电话不能为空");
        type(q, R.id.contactNum, "0574-1234567");
        next(q, "企业HR电话不能为空");
        type(q, R.id.HRNum, "13712345679");
        next(q, "企业介绍不能为空");
        type(q, R.id.companyIntoduction, "做软件");
        next(q, "企业联系人不能为空");
        type(q, R.id.contactName, "李四");
        // The last 下一步 saves the profile, and its toast is checked only after the picture screen
        // has been followed.
        click(q, "下一步");

        UpCompamyPic u = (UpCompamyPic) follow(q, UpCompamyPic.class);
        assertEquals("保存成功", toast());
        assertEquals(View.GONE, u.findViewById(R.id.ibBack).getVisibility());
        click(u, "完成");
        // After onboarding, 完成 starts the main window, so the new account is logged in and its
        // centre shows the new company.
        MainActivity home = (MainActivity) follow(u, MainActivity.class);
        home.findViewById(R.id.rb4).performClick();
        waitFor("the new company", () -> "宁波新公司".equals(text(home, R.id.Companyname)));
    }
}
