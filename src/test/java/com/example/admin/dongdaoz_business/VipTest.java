/*
 * Walks the VIP purchase flow: from the company centre tab to the package list, through a purchase
 * whose payment answer is fixed by PaidBilling, to the payment-done screen, the invoice form and
 * the my-orders screen with its two tabs. Private helpers chain the steps. openBuyVip waits for
 * the three packages, buy selects a row and presses the buy button, buyPaid wraps buy with the
 * payment set to paid, and askInvoice fills and submits the invoice form. Some checks bypass the
 * UI and call the server replacement directly through get, with the same VollayUtil encoding as
 * the app. PaidBilling is static state and is reset after each test.
 */
package com.example.admin.dongdaoz_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import billing.PaidBilling;
import com.example.admin.dongdaoz_business.activitys.BuyVipActivity;
import com.example.admin.dongdaoz_business.activitys.LoginActivity;
import com.example.admin.dongdaoz_business.activitys.MyOrderActivity;
import com.example.admin.dongdaoz_business.activitys.SuoYaoFaPiaoActivity;
import com.example.admin.dongdaoz_business.activitys.ZhifuWanChengActivity;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.VollayUtil;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J40-J42: buying a VIP package and its payment, asking for an invoice, my orders and invoices. */
public class VipTest extends AppHarness {

    /**
     * PaidBilling keeps its value from test to test. If a test stopped inside buyPaid before that
     * method reset it, later purchases would be answered as paid, so it is reset here after every
     * test.
     */
    @After
    public void unpaid() {
        PaidBilling.set(false);
    }

