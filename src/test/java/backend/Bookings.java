package backend;

import java.lang.reflect.Field;

/**
 * Test-only: bookings that talents make with the seeded company (their side lies outside this
 * app), and the lock that every answer of the server waits for.
 */
public final class Bookings {
    private Bookings() {
    }

    private static Store store(BackendServer server) {
        try {
            Field f = BackendServer.class.getDeclaredField("store");
            f.setAccessible(true);
            return (Store) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** While a caller holds it, the server answers nothing. */
    public static Object lock(BackendServer server) {
        return store(server);
    }

    /**
     * A confirmed booking for the position 销售经理, the given hours from now (below 0: due), with
     * qystatus 0 (to be rated) or 1 (rated).
     */
    public static void add(BackendServer server, String talent, int hours, int qystatus) {
        Store st = store(server);
        synchronized (st) {
            Store.Interview i = new Store.Interview();
            i.id = st.nextInterviewId();
            i.rencaiid = talent;
            i.qiyeid = "qy0001";
            i.jobid = 1;
            i.biaoti = st.position(1).biaoti;
            i.time = Store.now() + hours * 3600L;
            i.createtime = Store.now();
            i.answer = 1;
            i.qystatus = qystatus;
            st.d.appointments.add(i);
        }
    }
}
