package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Answers in the form the app reads: {"code":0,"msg":..,"data":..} (code 0 is success in the app's
 * subscribers), and pages in the PageInfo / PagingSearch form (total, rows, records, ...).
 */
public class Resp {

    /** An answer with an HTTP status other than 200 (e.g. 401 for a missing login). */
    public static class Status {
        public final int status;
        public final Object body;

        Status(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("code", 0);
        o.put("msg", "success");
        o.put("data", data);
        return o;
    }

    public static JSONObject ok() {
        return ok(null);
    }

    public static JSONObject fail(int code, String msg) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", null);
        return o;
    }

    public static JSONObject fail(String msg) {
        return fail(500, msg);
    }

    public static Status status(int status, Object body) {
        return new Status(status, body);
    }

    /** A web page, answered as text/html instead of JSON. */
    public static class Html {
        public final String text;

        Html(String text) {
            this.text = text;
        }
    }

    public static Html html(String text) {
        return new Html(text);
    }

    /**
     * One page of rows (pageNo from 1) as PageInfo / PagingSearch: total, rows and records (the same
     * list), current/pageNo/pageNum, size/pageSize, pages.
     */
    public static JSONObject page(List<?> all, int pageNo, int pageSize) {
        if (pageNo < 1) pageNo = 1;
        if (pageSize < 1) pageSize = all.size() == 0 ? 10 : all.size();
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        List<Object> rows = new ArrayList<>(all.subList(from, to));
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        p.put("total", all.size());
        p.put("rows", rows);
        p.put("records", rows);
        p.put("current", pageNo);
        p.put("pageNo", pageNo);
        p.put("pageNum", pageNo);
        p.put("size", pageSize);
        p.put("pageSize", pageSize);
        p.put("pages", (all.size() + pageSize - 1) / pageSize);
        return p;
    }

    /** A page read from the request's pageNo/pageSize (or current/size). */
    public static JSONObject page(List<?> all, Req req) {
        int no = req.intParam("pageNo", req.intParam("current", req.intParam("pageNum", 1)));
        int size = req.intParam("pageSize", req.intParam("size", 10));
        return page(all, no, size);
    }
}
