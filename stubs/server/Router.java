package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Route table of the backend stand-in. Paths are matched without the leading slash, e.g.
 * "sys/auth/loginApp"; a path ending in "/**" matches every path under it; a part "{x}" matches one
 * path segment, read back with {@link Req#pathVar(String)}. Method "*" matches any method.
 */
public class Router {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = strip(path).split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
        return this;
    }

    public Router get(String path, Handler handler) {
        return on("GET", path, handler);
    }

    public Router post(String path, Handler handler) {
        return on("POST", path, handler);
    }

    /** Any method. */
    public Router any(String path, Handler handler) {
        return on("*", path, handler);
    }

    void clear() {
        routes.clear();
    }

    Handler find(Req req) {
        String[] segs = strip(req.path).split("/");
        for (Route r : routes) {
            if (!r.method.equals("*") && !r.method.equalsIgnoreCase(req.method)) continue;
            if (match(r.parts, segs, req)) return r.handler;
        }
        return null;
    }

    private static boolean match(String[] parts, String[] segs, Req req) {
        java.util.Map<String, String> vars = new java.util.HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i];
            if (p.equals("**") && i == parts.length - 1) {
                req.pathVars.putAll(vars);
                return true;
            }
            if (i >= segs.length) return false;
            if (p.startsWith("{") && p.endsWith("}")) {
                vars.put(p.substring(1, p.length() - 1), segs[i]);
            } else if (!p.equals(segs[i])) {
                return false;
            }
        }
        if (parts.length != segs.length) return false;
        req.pathVars.putAll(vars);
        return true;
    }

    static String strip(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }
}
