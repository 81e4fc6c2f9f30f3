// Stand-in for the payment service (the VIP package payment cannot be had here). It answers
// unpaid: pay() records nothing and returns null, unless the package-private field `paid` is true.
// Nothing in the app or in stubs sets `paid`; only test code does.
package billing;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Billing {

    /** When true, pay() succeeds. Set only by tests. */
    static volatile boolean paid;

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    private Billing() {
    }

    /**
     * Pays an order. Returns a receipt, or null when the payment did not go through (always, unless
     * `paid` is set).
     */
    public static String pay(String orderno, String amount) {
        if (!paid || orderno == null || orderno.isEmpty()) {
            return null;
        }
        PAID.add(orderno);
        return "receipt:" + orderno + ":" + amount;
    }

    /** Whether the order was paid through pay(). */
    public static boolean isPaid(String orderno) {
        return orderno != null && PAID.contains(orderno);
    }
}
