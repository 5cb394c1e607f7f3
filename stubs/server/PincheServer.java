// Stand-in for the app's backend: a small in-memory server on the JDK's HttpServer that answers
// every endpoint of api.md. Tests start it in-process (start(0)); main runs it on its own.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class PincheServer {

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private static final Store STORE = new Store();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static String base;

    static {
        Users.routes();
        Trips.routes();
        Orders.routes();
    }

    static void route(String endpoint, Handler h) {
        ROUTES.put(endpoint.toLowerCase(), h);
    }

    /** The in-memory data, for tests to read and arrange. */
    public static Store store() {
        return STORE;
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) once per JVM; returns its base URL. */
    public static synchronized String start(int port) {
        if (base != null) return base;
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", PincheServer::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "pinche-server");
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread so that its dispatcher thread is a daemon too: tests' JVMs can end
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + http.getAddress().getPort();
            return base;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot start the server on port " + port, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }

    /** module/name.json: the last two path parts after dropping the first segment and any "auth". */
    static String endpoint(List<String> parts) {
        List<String> p = new ArrayList<>(parts.subList(Math.min(1, parts.size()), parts.size()));
        p.removeIf(s -> s.equals("auth"));
        return p.size() < 2 ? String.join("/", p) : p.get(p.size() - 2) + "/" + p.get(p.size() - 1);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try (ex) {
            List<String> parts = new ArrayList<>();
            for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) parts.add(s);
            if (parts.size() == 3 && (parts.get(1).equals("upload") || parts.get(1).equals("pic"))) {
                file(ex, parts.get(1), parts.get(2));
                return;
            }
            Req r = new Req(ex);
            String key = endpoint(parts);
            if (key.equalsIgnoreCase("mbOrder/recommend.json")) {
                String html;
                synchronized (STORE) {
                    html = Orders.recommendPage(r);
                }
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = ROUTES.get(key.toLowerCase());
            JsonObject reply;
            if (h == null) {
                reply = Out.env(0, "接口不存在：" + key, null);
            } else {
                synchronized (STORE) {
                    try {
                        STORE.sweep(System.currentTimeMillis());
                        reply = h.handle(r);
                    } catch (Out.Fail f) {
                        reply = Out.env(f.status, f.getMessage(), f.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reply = Out.env(0, "服务器错误：" + e, null);
                    }
                }
            }
            send(ex, h == null ? 404 : 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void file(HttpExchange ex, String kind, String name) throws IOException {
        ex.getRequestBody().readAllBytes();
        if (kind.equals("pic")) {
            send(ex, 200, "image/png", Ref.picture(name));
            return;
        }
        Store.Upload u;
        synchronized (STORE) {
            u = STORE.uploads.get(name);
        }
        if (u == null) send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, u.type, u.data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
