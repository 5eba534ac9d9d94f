package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Backend stand-in routes of the home part: banners, notices, news (columns, paged list, likes),
 * app search (functions and news by keyword), help center, feedback with its pictures, avatar upload, the leader's home tags, weather, unread
 * count, points (score by rule, rank) and the sport data, QR code bindings, the home's task counts
 * (from TasksRoutes' "tasks") and care messages. Seed content comes from the data file home.json;
 * what the app sends (feedback, files, tags, sport data, likes, bindings, scores) is kept and read back.
 *
 * Collections: "banners", "notices", "newsColumns", "news", "helpCenter", "weather", "appFunctions",
 * "careDocs", "pointRules" (seeded), "feedback", "leaderTabs:&lt;userId&gt;" (a user's saved tags; the
 * seed tags until the first save), "sport:&lt;userId&gt;", "qrBindings", "pointChanges".
 */
public class HomeRoutes {

    public static void register(Router r, Store store) {
        JSONObject seed = (JSONObject) Store.readData("home.json");
        for (String coll : seed.keySet()) {
            for (Object o : (JSONArray) seed.get(coll)) {
                store.add(coll, (JSONObject) o);
            }
        }

        registerCounts(r, store);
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
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject h : store.find("helpCenter", h ->
                    (category == null || category.isEmpty() || category.equals(h.getString("category")))
                            && (isShow == null || isShow.equals(String.valueOf(h.getBooleanValue("isShow")))))) {
                JSONObject row = new JSONObject(new LinkedHashMap<>(h)); // the app opens the page at a full address: this server's
                if (!h.getString("url").isEmpty()) row.put("url", "http://" + req.header("Host") + "/" + h.getString("url"));
                rows.add(row);
            }
            return Resp.ok(Resp.page(rows, req));
        });
        // an article's page (its url, files/help/{id}, loaded without the token as the files are): its title and text
        r.get("files/help/{id}", req -> {
            JSONObject h = store.byId("helpCenter", req.pathVar("id"));
            if (h == null) return Resp.status(404, Resp.fail(404, "无此帮助"));
            return Resp.html("<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n<title>" + h.getString("title")
                    + "</title>\n</head>\n<body>\n<h3>" + h.getString("title") + "</h3>\n<p>" + h.getString("content")
                    + "</p>\n</body>\n</html>\n");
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
        r.post("sys/collect/bindQAInfo", req -> {
            JSONObject binding = one("qaInfo", req.param("id"));
            binding.put("objectId", req.param("objectId"));
            binding.put("resCode", req.param("resCode"));
            return Resp.ok(store.add("qrBindings", binding));
        });
        r.get("sys/collect/isBindQAInfo", req -> {
            JSONObject binding = store.first("qrBindings", "qaInfo", req.param("qaInfo"));
            if (binding == null) return Resp.ok(one("type", 1)); // bound to nothing: an info without an object id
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
            JSONObject w = store.first("weather", "code", req.param("cityCode"));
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

    /**
     * The grid worker's home and workbench counts, from the user's tasks (TasksRoutes' "tasks" sent
     * to them or to no one, and TasksRoutes.tickets for the to-do pop-up: ticketType as its catalog
     * codes, 0 collect, 1 patrol, 2 check, ...; status 3 done; taskDate yyyyMMdd) and what the
     * pop-up's other lists list (assist tasks to claim or send, rollbacks, reports); the care messages ("careDocs", by userId); the points: a rule's
     * points ("pointRules" by ruleType) added to the user's kept "point", the users ranked by it.
     */
    static void registerCounts(Router r, Store store) {
        r.post("patrol/daily/app/find/Task", req -> {
            JSONObject counts = one("collectionCount", done(tasks(store, req, "0", day())));
            counts.put("patrolCount", done(tasks(store, req, "1", day())));
            return Resp.ok(counts);
        });
        r.post("patrol/daily/app/find/month/Task", req -> {
            String[] names = {"collectionCount", "patrolCount", "checkCount"};
            JSONObject counts = new JSONObject();
            for (int type = 0; type < names.length; type++) {
                List<JSONObject> all = tasks(store, req, String.valueOf(type), day().substring(0, 6));
                counts.put(names[type] + "Finish", done(all));
                counts.put(names[type] + "All", all.size());
            }
            return Resp.ok(counts);
        });
        r.get("patrol/daily/app/find/strength", req -> {
            List<JSONObject> all = tasks(store, req, null, day());
            return Resp.ok((all.isEmpty() ? 0 : done(all) * 100 / all.size()) + "%");
        });
        r.post("patrol/taskEvent/getSpecialTaskStatistics", req -> {
            java.util.Calendar monday = java.util.Calendar.getInstance();
            monday.setFirstDayOfWeek(java.util.Calendar.MONDAY);
            monday.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
            String weekStart = new java.text.SimpleDateFormat("yyyyMMdd").format(monday.getTime());
            monday.add(java.util.Calendar.DATE, 6);
            String weekEnd = new java.text.SimpleDateFormat("yyyyMMdd").format(monday.getTime());
            JSONObject stats = one("todayStatistics", period(store, req, day(), day()));
            stats.put("thisWeekStatistics", period(store, req, weekStart, weekEnd));
            stats.put("thisMonthStatistics", period(store, req, day().substring(0, 6) + "01", day().substring(0, 6) + "31"));
            return Resp.ok(stats);
        });
        r.get("patrol/task/app/find/unfinished", req -> {
            String[][] kinds = {{"0", "collectionCount"}, {"1", "patrolCount"}, {"2", "checkNeedDealCount"},
                    {"3", "verifyNeedDealCount"}, {"4", "reportBackCount"}, {"5", "dailyCount"}, {"6", "sponsorCount"},
                    {"12", "cityManagerCheckCount"}, {"13", "cityManagerVerifyCount"}, {"14", "fireIncompleteCount"}};
            JSONObject counts = new JSONObject();
            long total = 0;
            for (String[] kind : kinds) {
                List<JSONObject> all = TasksRoutes.tickets(store, StartRoutes.userOf(store, req), kind[0]);
                counts.put(kind[1], all.size() - done(all));
                total += all.size() - done(all);
            }
            // the pop-up's other lists: to claim, to send to people, rollbacks to audit, reports to audit
            counts.put("receiveCount", TasksRoutes.assistPool(store, false, null).size());
            counts.put("sendCount", TasksRoutes.assistPool(store, true, null).size());
            counts.put("sponsorAuditCount", TasksRoutes.assistRollbacks(store, false, null).size());
            counts.put("partReportedCount", EventsRoutes.reportsToAudit(store, "0").size());
            counts.put("total", total);
            counts.put("total2", total);
            return Resp.ok(counts);
        });
        r.get("patrol/task/getTodayReportTask", req -> {
            List<JSONObject> today = tasks(store, req, null, day());
            return Resp.ok(today.size() - done(today));
        });

        r.post("sys/doc/send/manager/appSendList", req -> {
            List<JSONObject> docs = store.find("careDocs", d -> userKey(store, req).equals(d.getString("userId")));
            docs.sort(Comparator.comparing((JSONObject d) -> d.getString("sendDate")).reversed());
            return Resp.ok(docs);
        });
        r.get("point-mall/point/point-use/integralRank", req -> {
            List<JSONObject> users = store.find("users", u -> dutyTypes(u).contains(req.param("dutyType")));
            users.sort(Comparator.comparingInt((JSONObject u) -> u.getIntValue("point")).reversed());
            List<JSONObject> rank = new ArrayList<>();
            for (JSONObject u : users) {
                JSONObject row = one("userId", u.getString("pid"));
                row.put("realName", u.getString("realName"));
                row.put("photoPath", u.getString("photoPath"));
                row.put("gridName", u.getString("orgName"));
                row.put("point", String.valueOf(u.getIntValue("point")));
                row.put("rank", rank.size() + 1);
                rank.add(row);
            }
            return Resp.ok(rank);
        });
        r.get("point-mall/point/point-chg/sendScoreByRuleType", req -> {
            JSONObject rule = store.first("pointRules", "ruleType", req.param("ruleType"));
            JSONObject user = store.first("users", "pid", req.param("userId"));
            if (rule == null || user == null) return Resp.fail(500, "积分规则或用户不存在");
            user.put("point", user.getIntValue("point") + rule.getIntValue("point"));
            JSONObject change = one("userId", user.getString("pid"));
            change.put("ruleType", rule.getString("ruleType"));
            change.put("relaInfo", req.param("relaInfo"));
            change.put("point", rule.getIntValue("point"));
            return Resp.ok(store.add("pointChanges", change));
        });
    }

    /** The user's stored tasks of a ticket type (null: any) whose taskDate starts with date. */
    static List<JSONObject> tasks(Store store, Req req, String type, String date) {
        JSONObject user = StartRoutes.userOf(store, req);
        return store.find("tasks", t -> (type == null || type.equals(t.getString("ticketType")))
                && String.valueOf(t.getString("taskDate")).startsWith(date) && TasksRoutes.mine(t, user));
    }

    static int done(List<JSONObject> tasks) {
        return (int) tasks.stream().filter(t -> t.getIntValue("status") == 3).count();
    }

    /** The user's tasks dated from..to (yyyyMMdd): how many, how many done. */
    static JSONObject period(Store store, Req req, String from, String to) {
        List<JSONObject> all = tasks(store, req, null, "");
        all.removeIf(t -> t.getString("taskDate") == null || t.getString("taskDate").compareTo(from) < 0 || t.getString("taskDate").compareTo(to) > 0);
        JSONObject stat = one("totalCount", all.size());
        stat.put("completeCount", done(all));
        return stat;
    }

    /** Today (yyyyMMdd). */
    static String day() {
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
    }

    /** The duty types of a user's roles, as the app derives them (role 7: 03, role 1: 02, others: 01). */
    static List<String> dutyTypes(JSONObject user) {
        List<String> types = new ArrayList<>();
        JSONArray roles = user.getJSONArray("roles");
        for (int i = 0; roles != null && i < roles.size(); i++) {
            String code = roles.getJSONObject(i).getString("rolePostCode");
            types.add("7".equals(code) ? "03" : "1".equals(code) ? "02" : "01");
        }
        return types;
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
