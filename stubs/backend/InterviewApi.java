// Stand-in for the app's backend (its real HTTP backend cannot be had): invitations and
// interviews. YaoqingMianshi, MyYaoqingList, CancelYaoqing, GetMianshiShipingManageNew,
// UpdateQyStatus, UpdateQyStatusPingjia, SelectPingjiaRencai. The interview tabs are computed from
// the records and the current time.
package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class InterviewApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final Store st;

    InterviewApi(Store st) {
        this.st = st;
    }

    void register(Map<String, BackendServer.Handler> h) {
        h.put("YaoqingMianshi", this::invite);
        h.put("MyYaoqingList", this::invitations);
        h.put("CancelYaoqing", this::cancel);
        h.put("GetMianshiShipingManageNew", this::tab);
        h.put("UpdateQyStatus", this::noShow);
        h.put("UpdateQyStatusPingjia", this::rate);
        h.put("SelectPingjiaRencai", this::rating);
    }

    /** The interview time the app sends, "yyyy-MM-dd HH:mm", in epoch seconds; null when unreadable. */
    Long parseTime(String text) {
        try {
            return LocalDateTime.parse(text.trim(), TIME).atZone(st.zone).toEpochSecond();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean open(Store.Interview i) {
        return !i.cancelled && i.qystatus == 0;
    }

    /** rcid, qyid, jobid, o2ostatus, time → a new invitation waiting for the talent's answer. */
    private Map<String, Object> invite(Req r) {
        Store.Company c = st.company(r.get("qyid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        Store.Talent t = st.talent(r.get("rcid"));
        if (t == null) {
            return Res.fail("人才不存在");
        }
        Store.Position p = st.position(r.getInt("jobid", -1));
        if (p == null || !p.memberguid.equals(c.memberguid)) {
            return Res.fail("请选择职位");
        }
        if (!"1".equals(p.isxiaxian)) {
            return Res.fail("该职位已停止招聘");
        }
        if (r.get("time").trim().isEmpty()) {
            return Res.fail("请选择面试时间");
        }
        Long time = parseTime(r.get("time"));
        if (time == null) {
            return Res.fail("面试时间格式不正确，应为yyyy-MM-dd HH:mm");
        }
        for (Store.Interview i : st.d.appointments) {
            if (i.invited && open(i) && i.qiyeid.equals(c.memberguid) && i.rencaiid.equals(t.memberguid)
                    && i.jobid == p.id) {
                return Res.of(2, "您已邀请过该人才面试此职位");
            }
        }
        String today = st.time(Store.now(), "yyyyMMdd");
        int sentToday = 0;
        for (Store.Interview i : st.d.appointments) {
            if (i.invited && !i.cancelled && i.qiyeid.equals(c.memberguid)
                    && st.time(i.createtime, "yyyyMMdd").equals(today)) {
                sentToday++;
            }
        }
        if (sentToday >= st.invitesPerDay(c.memberguid)) {
            return Res.of(3, "今日邀请次数已用完");
        }
        Store.Interview i = new Store.Interview();
        i.id = st.nextInterviewId();
        i.rencaiid = t.memberguid;
        i.qiyeid = c.memberguid;
        i.jobid = p.id;
        i.biaoti = p.biaoti;
        i.time = time;
        i.createtime = Store.now();
        i.o2ostatus = r.getInt("o2ostatus", 0);
        i.invited = true;
        i.answer = 3;
        st.d.appointments.add(i);
        return Res.ok("邀请成功");
    }

    private Map<String, Object> row(Store.Interview i) {
        Store.Talent t = st.talent(i.rencaiid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", i.id);
        m.put("rencaiid", i.rencaiid);
        m.put("biaoti", Store.s(i.biaoti));
        m.put("yuyuetime", st.time(i.time, "yyyy-MM-dd HH:mm"));
        m.put("touxiang", t == null ? "" : st.abs(t.touxiang));
        m.put("qystatus", i.qystatus);
        m.put("realname", t == null ? "" : Store.s(t.realname));
        m.put("sex", t == null ? "" : Store.s(t.sex));
        m.put("zhuangtaicn", String.valueOf(i.answer));
        m.put("membertype", t == null ? "0" : Store.s(t.membertype));
        return m;
    }

    /** Rows of this company that pass the filter, sorted, as one page; state 0 when it is empty. */
    private Map<String, Object> rows(Req r, String size, String num, Predicate<Store.Interview> p,
                                     Comparator<Store.Interview> order) {
        Store.Company c = st.company(r.get("memberguid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        String o2o = r.get("o2ostatus").trim();
        List<Store.Interview> all = new ArrayList<>();
        for (Store.Interview i : st.d.appointments) {
            if (i.qiyeid.equals(c.memberguid) && (o2o.isEmpty() || String.valueOf(i.o2ostatus).equals(o2o))
                    && p.test(i)) {
                all.add(i);
            }
        }
        all.sort(order.thenComparing((a, b) -> b.id - a.id));
        int pageSize = Math.max(1, r.getInt(size, 10));
        int from = (Math.max(1, r.getInt(num, 1)) - 1) * pageSize;
        List<Object> list = new ArrayList<>();
        for (int k = from; k < Math.min(all.size(), from + pageSize); k++) {
            list.add(row(all.get(k)));
        }
        return list.isEmpty() ? Res.fail("暂无数据") : Res.list(1, "", list);
    }

    /** memberguid, o2ostatus, pageSize, pageNum: the invitations the company sent, newest first. */
    private Map<String, Object> invitations(Req r) {
        return rows(r, "pageSize", "pageNum", i -> i.invited && !i.cancelled,
                Comparator.comparingLong((Store.Interview i) -> -i.createtime));
    }

    /**
     * memberguid, type, o2ostatus, pagesize, pagenum. type 1: confirmed and not yet due (soonest
     * first); 4: due and waiting for a rating; 5: rated; 3: no-show (the last three latest first).
     */
    private Map<String, Object> tab(Req r) {
        long now = Store.now();
        Comparator<Store.Interview> latest = Comparator.comparingLong(i -> -i.time);
        switch (r.get("type").trim()) {
            case "1":
                return rows(r, "pagesize", "pagenum", i -> confirmed(i) && i.qystatus == 0 && i.time > now,
                        Comparator.comparingLong(i -> i.time));
            case "4":
                return rows(r, "pagesize", "pagenum", i -> confirmed(i) && i.qystatus == 0 && i.time <= now, latest);
            case "5":
                return rows(r, "pagesize", "pagenum", i -> !i.cancelled && i.qystatus == 1, latest);
            case "3":
                return rows(r, "pagesize", "pagenum", i -> !i.cancelled && i.qystatus == 3, latest);
            default:
                return Res.fail("参数错误");
        }
    }

    /** Booked by the talent, or an invitation the talent accepted; not cancelled. */
    private static boolean confirmed(Store.Interview i) {
        return !i.cancelled && i.answer == 1;
    }

    /** id: cancels an invitation or appointment that has not been rated or marked. */
    private Map<String, Object> cancel(Req r) {
        Store.Interview i = st.interview(r.getInt("id", -1));
        if (i == null) {
            return Res.fail("邀请不存在");
        }
        if (i.cancelled) {
            return Res.ok("取消成功");
        }
        if (i.qystatus != 0) {
            return Res.fail("面试已结束，不能取消");
        }
        i.cancelled = true;
        return Res.ok("取消成功");
    }

    /** A confirmed interview whose time has come and that has no result yet, or the reason not. */
    private String due(Store.Interview i) {
        if (i == null || i.cancelled) {
            return "面试不存在";
        }
        if (i.qystatus != 0) {
            return "该面试已处理";
        }
        if (i.answer != 1) {
            return "求职者尚未接受面试";
        }
        if (i.time > Store.now()) {
            return "面试时间未到";
        }
        return null;
    }

    /** qyStatus=3, id: the talent did not come. */
    private Map<String, Object> noShow(Req r) {
        if (r.getInt("qyStatus", -1) != 3) {
            return Res.fail("参数错误");
        }
        Store.Interview i = st.interview(r.getInt("id", -1));
        String refusal = due(i);
        if (refusal != null) {
            return Res.fail(refusal);
        }
        i.qystatus = 3;
        return Res.ok("已标记为未到面试");
    }

    /** qyStatus=1, id, rencaipingjia, mianshitaidu, zonghepingjia (0..5), content. */
    private Map<String, Object> rate(Req r) {
        if (r.getInt("qyStatus", -1) != 1) {
            return Res.fail("参数错误");
        }
        Store.Interview i = st.interview(r.getInt("id", -1));
        String refusal = due(i);
        if (refusal != null) {
            return Res.fail(refusal);
        }
        i.fenshu1 = stars(r, "rencaipingjia");
        i.fenshu2 = stars(r, "mianshitaidu");
        i.fenshu3 = stars(r, "zonghepingjia");
        i.neirong = r.get("content");
        i.qystatus = 1;
        st.recomputeStars(i.rencaiid);
        return Res.ok("评价成功");
    }

    private static int stars(Req r, String key) {
        return Math.max(0, Math.min(5, r.getInt(key, 0)));
    }

    /** yuyueid: the rating of an interview; list is an object. */
    private Map<String, Object> rating(Req r) {
        Store.Interview i = st.interview(r.getInt("yuyueid", -1));
        Map<String, Object> m = new LinkedHashMap<>();
        boolean rated = i != null && i.qystatus == 1;
        m.put("fenshu1", rated ? i.fenshu1 : 0);
        m.put("fenshu2", rated ? i.fenshu2 : 0);
        m.put("fenshu3", rated ? i.fenshu3 : 0);
        m.put("neirong", rated ? Store.s(i.neirong) : "");
        return Res.list(rated ? 1 : 0, rated ? "" : "暂无评价", m);
    }
}
