// Stand-in for the app's backend (its real HTTP backend cannot be had): one decoded request.
// It reverses the app's `act` encoding (VollayUtil.encodeUrl) and splits the parameters the way
// the app builds them: raw text, not form-encoded, keys in any case, "null" and "" meaning absent.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Req {

    /**
     * The keys of the requests that carry free text (which may hold '&' or '='), in the fixed order
     * the app writes them. A part of the query only starts a new parameter when its key is the next
     * one of this order that the rest of the text holds; otherwise it belongs to the current value.
     */
    private static final Map<String, List<String>> ORDER = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    static {
        ORDER.put("login", List.of("name", "pwd"));
        ORDER.put("CompanyRegist", List.of("mobile", "pwd", "code", "comfrom"));
        ORDER.put("chongzhipassword", List.of("mobile", "validCode", "password"));
        ORDER.put("updatepassword", List.of("account", "oldpwd", "newpwd"));
        ORDER.put("SaveCompany", List.of("Id", "MemberGuid", "Gongsiming", "FazhanJieduan", "Hangye", "DiquId",
                "Dizhi", "Jieshao", "Renshu", "Tel", "HrLianxiren", "HrTel"));
        ORDER.put("InsertZhiwei", List.of("Id", "MemberGuid", "Biaoti", "Jizhao", "Zhiwei", "Category", "Bumen",
                "YuexinQishi", "YuexinJiezhi", "ZhiweiMiaoshu", "NianlingQishi", "NianlingJiezhi", "Sex", "Zhuanye",
                "GongzuoNianxian", "Xueli", "MianshiTime", "Biaoqian", "Renshu"));
        ORDER.put("UpdateQyStatusPingjia", List.of("qyStatus", "id", "rencaipingjia", "mianshitaidu",
                "zonghepingjia", "content"));
        ORDER.put("AskFapiao", List.of("memberguid", "orderno", "taitou"));
    }

    final String parm;
    private final Map<String, String> params;

    private Req(String parm, Map<String, String> params) {
        this.parm = parm;
        this.params = params;
    }

    /** The value of a parameter, or "" when it is missing, empty or the text "null". */
    String get(String key) {
        String v = params.get(key);
        return v == null || v.equals("null") ? "" : v;
    }

    /** The value as a trimmed whole number, or the default when it is absent or not a number. */
    int getInt(String key, int dflt) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A form-decoded POST body (the upload requests). */
    static Req fromForm(Map<String, String> form) {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        p.putAll(form);
        return new Req(p.getOrDefault("parm", ""), p);
    }

    /** The request in the value of `act`, or null when it cannot be decoded. */
    static Req fromAct(String act) {
        String text = decodeAct(act);
        if (text == null) {
            return null;
        }
        return parse(text);
    }

    /** "parm=Name&k1=v1&k2=v2…" → the request. */
    static Req parse(String text) {
        String[] parts = text.split("&", -1);
        String parm = parts[0].substring("parm=".length());
        List<String> order = ORDER.get(parm);
        int[] index = new int[parts.length];
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            index[i] = eq < 0 || order == null ? -1 : indexOfIgnoreCase(order, parts[i].substring(0, eq));
        }
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String curKey = null;
        int curIndex = -1;
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            int eq = part.indexOf('=');
            String key = eq < 0 ? null : part.substring(0, eq);
            // with an order: the next key present after the current one, at its first occurrence
            boolean starts = key != null && (order == null || index[i] > curIndex && nextKeyAt(index, i, curIndex));
            if (starts) {
                curKey = key;
                curIndex = index[i];
                p.put(key, part.substring(eq + 1));
            } else if (curKey != null) {
                p.put(curKey, p.get(curKey) + "&" + part);
            }
        }
        return new Req(parm, p);
    }

    /**
     * Whether part i holds the key that follows the current one: no key between the two in the
     * order appears in a later part (so "&Tel=" typed inside Dizhi stays text while "&Jieshao="
     * follows).
     */
    private static boolean nextKeyAt(int[] index, int i, int curIndex) {
        for (int k = i + 1; k < index.length; k++) {
            if (index[k] > curIndex && index[k] < index[i]) {
                return false;
            }
        }
        return true;
    }

    private static int indexOfIgnoreCase(List<String> keys, String key) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).equalsIgnoreCase(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reverses VollayUtil.encodeUrl: '*' back to '+', the two characters at 1..2 swapped back with
     * those at L-3..L-2, then Base64 and UTF-8.
     */
    static String decodeAct(String act) {
        if (act == null || act.isEmpty()) {
            return null;
        }
        String s = act.replace('*', '+');
        int n = s.length();
        if (n < 8) {
            return null;
        }
        char[] c = s.toCharArray();
        char a = c[1], b = c[2];
        c[1] = c[n - 3];
        c[2] = c[n - 2];
        c[n - 3] = a;
        c[n - 2] = b;
        String text = base64(new String(c));
        return text != null && text.startsWith("parm=") ? text : null;
    }

    private static String base64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return parm + " " + Arrays.toString(params.entrySet().toArray());
    }
}
