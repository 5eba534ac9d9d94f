package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in routes of the home part: banners, notices, news (columns, paged list, likes),
 * app search (functions and news by keyword), help center, feedback with its pictures, avatar upload, the leader's home tags, weather, unread
 * count, points and the sport data. Seed content comes from the data file home.json; what the app
 * sends (feedback, files, tags, sport data, likes) is kept and read back.
 *
 * Collections: "banners", "notices", "newsColumns", "news", "helpCenter", "weather", "appFunctions" (seeded),
 * "feedback", "leaderTabs:&lt;userId&gt;" (a user's saved tags; the seed tags until the first save),
 * "sport:&lt;userId&gt;".
 */
public class HomeRoutes {

    public static void register(Router r, Store store) {
        JSONObject seed = (JSONObject) Store.readData("home.json");
        for (String coll : seed.keySet()) {
            for (Object o : (JSONArray) seed.get(coll)) {
                store.add(coll, (JSONObject) o);
            }
        }

        r.post("patrol/image/get", req -> Resp.ok(Resp.page(store.list("banners"), req)));
        r.post("patrol/content/get", req -> Resp.ok(Resp.page(store.list("notices"), req)));

        r.get("duty/information/findColumnList", req -> Resp.ok(store.list("newsColumns")));
        r.post("duty/information/getAllListForApp", req -> {
            String column = req.param("belongColumn");
            String title = req.param("title");
            List<JSONObject> rows = store.find("news", n ->
                    (column == null || column.equals(n.getString("belongColumn")))
                            && (title == null || n.getString("title").contains(title)));
            return Resp.ok(Resp.page(rows, req));
        });
        r.post("duty/information/addFabulous", req -> {
            JSONObject news = store.byId("news", req.param("id"));
            if (news == null) return Resp.fail(500, "资讯不存在");
            store.update("news", news.get("id"), one("fabulous", news.getIntValue("fabulous") + 1));
            return Resp.ok(String.valueOf(news.getIntValue("fabulous") + 1));
        });

        r.get("patrol/task/appSearch", req -> {
            String keyword = req.param("keyword") == null ? "" : req.param("keyword");
            int pageNo = req.intParam("pageNo", 1);
            int pageSize = req.intParam("pageSize", 3);
            JSONObject groups = new JSONObject();
            groups.put("appFunction", Resp.page(store.find("appFunctions",
                    f -> f.getString("intentTitle").contains(keyword)), pageNo, pageSize));
            groups.put("information", Resp.page(store.find("news",
                    n -> n.getString("title").contains(keyword)), pageNo, pageSize));
            return Resp.ok(groups);
        });

        r.post("sys/helpCenter/get", req -> {
            String category = req.param("category");
            String isShow = req.param("isShow");
            List<JSONObject> rows = store.find("helpCenter", h ->
                    (category == null || category.isEmpty() || category.equals(h.getString("category")))
                            && (isShow == null || isShow.equals(String.valueOf(h.getBooleanValue("isShow")))));
            return Resp.ok(Resp.page(rows, req));
        });

        r.post("duty/fileUpload/upload", req -> Resp.ok(savedFiles(store, req)));
        r.post("sys/complaint/saveCompliant", req -> {
            JSONObject body = req.json();
            if (body.getString("content") == null || body.getString("content").trim().isEmpty()) {
                return Resp.fail(500, "反馈内容不能为空");
            }
            JSONObject user = StartRoutes.userOf(store, req);
            if (user != null) body.put("userId", user.getString("pid"));
            return Resp.ok(store.add("feedback", body));
        });
        r.post("duty/fileUpload/uploadAvatar", req -> {
            List<JSONObject> files = savedFiles(store, req);
            JSONObject user = StartRoutes.userOf(store, req);
            if (user != null && !files.isEmpty()) {
                store.update("users", user.get("id"), one("photoPath", files.get(0).getString("fileUrl")));
            }
            return Resp.ok(files);
        });

        // QR codes of the home tabs' scan entry: a code bound to an object (bindQAInfo) is found by isBindQAInfo.
        r.get("sys/collect/bindQAInfo", req -> {
            JSONObject binding = one("qaInfo", req.param("id"));
            binding.put("objectId", req.param("objectId"));
            binding.put("resCode", req.param("resCode"));
            return Resp.ok(store.add("qrBindings", binding));
        });
        r.get("sys/collect/isBindQAInfo", req -> {
            JSONObject binding = store.first("qrBindings", "qaInfo", req.param("qaInfo"));
            if (binding == null) return Resp.ok(null);
            JSONObject info = one("id", binding.getString("objectId"));
            info.put("resCode", binding.getString("resCode"));
            info.put("type", 1);
            return Resp.ok(info);
        });

        r.get("sys/leader/getTab", req -> Resp.ok(leaderTabs(store, req)));
        r.post("sys/leader/saveTab", req -> {
            JSONArray tabs = req.jsonArray();
            String coll = "leaderTabs:" + userKey(store, req);
            for (JSONObject old : new ArrayList<>(store.list(coll))) store.remove(coll, old.get("id"));
            for (int i = 0; i < tabs.size(); i++) {
                JSONObject tab = tabs.getJSONObject(i);
                tab.put("sorted", i + 1);
                store.add(coll, tab);
            }
            return Resp.ok();
        });

        r.get("sys/gaode/getWeatherInfoByCode", req -> {
            JSONObject w = store.first("weather", "code", req.param("code"));
            return w == null ? Resp.fail(500, "无此地区天气") : Resp.ok(w);
        });
        r.get("message/msg/getUnReadCount", req -> Resp.ok(store.find("messages:" + userKey(store, req),
                m -> !m.getBooleanValue("read")).size()));

        r.post("patrol/daily/app/save", req -> {
            JSONObject body = req.json();
            body.put("id", "today");
            return Resp.ok(store.save("sport:" + userKey(store, req), body));
        });
        r.post("patrol/daily/app/find/statistics", req -> {
            JSONObject sport = store.byId("sport:" + userKey(store, req), "today");
            return Resp.ok(sport == null ? new JSONObject() : sport);
        });
        r.post("point-mall/point/point-use/queryUserPoint", req -> {
            JSONObject user = store.first("users", "pid", req.param("userId"));
            return Resp.ok(one("point", user == null ? "0" : String.valueOf(user.getIntValue("point"))));
        });
    }

    /** The uploads of a request, each kept as a file; the app reads fileUrl. */
    static List<JSONObject> savedFiles(Store store, Req req) {
        List<JSONObject> out = new ArrayList<>();
        for (Req.Part part : req.files()) {
            JSONObject rec = store.saveFile(part);
            out.add(one("fileUrl", rec.getString("url")));
        }
        return out;
    }

    /** The requesting user's saved tags, else the seed tags, in their saved order. */
    static List<JSONObject> leaderTabs(Store store, Req req) {
        List<JSONObject> tabs = store.list("leaderTabs:" + userKey(store, req));
        if (tabs.isEmpty()) tabs = store.list("leaderTabs");
        tabs = new ArrayList<>(tabs);
        tabs.sort(Comparator.comparingInt(t -> t.getIntValue("sorted")));
        return tabs;
    }

    static String userKey(Store store, Req req) {
        JSONObject user = StartRoutes.userOf(store, req);
        return user == null ? "anonymous" : user.getString("pid");
    }

    static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }
}
