// Stand-in for the app's backend (its real HTTP backend cannot be had): a small working
// replacement on the JDK's HTTP server. It serves GET /?act=… and GET /CompanyAjax.aspx?act=…
// (one dispatcher on `parm`; the same `act` may come in a POST form body instead), POST
// /upload.aspx (form), and the files its answers point to:
// /pic/<name>.png (drawn from data.json), /upload/<id>.jpg, /page/<n>.html, /video/<name>.mp4.
// Every API answer is one JSON object, UTF-8, not cacheable.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One request kind (a `parm`). Called under the store's lock. */
    interface Handler {
        Map<String, Object> handle(Req r);
    }

    /** The bytes of a placeholder video (an MP4 file-type box); the app only hands the URI on. */
    private static final byte[] VIDEO = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
            'm', 'p', '4', '2', 'i', 's', 'o', 'm'};

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer() throws IOException {
        store = new Store();
        new AccountApi(store).register(handlers);
        new DictApi(store).register(handlers);
        new CompanyApi(store).register(handlers);
        new TalentApi(store).register(handlers);
        new InterviewApi(store).register(handlers);
        new VipApi(store).register(handlers);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        store.url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Binds 127.0.0.1 on a free port and serves at once. */
    public static BackendServer start() {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        try {
            BackendServer s = new BackendServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** "http://127.0.0.1:<port>" */
    public String url() {
        return store.url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to that number, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            Store.SmsCode c = store.lastCode.get(mobile);
            return c == null ? null : c.code;
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.equals("/") || path.equalsIgnoreCase("/CompanyAjax.aspx")) {
                // the requests that carry a password post their `act` in a form body
                String act = "POST".equals(ex.getRequestMethod())
                        ? form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("act")
                        : act(ex.getRequestURI().getRawQuery());
                api(ex, Req.fromAct(act));
            } else if (path.equalsIgnoreCase("/upload.aspx")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                api(ex, Req.fromForm(form(new String(body, StandardCharsets.UTF_8))));
            } else if (path.startsWith("/pic/") && path.endsWith(".png")) {
                byte[] png = picture(path.substring(5, path.length() - 4));
                send(ex, png == null ? 404 : 200, "image/png", png);
            } else if (path.startsWith("/upload/")) {
                Store.Upload u = upload(path.substring(8));
                send(ex, u == null ? 404 : 200, u == null ? "" : u.type, u == null ? null : u.bytes);
            } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                String html = page(path.substring(6, path.length() - 5));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        html == null ? null : html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/video/") && path.endsWith(".mp4") && hasVideo(path.substring(7, path.length() - 4))) {
                send(ex, 200, "video/mp4", VIDEO);
            } else {
                send(ex, 404, null, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, Res.fail("服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    /** The raw value of `act` in the query string. */
    private static String act(String query) {
        if (query == null) {
            return null;
        }
        for (String part : query.split("&")) {
            if (part.regionMatches(true, 0, "act=", 0, 4)) {
                return part.substring(4);
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String part : body.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private void api(HttpExchange ex, Req r) throws IOException {
        Map<String, Object> answer;
        if (r == null) {
            answer = Res.fail("无法解析请求");
        } else {
            Handler h = handlers.get(r.parm);
            if (h == null) {
                answer = Res.fail("未知请求: " + r.parm);
            } else {
                synchronized (store) {
                    answer = h.handle(r);
                }
            }
        }
        json(ex, 200, answer);
    }

    private void json(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** A null body is sent as a JSON "not found" answer. */
    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            type = "application/json; charset=utf-8";
            body = gson.toJson(Res.fail("not found")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- files ----

    private Store.Upload upload(String name) {
        int dot = name.indexOf('.');
        try {
            int id = Integer.parseInt(dot < 0 ? name : name.substring(0, dot));
            synchronized (store) {
                return store.uploads.get(id);
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean hasVideo(String name) {
        for (Store.Video v : store.d.videos) {
            if (v.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** A PNG drawn from the data: the colour, a lighter disc and a darker band. */
    private byte[] picture(String name) {
        synchronized (pictures) {
            if (pictures.containsKey(name)) {
                return pictures.get(name);
            }
            Store.Pic pic = null;
            for (Store.Pic p : store.d.pictures) {
                if (p.name.equals(name)) {
                    pic = p;
                }
            }
            if (pic == null) {
                return null;
            }
            int w = pic.width > 0 ? pic.width : 200;
            int h = pic.height > 0 ? pic.height : 200;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Color c = Color.decode(pic.color);
            g.setColor(c);
            g.fillRect(0, 0, w, h);
            g.setColor(c.darker());
            g.fillRect(0, h * 3 / 4, w, h - h * 3 / 4);
            int d = Math.min(w, h) / 2;
            g.setColor(c.brighter());
            g.fillOval((w - d) / 2, (h - d) / 2 - h / 10, d, d);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            pictures.put(name, out.toByteArray());
            return out.toByteArray();
        }
    }

    /** The page a banner opens. */
    private String page(String name) {
        for (Store.Banner b : store.d.banners) {
            if (b.page.equals(name)) {
                return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(b.title)
                        + "</title></head>\n<body><h1>" + esc(b.title) + "</h1>\n<img src=\"" + esc(store.abs(b.pic))
                        + "\" style=\"width:100%\">\n<p>" + esc(b.text) + "</p></body></html>\n";
            }
        }
        return null;
    }

    private static String esc(String s) {
        return Store.s(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
