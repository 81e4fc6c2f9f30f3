// Stand-in for the app's backend (its real HTTP backend cannot be had): VIP packages, orders and
// invoices. GetVipList, CreateOrder, PayOrder, MyOrderList, AskFapiao, MyFapiaoList. An order is
// paid only when the payment stand-in (billing.Billing) says so; only a paid order makes a member.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VipApi {
    private final Store st;

    VipApi(Store st) {
        this.st = st;
    }

    void register(Map<String, BackendServer.Handler> h) {
        h.put("GetVipList", this::packages);
        h.put("CreateOrder", this::createOrder);
        h.put("PayOrder", this::payOrder);
        h.put("MyOrderList", this::orders);
        h.put("AskFapiao", this::askFapiao);
        h.put("MyFapiaoList", this::invoices);
    }

    private Map<String, Object> packages(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Pack p : st.d.packages) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("packname", p.packname);
            m.put("packprice", p.packprice);
            list.add(m);
        }
        return Res.list(1, "", list);
    }

    /** memberguid, packid → an unpaid order. */
    private Map<String, Object> createOrder(Req r) {
        Store.Company c = st.company(r.get("memberguid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        Store.Pack p = st.pack(r.get("packid").trim());
        if (p == null) {
            return Res.fail("套餐不存在");
        }
        Store.Order o = new Store.Order();
        o.orderno = st.newOrderNo();
        o.memberguid = c.memberguid;
        o.packid = p.id;
        o.time = Store.now();
        st.orders.add(o);
        Map<String, Object> m = Res.ok("");
        m.put("orderno", o.orderno);
        return m;
    }

    private Store.Order ownOrder(Req r) {
        Store.Order o = st.order(r.get("orderno").trim());
        return o != null && o.memberguid.equals(r.get("memberguid")) ? o : null;
    }

    /** memberguid, orderno: records the order paid when the payment service has it paid. */
    private Map<String, Object> payOrder(Req r) {
        Store.Order o = ownOrder(r);
        if (o == null) {
            return Res.fail("订单不存在");
        }
        if (!o.paid) {
            if (!billing.Billing.isPaid(o.orderno)) {
                return Res.fail("支付未完成");
            }
            o.paid = true;
        }
        return Res.ok("支付成功");
    }

    /** memberguid: the company's orders, newest first. */
    private Map<String, Object> orders(Req r) {
        if (st.company(r.get("memberguid")) == null) {
            return Res.fail("请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (int k = st.orders.size() - 1; k >= 0; k--) {
            Store.Order o = st.orders.get(k);
            if (o.memberguid.equals(r.get("memberguid"))) {
                Store.Pack p = st.pack(o.packid);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderno", o.orderno);
                m.put("packname", p.packname);
                m.put("packprice", p.packprice);
                m.put("time", st.time(o.time, "yyyy-MM-dd HH:mm:ss"));
                m.put("state", o.paid ? 1 : 0);
                list.add(m);
            }
        }
        return Res.list(1, "", list);
    }

    /** memberguid, orderno, taitou: an invoice request for a paid order of this company. */
    private Map<String, Object> askFapiao(Req r) {
        Store.Order o = ownOrder(r);
        if (o == null) {
            return Res.fail("订单不存在");
        }
        if (!o.paid) {
            return Res.fail("订单未支付");
        }
        String taitou = r.get("taitou").trim();
        if (taitou.isEmpty()) {
            return Res.fail("发票抬头不能为空");
        }
        for (Store.Invoice i : st.invoices) {
            if (i.orderno.equals(o.orderno)) {
                return Res.fail("该订单已申请过发票");
            }
        }
        Store.Invoice i = new Store.Invoice();
        i.orderno = o.orderno;
        i.memberguid = o.memberguid;
        i.taitou = taitou;
        i.time = Store.now();
        st.invoices.add(i);
        return Res.ok("发票申请已提交");
    }

    /** memberguid: the invoice requests, newest first. */
    private Map<String, Object> invoices(Req r) {
        if (st.company(r.get("memberguid")) == null) {
            return Res.fail("请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (int k = st.invoices.size() - 1; k >= 0; k--) {
            Store.Invoice i = st.invoices.get(k);
            if (i.memberguid.equals(r.get("memberguid"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderno", i.orderno);
                m.put("taitou", i.taitou);
                m.put("packprice", st.pack(st.order(i.orderno).packid).packprice);
                m.put("time", st.time(i.time, "yyyy-MM-dd HH:mm:ss"));
                list.add(m);
            }
        }
        return Res.list(1, "", list);
    }
}
