// Stand-in for the app's backend (its real HTTP backend cannot be had): dictionaries and pictures.
// getdiqu (regions, three levels), getzhiwei (position categories), gethangye (industries),
// GetPicSy (splash picture), GetPicQy (home banners).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DictApi {
    private final Store st;

    DictApi(Store st) {
        this.st = st;
    }

    void register(Map<String, BackendServer.Handler> h) {
        h.put("getdiqu", this::getdiqu);
        h.put("getzhiwei", r -> Res.list(1, "", items(st.d.categories)));
        h.put("gethangye", r -> Res.list(1, "", items(st.d.industries)));
        h.put("GetPicSy", this::splash);
        h.put("GetPicQy", this::banners);
    }

    /** diqu = parent id; 0 (or none) gives the cities. Always state 1, the list may be empty. */
    private Map<String, Object> getdiqu(Req r) {
        String parent = r.get("diqu").trim();
        if (parent.isEmpty()) {
            parent = "0";
        }
        List<Object> list = new ArrayList<>();
        for (Store.Region g : st.d.regions) {
            if (g.parent.equals(parent)) {
                list.add(pair(g.id, g.value));
            }
        }
        return Res.list(1, "", list);
    }

    private static List<Object> items(List<Store.Item> items) {
        List<Object> list = new ArrayList<>();
        for (Store.Item i : items) {
            list.add(pair(i.id, i.value));
        }
        return list;
    }

    private static Map<String, Object> pair(String id, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("value", value);
        return m;
    }

    /** key "1": show the picture in value; key "2": no splash picture. */
    private Map<String, Object> splash(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        Store.Splash s = st.d.splash;
        boolean show = s != null && "1".equals(s.key) && s.pic != null && !s.pic.isEmpty();
        m.put("key", show ? "1" : "2");
        m.put("value", show ? st.abs(s.pic) : "");
        List<Object> list = new ArrayList<>();
        list.add(m);
        return Res.list(1, "", list);
    }

    /** key = the URL of the page the banner opens, value = the picture URL. */
    private Map<String, Object> banners(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Banner b : st.d.banners) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", st.abs("/page/" + b.page + ".html"));
            m.put("value", st.abs(b.pic));
            list.add(m);
        }
        return Res.list(1, "", list);
    }
}
