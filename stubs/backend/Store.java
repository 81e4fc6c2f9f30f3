// Stand-in for the app's backend (its real HTTP backend cannot be had): the data it holds.
// Seeded from the classpath resource /backend/data.json, then kept in memory: accounts, SMS codes,
// companies, positions, interviews (talent bookings and company invitations), ratings, phone
// views, uploads, orders and invoices. The server calls it under one lock (see BackendServer).
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {

    // ---- the records (field names as in data.json) ----

    static final class Item {
        String id;
        String value;
    }

    static final class Region {
        String id;
        String parent;
        String value;
    }

    /** A picture drawn by the server: a solid colour with simple shapes. */
    static final class Pic {
        String name;
        String color;
        int width;
        int height;
    }

    static final class Splash {
        String key;
        String pic;
    }

    /** A home banner: its picture and the page it opens. */
    static final class Banner {
        String page;
        String pic;
        String title;
        String text;
    }

    static final class Video {
        String name;
    }

    /** A VIP package; readmobile = phone views it buys, yaoqing = invitations per day. */
    static final class Pack {
        String id;
        String packname;
        String packprice;
        int readmobile;
        int yaoqing;
    }

    static final class Edu {
        String kaishinianyue;
        String jiesunianyue;
        String xuexiao;
        String zhuanye;
        int xueli;
        int istongzhao;
    }

    static final class Work {
        String kaishinianyue;
        String jiesunianyue;
        String gongsiming;
        int category;
        String zhiwei;
        int diquid;
        String zhize;
    }

    static final class Talent {
        int id;
        String memberguid;
        String realname;
        String sex;
        int chushengnianfen;
        String gongzuonianfen;
        String touxiang;
        String video;
        String videoimg;
        int category;
        /** position-category ids, comma-separated */
        String zhiwei;
        String diquid;
        int zhuangtai;
        String qiwangyuexin;
        String jieshao;
        int xueli;
        String xingji;
        String checked;
        /** last résumé refresh, hours relative to server start */
        int refresh;
        String membertype;
        String baiduzuobiao;
        String mobile;
        List<Edu> jiaoyu;
        List<Work> gongzuo;
    }

    static final class Account {
        String memberguid;
        String mobile;
        String password;
        /** "1" job seeker, "2" company */
        String utype;
        String regid;
    }

    static final class Company {
        int id;
        String memberguid;
        String gongsiming;
        String hangye;
        String renshu;
        String diquid;
        String dizhi;
        String jieshao;
        String tel;
        String hrlianxiren;
        String hrtel;
        String baiduzuobiao;
        String qiyelogo;
        List<String> qiyehuanjin;
    }

    static final class Position {
        int id;
        String memberguid;
        String biaoti;
        String jizhao;
        String zhiwei;
        String category;
        String bumen;
        String yuexinqishi;
        String yuexinjiezhi;
        String zhiweimiaoshu;
        String nianlingqishi;
        String nianlingjiezhi;
        String sex;
        String zhuanye;
        String gongzuonianxian;
        String xueli;
        String mianshitime;
        String biaoqian;
        String renshu;
        /** "1" online, "0" offline */
        String isxiaxian;
        /** hours relative to server start (data file) */
        int created;
        long createtime;
        boolean deleted;
    }

    /** An interview: a talent's booking (seeded) or a company's invitation. */
    static final class Interview {
        int id;
        String rencaiid;
        String qiyeid;
        int jobid;
        String biaoti;
        /** data file: interview time and creation, hours relative to server start */
        int hours;
        int created;
        long time;
        long createtime;
        int o2ostatus;
        /** true when the company sent it (YaoqingMianshi); false for a talent's booking */
        boolean invited;
        /** the talent's answer: 1 accepted, 3 waiting */
        int answer;
        /** 0 pending, 1 rated by the company, 3 no-show */
        int qystatus;
        boolean cancelled;
        int fenshu1;
        int fenshu2;
        int fenshu3;
        String neirong;
    }

    static final class Order {
        String orderno;
        String memberguid;
        String packid;
        long time;
        boolean paid;
    }

    static final class Invoice {
        String orderno;
        String memberguid;
        String taitou;
        long time;
    }

    static final class Upload {
        byte[] bytes;
        String type;
    }

    static final class SmsCode {
        String code;
        String purpose;
        long expires;
    }

    /** The shape of data.json. */
    static final class Data {
        List<Region> regions;
        List<Item> categories;
        List<Item> industries;
        List<Item> companySizes;
        List<Item> workYears;
        List<Item> education;
        List<Item> jobStates;
        List<Pic> pictures;
        Splash splash;
        List<Banner> banners;
        List<Video> videos;
        List<Pack> packages;
        Pack freePackage;
        List<Talent> talents;
        List<Account> accounts;
        List<Company> companies;
        List<Position> positions;
        List<Interview> appointments;
    }

    final Data d;
    /** server start, epoch seconds; seeded hour offsets count from the start of its hour */
    final long start;
    private final long base;
    final ZoneId zone = ZoneId.systemDefault();
    /** "http://127.0.0.1:port", set when the server is bound */
    String url = "";

    final Map<String, SmsCode> lastCode = new HashMap<>();
    final List<String[]> phoneViews = new ArrayList<>();
    final Map<Integer, Upload> uploads = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Invoice> invoices = new ArrayList<>();
    private int nextUpload = 1;
    /** shared by all servers of this JVM, since the payment stand-in's records are shared too */
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) {
                throw new IllegalStateException("classpath resource /backend/data.json not found");
            }
            Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            d = new Gson().fromJson(r, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        start = System.currentTimeMillis() / 1000;
        base = start - start % 3600;
        for (Position p : d.positions) {
            p.createtime = base + p.created * 3600L;
        }
        for (Interview i : d.appointments) {
            i.time = base + i.hours * 3600L;
            i.createtime = base + i.created * 3600L;
            i.answer = 1;
            Position p = position(i.jobid);
            i.biaoti = p == null ? "" : p.biaoti;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** An absolute URL for a path this server serves ("/pic/…"), "" for none. */
    String abs(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("/") ? url + path : path;
    }

    String absList(List<String> paths) {
        List<String> out = new ArrayList<>();
        if (paths != null) {
            for (String p : paths) {
                out.add(abs(p));
            }
        }
        return String.join(",", out);
    }

    String time(long epoch, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(zone).format(Instant.ofEpochSecond(epoch));
    }

    String refreshTime(Talent t) {
        return time(base + t.refresh * 3600L, "yyyy-MM-dd HH:mm:ss");
    }

    static String s(String v) {
        return v == null ? "" : v;
    }

    // ---- dictionaries ----

    static String name(List<Item> items, String id) {
        if (items != null && id != null) {
            for (Item i : items) {
                if (i.id.equals(id.trim())) {
                    return i.value;
                }
            }
        }
        return "";
    }

    /** "6,8" → "软件开发,市场运营" */
    String categoryNames(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : s(ids).split(",")) {
            String n = name(d.categories, id);
            if (!n.isEmpty()) {
                out.add(n);
            }
        }
        return String.join(",", out);
    }

    boolean hasCategory(Talent t, String id) {
        for (String c : s(t.zhiwei).split(",")) {
            if (c.trim().equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    Region region(String id) {
        for (Region r : d.regions) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The regions from the city down to this one. */
    List<Region> regionPath(String id) {
        List<Region> path = new ArrayList<>();
        for (Region r = region(s(id).trim()); r != null && path.size() < 10; r = region(r.parent)) {
            path.add(0, r);
        }
        return path;
    }

    /** Whether region id lies in the subtree of root (itself included). */
    boolean inRegion(String id, String root) {
        for (Region r : regionPath(id)) {
            if (r.id.equals(root)) {
                return true;
            }
        }
        return false;
    }

    String cityOf(String id) {
        List<Region> p = regionPath(id);
        return p.isEmpty() ? "" : p.get(0).id;
    }

    // ---- lookups ----

    Talent talent(String guid) {
        for (Talent t : d.talents) {
            if (t.memberguid.equals(guid)) {
                return t;
            }
        }
        return null;
    }

    Company company(String guid) {
        for (Company c : d.companies) {
            if (c.memberguid.equals(guid)) {
                return c;
            }
        }
        return null;
    }

    Account accountByMobile(String mobile) {
        for (Account a : d.accounts) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    Account account(String guid) {
        for (Account a : d.accounts) {
            if (a.memberguid.equals(guid)) {
                return a;
            }
        }
        return null;
    }

    Position position(int id) {
        for (Position p : d.positions) {
            if (p.id == id && !p.deleted) {
                return p;
            }
        }
        return null;
    }

    Interview interview(int id) {
        for (Interview i : d.appointments) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    Pack pack(String id) {
        for (Pack p : d.packages) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    Order order(String orderno) {
        for (Order o : orders) {
            if (o.orderno.equals(orderno)) {
                return o;
            }
        }
        return null;
    }

    int nextPositionId() {
        int max = 0;
        for (Position p : d.positions) {
            max = Math.max(max, p.id);
        }
        return max + 1;
    }

    int nextInterviewId() {
        int max = 0;
        for (Interview i : d.appointments) {
            max = Math.max(max, i.id);
        }
        return max + 1;
    }

    int nextCompanyId() {
        int max = 0;
        for (Company c : d.companies) {
            max = Math.max(max, c.id);
        }
        return max + 1;
    }

    String newOrderNo() {
        return time(now(), "yyyyMMddHHmmss") + String.format(Locale.ROOT, "%04d", ORDER_SEQ.incrementAndGet() % 10000);
    }

    int addUpload(byte[] bytes) {
        Upload u = new Upload();
        u.bytes = bytes;
        u.type = imageType(bytes);
        int id = nextUpload++;
        uploads.put(id, u);
        return id;
    }

    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    // ---- membership (only a paid order makes a member) ----

    /** The package of the company's latest paid order, or null. */
    Pack currentPack(String guid) {
        Pack p = null;
        for (Order o : orders) {
            if (o.paid && o.memberguid.equals(guid)) {
                p = pack(o.packid);
            }
        }
        return p;
    }

    boolean isMember(String guid) {
        return currentPack(guid) != null;
    }

    /** Phone views left: those bought with all paid orders minus those used. */
    int viewsLeft(String guid) {
        int bought = 0;
        for (Order o : orders) {
            if (o.paid && o.memberguid.equals(guid) && pack(o.packid) != null) {
                bought += pack(o.packid).readmobile;
            }
        }
        int used = 0;
        for (String[] v : phoneViews) {
            if (v[0].equals(guid)) {
                used++;
            }
        }
        return Math.max(0, bought - used);
    }

    boolean hasViewed(String company, String talent) {
        for (String[] v : phoneViews) {
            if (v[0].equals(company) && v[1].equals(talent)) {
                return true;
            }
        }
        return false;
    }

    int invitesPerDay(String guid) {
        Pack p = currentPack(guid);
        return p != null ? p.yaoqing : d.freePackage.yaoqing;
    }

    // ---- distances ----

    /** "lng,lat" → {lng, lat}, or null. */
    static double[] point(String text) {
        String[] p = s(text).split(",");
        if (p.length != 2) {
            return null;
        }
        try {
            double lng = Double.parseDouble(p[0].trim());
            double lat = Double.parseDouble(p[1].trim());
            return Double.isFinite(lng) && Double.isFinite(lat) ? new double[] {lng, lat} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km (haversine). */
    static double km(double[] a, double[] b) {
        double r = 6371.0088;
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** km from a point to the talent, or +infinity when either is unknown. */
    static double km(double[] from, Talent t) {
        double[] p = point(t.baiduzuobiao);
        return from == null || p == null ? Double.POSITIVE_INFINITY : km(from, p);
    }

    // ---- talents as the app reads them ----

    /** The talent card of every talent list; distinct is the km from `from` ("" without one). */
    Map<String, Object> card(Talent t, double[] from) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("memberguid", t.memberguid);
        profile(m, t);
        double km = km(from, t);
        m.put("distinct", Double.isInfinite(km) ? "" : String.format(Locale.ROOT, "%.2f", km));
        m.put("baiduzuobiao", s(t.baiduzuobiao));
        m.put("membertype", s(t.membertype));
        return m;
    }

    private void profile(Map<String, Object> m, Talent t) {
        m.put("realname", s(t.realname));
        m.put("sex", s(t.sex));
        m.put("chushengnianfen", t.chushengnianfen);
        m.put("gongzuonianfen", s(t.gongzuonianfen));
        m.put("touxiang", abs(t.touxiang));
        m.put("video", abs(t.video));
        m.put("videoimg", abs(t.videoimg));
        m.put("category", t.category);
        m.put("categorycn", name(d.industries, String.valueOf(t.category)));
        m.put("zhiwei", s(t.zhiwei));
        m.put("zhiweicn", categoryNames(t.zhiwei));
        m.put("diquid", s(t.diquid));
        m.put("diqucn", diqucn(t.diquid));
        m.put("zhuangtai", t.zhuangtai);
        m.put("zhuangtaicn", name(d.jobStates, String.valueOf(t.zhuangtai)));
        m.put("qiwangyuexin", s(t.qiwangyuexin));
        m.put("jieshao", s(t.jieshao));
        m.put("xueli", t.xueli);
        m.put("xuelicn", name(d.education, String.valueOf(t.xueli)));
        m.put("xingji", s(t.xingji));
        m.put("checked", s(t.checked));
        m.put("refreshtime", refreshTime(t));
    }

    /** "城市,区" of a region. */
    String diqucn(String id) {
        List<String> names = new ArrayList<>();
        for (Region r : regionPath(id)) {
            if (names.size() < 2) {
                names.add(r.value);
            }
        }
        return String.join(",", names);
    }

    /** The résumé object of GetRencaiinfoByMeguid(New). */
    Map<String, Object> resume(Talent t) {
        Map<String, Object> m = new LinkedHashMap<>();
        profile(m, t);
        m.put("memberguid", t.memberguid);
        m.put("mobile", s(t.mobile));
        List<Object> edu = new ArrayList<>();
        int n = 1;
        if (t.jiaoyu != null) {
            for (Edu e : t.jiaoyu) {
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("id", t.id * 100 + n++);
                x.put("memberguid", t.memberguid);
                x.put("kaishinianyue", s(e.kaishinianyue));
                x.put("jiesunianyue", s(e.jiesunianyue));
                x.put("xuexiao", s(e.xuexiao));
                x.put("zhuanye", s(e.zhuanye));
                x.put("xueli", e.xueli);
                x.put("xuelicn", name(d.education, String.valueOf(e.xueli)));
                x.put("istongzhao", e.istongzhao);
                x.put("createtime", refreshTime(t));
                edu.add(x);
            }
        }
        List<Object> work = new ArrayList<>();
        n = 1;
        if (t.gongzuo != null) {
            for (Work w : t.gongzuo) {
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("id", t.id * 100 + n++);
                x.put("memberguid", t.memberguid);
                x.put("kaishinianyue", s(w.kaishinianyue));
                x.put("jiesunianyue", s(w.jiesunianyue));
                x.put("gongsiming", s(w.gongsiming));
                x.put("category", w.category);
                x.put("categorycn", name(d.industries, String.valueOf(w.category)));
                x.put("zhiwei", s(w.zhiwei));
                x.put("diquid", w.diquid);
                x.put("diqucn", diqucn(String.valueOf(w.diquid)));
                x.put("zhize", s(w.zhize));
                x.put("createtime", base + t.refresh * 3600L);
                work.add(x);
            }
        }
        m.put("resumejiaoyus", edu);
        m.put("resumegongzuos", work);
        return m;
    }

    /** The résumé shape with blank values, for an unknown talent (the app reads it unchecked). */
    static Map<String, Object> blankResume() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[] {"realname", "sex", "gongzuonianfen", "touxiang", "video", "videoimg",
                "categorycn", "zhiwei", "zhiweicn", "diquid", "diqucn", "zhuangtaicn", "qiwangyuexin", "jieshao",
                "xuelicn", "xingji", "checked", "refreshtime", "alertcontent", "mobile"}) {
            m.put(k, "");
        }
        m.put("chushengnianfen", 0);
        m.put("category", 0);
        m.put("zhuangtai", 0);
        m.put("xueli", 0);
        m.put("mobilestatus", 0);
        m.put("resumejiaoyus", new ArrayList<>());
        m.put("resumegongzuos", new ArrayList<>());
        return m;
    }

    /** Sets xingji to the rounded mean of the overall scores the talent was rated with. */
    void recomputeStars(String talentGuid) {
        Talent t = talent(talentGuid);
        if (t == null) {
            return;
        }
        int sum = 0;
        int count = 0;
        for (Interview i : d.appointments) {
            if (i.rencaiid.equals(talentGuid) && i.qystatus == 1) {
                sum += i.fenshu3;
                count++;
            }
        }
        if (count > 0) {
            t.xingji = String.valueOf(Math.round((float) sum / count));
        }
    }
}