    /**
     * Reads a TextView's text by id under any root view, including a list row built by row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Builds a new row view from the adapter with no view to reuse. Its texts therefore show the
     * adapter's data at the time of the call, not what happens to be on screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Sends one request the way the app does: the parameter string is encoded with
     * VollayUtil.encodeUrl, appended to requestCompanyUrl, and the body is read as UTF-8. For
     * example, parm=getzhiwei goes out as cWkybT1nZXR6aGl3ZGF=, as VollayUtilTest checks.
     */
    private String get(String parm) throws Exception {
        try (InputStream in = new URL(app.requestCompanyUrl + VollayUtil.encodeUrl(parm)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The company centre's 购买会员, once its packages are listed. */
    private BuyVipActivity openBuyVip(MainActivity main) {
        // The purchase entry sits on the fourth tab, so that tab is selected before the entry is
        // clicked.
        main.findViewById(R.id.rb4).performClick();
        main.findViewById(R.id.goumaihuiyuan).performClick();
        BuyVipActivity buy = (BuyVipActivity) follow(main, BuyVipActivity.class);
        ListView packs = buy.findViewById(R.id.lv_vip);
        // The packages load from the server, so this waits until all three are listed. The tests
        // use positions 0, 1 and 2.
        waitFor("the packages", () -> packs.getAdapter().getCount() == 3);
        return buy;
    }

    private static void buy(BuyVipActivity buy, int position) {
        ListView packs = buy.findViewById(R.id.lv_vip);
        // The package must be selected before buy is pressed. Pressing buy with nothing selected
        // only gives a toast, as anUnpaidPurchaseIsRefusedAndChangesNothing checks.
        packs.performItemClick(row(packs, position), position, position);
        click(buy, "立即购买");
    }

    /** Buys the package with the payment service answering paid; the payment-done screen. */
    private ZhifuWanChengActivity buyPaid(BuyVipActivity buy, int position) {
        // Paid is set only for this one purchase. Afterwards payments are answered as unpaid
        // again.
        PaidBilling.set(true);
        buy(buy, position);
        ZhifuWanChengActivity done = (ZhifuWanChengActivity) follow(buy, ZhifuWanChengActivity.class);
        PaidBilling.set(false);
        return done;
    }

    private SuoYaoFaPiaoActivity askInvoice(ZhifuWanChengActivity done, String title) {
        click(done, "索要发票");
        SuoYaoFaPiaoActivity ask = (SuoYaoFaPiaoActivity) follow(done, SuoYaoFaPiaoActivity.class);
        type(ask, R.id.et_taitou, title);
        click(ask, "提交");
        return ask;
    }

    @Test
    public void aPaidPurchaseShowsTheOrderAndMakesTheCompanyAMember() {
        MainActivity main = logInAsCompany();
        BuyVipActivity buy = openBuyVip(main);
        // Before the purchase the centre shows the free grade and member type 0, and the
        // certification mark is hidden.
        waitFor("the free package", () -> "普通会员".equals(text(main, R.id.tvGrade)) && "0".equals(Const.getMemberType()));
        assertEquals(View.GONE, main.findViewById(R.id.hasLogin).findViewById(R.id.renzheng).getVisibility());
        ListView packs = buy.findViewById(R.id.lv_vip);
        assertEquals("金牌会员", text(row(packs, 1), R.id.tv_vip_packname));
        assertEquals("￥799", text(row(packs, 1), R.id.tv_vip_packprice));

        ZhifuWanChengActivity done = buyPaid(buy, 1);
        assertEquals("支付完成", text(done, R.id.tv_title_homepage));
        // The order number is expected to be exactly 18 digits.
        assertTrue(text(done, R.id.tv_orderno).matches("\\d{18}"));
        assertTrue(text(done, R.id.tv_packname).endsWith("金牌会员"));
        assertEquals("799", text(done, R.id.tv_packprice));
        assertTrue(text(done, R.id.miaoshu).startsWith("恭喜您，成功购买") && text(done, R.id.miaoshu).endsWith("金牌会员"));
        assertEquals("付款金额： ￥799元", text(done, R.id.money));
        // The purchase screen stays open under the payment-done screen until back is pressed.
        assertFalse(buy.isFinishing());

        // The title-bar back finishes the done screen and, by the event it posts, the purchase
        // screen as well. The centre reloads on a second event, so its new grade and member type 1
        // are polled for.
        done.findViewById(R.id.ibBack).performClick();
        assertTrue(done.isFinishing());
        assertTrue("EventBean 1 closes the purchase screen", buy.isFinishing());
        waitFor("EventBean 2 to reload the centre",
                () -> "金牌会员".equals(text(main, R.id.tvGrade)) && "1".equals(Const.getMemberType()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.hasLogin).findViewById(R.id.renzheng).getVisibility());
        // After the upgrade, readResume is expected to show 100.
        assertEquals("100次", text(main, R.id.readResume));
    }

    @Test
    public void anUnpaidPurchaseIsRefusedAndChangesNothing() throws Exception {
        // Logged out, the purchase entry leads to LoginActivity instead of the purchase screen.
        MainActivity out = startApp();
        out.findViewById(R.id.rb4).performClick();
        out.findViewById(R.id.goumaihuiyuan).performClick();
        follow(out, LoginActivity.class);

        MainActivity main = logInAsCompany();
        BuyVipActivity buy = openBuyVip(main);
        click(buy, "立即购买");
        assertEquals("请选择会员套餐", toast());
        // Position 2 is bought while payments are answered as unpaid. The refusal toast is
        // awaited, and the screen must stay open without starting anything.
        buy(buy, 2);
        waitFor("the refusal", () -> "支付未完成，请重新支付".equals(toast()));
        assertFalse(buy.isFinishing());
        assertNull(shadowOf(buy).getNextStartedActivity());

        // The unpaid order still appears in my orders with the unpaid state, while the invoice tab
        // shows its empty view.
        click(buy, "我的订单");
        MyOrderActivity orders = (MyOrderActivity) follow(buy, MyOrderActivity.class);
        ListView list = orders.findViewById(R.id.lv_order);
        waitFor("the order", () -> list.getAdapter().getCount() == 1);
        assertEquals("钻石会员", text(row(list, 0), R.id.tv_order_packname));
        assertEquals("未支付", text(row(list, 0), R.id.tv_order_state));
        waitFor("no invoice", () -> orders.findViewById(R.id.tv_fapiao_empty).getVisibility() == View.VISIBLE);

        // the server neither records the order paid nor invoices it, and the company stays free
        String orderno = text(row(list, 0), R.id.tv_order_no).substring("订单号：".length());
        // These requests go straight to the server. Paying is refused, invoicing is refused as
        // unpaid, and the company profile and the centre still report type 0. The profile writes
        // the type as a quoted string and the centre as a number, so the two checks differ.
        assertTrue(get("parm=PayOrder&memberguid=qy0001&orderno=" + orderno).contains("支付未完成"));
        assertTrue(get("parm=AskFapiao&memberguid=qy0001&orderno=" + orderno + "&taitou=云帆").contains("订单未支付"));
        assertTrue(get("parm=SetCompany&memberguid=qy0001").contains("\"membertype\":\"0\""));
        String centre = get("parm=SelectCompanyPay&memberguid=qy0001");
        assertTrue(centre, centre.contains("\"membertype\":0") && centre.contains("普通会员"));

        // paying again once the payment goes through
        assertTrue(text(buyPaid(buy, 2), R.id.tv_packname).endsWith("钻石会员"));
    }

    @Test
    public void anInvoiceIsAskedForThePaidOrderOnce() {
        MainActivity main = logInAsCompany();
        // Position 0 is the package priced 299, as the invoice form shows below.
        ZhifuWanChengActivity done = buyPaid(openBuyVip(main), 0);
        String orderno = text(done, R.id.tv_orderno);

        // An empty title is refused with a toast and the form stays open, so the same form is
        // filled in and submitted again.
        SuoYaoFaPiaoActivity ask = askInvoice(done, "");
        assertEquals("请填写发票抬头", toast());
        assertEquals(orderno, text(ask, R.id.tv_fapiao_orderno));
        assertEquals("银牌会员", text(ask, R.id.tv_fapiao_packname));
        assertEquals("￥299元", text(ask, R.id.tv_fapiao_packprice));
        type(ask, R.id.et_taitou, "杭州云帆网络科技有限公司");
        click(ask, "提交");
        // The form finishes only once the request has gone through, so this waits for that before
        // reading the toast.
        waitFor("the request", ask::isFinishing);
        assertEquals("发票申请已提交", toast());

        // A second request for the same order opens a new form from the done screen. The server
        // refuses it, and that form stays open.
        SuoYaoFaPiaoActivity again = askInvoice(done, "杭州云帆");
        waitFor("the refusal", () -> "该订单已申请过发票".equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void myOrdersListTheOrdersAndTheInvoices() {
        MainActivity main = logInAsCompany();
        BuyVipActivity buy = openBuyVip(main);
        ZhifuWanChengActivity done = buyPaid(buy, 1);
        String orderno = text(done, R.id.tv_orderno);
        SuoYaoFaPiaoActivity ask = askInvoice(done, "杭州云帆网络科技有限公司");
        waitFor("the invoice request", ask::isFinishing);
        // The hardware back key has the same effect as the title-bar back: the done screen and the
        // purchase screen both finish.
        done.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(done.isFinishing());
        assertTrue(buy.isFinishing());

        // The purchase screen is opened again because the earlier one has finished.
        BuyVipActivity again = openBuyVip(main);
        click(again, "我的订单");
        MyOrderActivity orders = (MyOrderActivity) follow(again, MyOrderActivity.class);
        assertEquals("我的订单", text(orders, R.id.tv_title_homepage));
        ListView list = orders.findViewById(R.id.lv_order);
        waitFor("the order", () -> list.getAdapter().getCount() == 1);
        View order = row(list, 0);
        assertEquals("订单号：" + orderno, text(order, R.id.tv_order_no));
        assertEquals("已支付", text(order, R.id.tv_order_state));
        assertEquals("金牌会员", text(order, R.id.tv_order_packname));
        assertEquals("￥799", text(order, R.id.tv_order_price));
        // The order time is expected in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(text(order, R.id.tv_order_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        TabLayout tabs = orders.findViewById(R.id.tablayout);
        assertEquals("订单记录", tabs.getTabAt(0).getText().toString());
        assertEquals("发票管理", tabs.getTabAt(1).getText().toString());
        // Invoices live on the second tab, and selecting that tab is expected to load them.
        tabs.getTabAt(1).select();
        ListView invoices = orders.findViewById(R.id.lv_fapiao);
        waitFor("the invoice", () -> invoices.getAdapter().getCount() == 1);
        View invoice = row(invoices, 0);
        assertEquals("订单号：" + orderno, text(invoice, R.id.tv_fapiao_no));
        assertEquals("发票抬头：杭州云帆网络科技有限公司", text(invoice, R.id.tv_fapiao_taitou));
        assertEquals("￥799", text(invoice, R.id.tv_fapiao_price));
        // With one invoice listed the empty view is hidden, the reverse of the unpaid case.
        assertEquals(View.GONE, orders.findViewById(R.id.tv_fapiao_empty).getVisibility());
    }
}
