// Stand-in for the app's backend (its real HTTP backend cannot be had): the answer objects.
// Every answer is one JSON object with an integer "state", an "info" text and a "list".
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class Res {
    private Res() {
    }

    /** {"state":state,"info":info,"list":[]} */
    static Map<String, Object> of(int state, String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("info", info);
        m.put("list", new ArrayList<>());
        return m;
    }

    static Map<String, Object> ok(String info) {
        return of(1, info);
    }

    static Map<String, Object> fail(String info) {
        return of(0, info);
    }

    /** {"state":state,"info":info,"list":list} where list is an array or an object. */
    static Map<String, Object> list(int state, String info, Object list) {
        Map<String, Object> m = of(state, info);
        m.put("list", list);
        return m;
    }
}
