package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: a small HTTP server on 127.0.0.1 that does the app's backend work for the
 * calls the app makes (ApiService, Urls). It keeps what the app sends in a {@link Store} and answers
 * later reads from it; users come from its own data file (users.json). Each part of the app adds its
 * routes in its own file (see {@link Routes} and README-routes.txt). The app is pointed at it with the
 * system property {@code bririlia.server} (read by Urls).
 *
 * Start on its own: {@code java -cp <classes> server.BackendServer [port]}.
 */
public class BackendServer {

    public final Store store = new Store();
    /** "METHOD path" of every request received, in order (read by tests while the server adds to it). */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Router router = new Router();
    private HttpServer http;

    public BackendServer() {
        register();
    }

    private void register() {
        for (Routes.Part part : Routes.ALL) {
            try {
                part.register(router, store);
            } catch (Throwable e) {
                // one part's broken route file must not take the other parts' routes down
                System.err.println("backend stand-in: a route part failed to register: " + e);
            }
        }
    }

    /** Back to the state of a fresh start: the store holds only the data files again. */
    public synchronized void reset() {
        router.clear();
        store.clear();
        requests.clear();
        register();
    }

    /** Starts on a free port. */
    public BackendServer start() {
        return start(0);
    }

    public BackendServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base address with a trailing slash, the form Urls.getServerAddress() gives. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private static BackendServer shared;

    /**
     * The one stand-in that the tests of a JVM share: started on first use; every call points the app
     * at it again (bririlia.server), so a server another test class started in between is not used.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = new BackendServer().start();
        }
        System.setProperty("bririlia.server", shared.url());
        return shared;
    }

    /** Starts a server and points the app's Urls at it (system property bririlia.server). */
    public static BackendServer startForApp() {
        BackendServer server = new BackendServer().start();
        System.setProperty("bririlia.server", server.url());
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            Req req = new Req(ex);
            requests.add(req.method + " " + req.path);
            Router.Handler h = router.find(req);
            if (h == null) {
                status = 404;
                answer = Resp.fail(404, "no route: " + req.method + " " + req.path);
            } else if (!loggedIn(req)) {
                // an ended login: the app's clients drop it on HTTP 401
                status = 401;
                answer = Resp.fail(401, "未登录");
            } else {
                answer = h.handle(req);
                if (answer instanceof Resp.Status) {
                    status = ((Resp.Status) answer).status;
                    answer = ((Resp.Status) answer).body;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Resp.fail(500, String.valueOf(e));
        }
        byte[] bytes;
        String type = "application/json;charset=UTF-8";
        if (answer instanceof Resp.Html) {
            bytes = ((Resp.Html) answer).text.getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            type = "application/octet-stream";
        } else {
            String text = answer instanceof String ? (String) answer
                    : JSON.toJSONString(answer, SerializerFeature.WriteDateUseDateFormat,
                    SerializerFeature.DisableCircularReferenceDetect);
            bytes = text.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Paths answered without the backend's login: the uploaded files (Glide and the downloads load them without
     * the token header) and the other services the stand-in plays, which don't know the backend's logins
     * (TianDiTu under external/, the city-management system, the call SDK's dispatch server, the map's feature server).
     */
    private static final String[] NO_LOGIN = {"files/", "external/", "fsum.api/", "fsum.attach/", "cti/cpi", "dispatch/api",
            "server/rest/"};

    /** True when the request needs no login (see NO_LOGIN, StartRoutes.BEFORE_LOGIN) or its token is one the store keeps. */
    private boolean loggedIn(Req req) {
        String path = Router.strip(req.path);
        for (String p : NO_LOGIN) {
            if (path.startsWith(p)) return true;
        }
        return StartRoutes.BEFORE_LOGIN.contains(path) || StartRoutes.userOf(store, req) != null;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer().start(port);
        System.out.println("backend stand-in listening on " + server.url());
        Thread.currentThread().join();
    }
}
