// Stand-in for the app's backend (its real HTTP backend cannot be had): finding talents and
// reading their résumés. GetRenCaiInfo, GetRencaijianliInfo, GetFujinRencaiTop, GetFujinRencai,
// RencaiByTouxiang, GetPipeiRencaiList, GetRencaiinfoByMeguidNew, GetRencaiinfoByMeguid,
// AddReadMobile.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class TalentApi {
    private static final int NEAREST = 20;
    private final Store st;

    TalentApi(Store st) {
        this.st = st;
    }

    void register(Map<String, BackendServer.Handler> h) {
        h.put("GetRenCaiInfo", this::newest);
        h.put("GetRencaijianliInfo", this::pool);
        h.put("GetFujinRencaiTop", this::nearestInCity);
        h.put("GetFujinRencai", this::withinRadius);
        h.put("RencaiByTouxiang", this::withPhoto);
        h.put("GetPipeiRencaiList", this::matching);
        h.put("GetRencaiinfoByMeguidNew", r -> resume(r.get("memberguid"), r.get("qymemberguid")));
        h.put("GetRencaiinfoByMeguid", r -> resume(r.get("memberguid"), ""));
        h.put("AddReadMobile", this::addReadMobile);
    }

    private List<Store.Talent> select(Predicate<Store.Talent> p) {
        List<Store.Talent> out = new ArrayList<>();
        for (Store.Talent t : st.d.talents) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** In the region subtree; an empty region id means everywhere. */
    private boolean inRegion(Store.Talent t, String region) {
        return region.isEmpty() || st.inRegion(t.diquid, region);
    }

    private static final Comparator<Store.Talent> NEWEST =
            Comparator.comparingInt((Store.Talent t) -> -t.refresh).thenComparingInt(t -> t.id);

    /** Nearest first from the point; by newest refresh when there is no point. */
    private static Comparator<Store.Talent> nearest(double[] from) {
        if (from == null) {
            return NEWEST;
        }
        return Comparator.comparingDouble((Store.Talent t) -> Store.km(from, t)).thenComparingInt(t -> t.id);
    }

    private static <T> List<T> page(List<T> all, int size, int num) {
        size = Math.max(1, size);
        int from = (Math.max(1, num) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private List<Object> cards(List<Store.Talent> talents, double[] from) {
        List<Object> list = new ArrayList<>();
        for (Store.Talent t : talents) {
            list.add(st.card(t, from));
        }
        return list;
    }

    /** A page of a list screen: state 0 ("暂无数据") when the page is empty. */
    private Map<String, Object> pageAnswer(List<Store.Talent> all, Req r) {
        List<Store.Talent> rows = page(all, r.getInt("pageSize", 10), r.getInt("pageNum", 1));
        if (rows.isEmpty()) {
            return Res.fail("暂无数据");
        }
        return Res.list(1, "", cards(rows, null));
    }

    /** diquid, pageSize, pageNum: talents in the city, newest first. */
    private Map<String, Object> newest(Req r) {
        String region = r.get("diquid").trim();
        List<Store.Talent> all = select(t -> inRegion(t, region));
        all.sort(NEWEST);
        return pageAnswer(all, r);
    }

    /** diquid, xingji, zhiwei, pageSize, pageNum, tab: the talent pool with its filters. */
    private Map<String, Object> pool(Req r) {
        String region = r.get("diquid").trim();
        String stars = r.get("xingji").trim();
        String category = r.get("zhiwei").trim();
        List<Store.Talent> all = select(t -> inRegion(t, region)
                && (stars.isEmpty() || stars.equals(Store.s(t.xingji)))
                && (category.isEmpty() || st.hasCategory(t, category)));
        all.sort(NEWEST);
        return pageAnswer(all, r);
    }

    /** jingweidu, diquid: the nearest talents of the city that have coordinates. */
    private Map<String, Object> nearestInCity(Req r) {
        double[] from = Store.point(r.get("jingweidu"));
        String region = r.get("diquid").trim();
        List<Store.Talent> all = select(t -> inRegion(t, region) && Store.point(t.baiduzuobiao) != null);
        all.sort(nearest(from));
        return Res.list(1, "", cards(page(all, NEAREST, 1), from));
    }

    /** jingweidu, Zhiwei, distance (m), pageSize, pageNum: talents within the radius. */
    private Map<String, Object> withinRadius(Req r) {
        double[] from = Store.point(r.get("jingweidu"));
        String category = r.get("Zhiwei").trim();
        int metres = r.getInt("distance", 5000);
        List<Store.Talent> all = select(t -> Store.km(from, t) * 1000 <= metres
                && (category.isEmpty() || st.hasCategory(t, category)));
        all.sort(nearest(from));
        return Res.list(1, "", cards(page(all, r.getInt("pageSize", 100), r.getInt("pageNum", 1)), from));
    }

    /**
     * baiduzuobiao, diquid, pageSize, pageNum: talents with a photo. Never state 0: page 0 is page 1
     * and pages past the end wrap around.
     */
    private Map<String, Object> withPhoto(Req r) {
        double[] from = Store.point(r.get("baiduzuobiao"));
        String region = r.get("diquid").trim();
        List<Store.Talent> all = select(t -> inRegion(t, region) && !Store.s(t.touxiang).isEmpty());
        all.sort(nearest(from));
        int size = Math.max(1, r.getInt("pageSize", 20));
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int num = (Math.max(1, r.getInt("pageNum", 1)) - 1) % pages + 1;
        return Res.list(1, "", cards(page(all, size, num), from));
    }

    /**
     * memberguid, jingweidu, pageSize, pageNum: talents of the company's city whose desired
     * category is that of one of its online positions.
     */
    private Map<String, Object> matching(Req r) {
        Store.Company c = st.company(r.get("memberguid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        Set<String> categories = new HashSet<>();
        for (Store.Position p : st.d.positions) {
            if (!p.deleted && "1".equals(p.isxiaxian) && p.memberguid.equals(c.memberguid)) {
                categories.add(Store.s(p.zhiwei));
            }
        }
        String city = st.cityOf(c.diquid);
        List<Store.Talent> all = select(t -> inRegion(t, city)
                && categories.stream().anyMatch(k -> st.hasCategory(t, k)));
        double[] from = Store.point(r.get("jingweidu"));
        all.sort(nearest(from));
        return Res.list(1, "", cards(page(all, r.getInt("pageSize", 10), r.getInt("pageNum", 1)), from));
    }

    /** The résumé (list is an object); mobilestatus 1 once this company has viewed the phone. */
    private Map<String, Object> resume(String talentGuid, String companyGuid) {
        Store.Talent t = st.talent(talentGuid);
        if (t == null) {
            return Res.list(0, "人才不存在", Store.blankResume());
        }
        Map<String, Object> m = st.resume(t);
        Store.Company c = st.company(companyGuid);
        boolean viewed = c != null && st.hasViewed(c.memberguid, t.memberguid);
        String alert;
        if (c == null) {
            alert = "登录后可查看联系方式";
        } else if (viewed) {
            alert = "您已查看过该人才的联系方式";
        } else if (!st.isMember(c.memberguid)) {
            alert = "您还不是会员企业，开通会员后可查看联系方式";
        } else {
            alert = "查看联系方式将消耗1次查看次数，您还剩" + st.viewsLeft(c.memberguid) + "次";
        }
        m.put("alertcontent", alert);
        m.put("mobilestatus", viewed ? 1 : 0);
        return Res.list(1, "", m);
    }

    /** mobile, rcid, qyid: a member company spends one phone view (once per talent). */
    private Map<String, Object> addReadMobile(Req r) {
        Store.Company c = st.company(r.get("qyid"));
        if (c == null) {
            return Res.fail("请先登录");
        }
        Store.Talent t = st.talent(r.get("rcid"));
        if (t == null) {
            return Res.fail("人才不存在");
        }
        if (st.hasViewed(c.memberguid, t.memberguid)) {
            return Res.ok("已查看");
        }
        if (!st.isMember(c.memberguid)) {
            return Res.fail("您不是会员企业，没有权限查看");
        }
        if (st.viewsLeft(c.memberguid) <= 0) {
            return Res.fail("查看次数已用完");
        }
        st.phoneViews.add(new String[] {c.memberguid, t.memberguid, String.valueOf(Store.now())});
        return Res.ok("查看成功");
    }
}
