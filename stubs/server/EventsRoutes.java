package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Backend stand-in routes of the events part: file upload, event report (save, drafts, history,
 * detail), the flow records of an event, common descriptions, and the task flow of an event
 * (claim, check, handle, verify, return, void).
 *
 * Collections: "events" (reports and drafts; a draft has opera 0), "eventFollows" (flow records by
 * event num), "eventTasks" (one task per reported event, by taskInstanceId), "eventDescs".
 */
public class EventsRoutes {

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject map(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Absolute url of a kept upload, on the address the request came in on. */
    static String fileUrl(Req req, JSONObject file) {
        String host = req.header("Host");
        return (host == null ? "" : "http://" + host + "/") + file.getString("url");
    }

    static String userName(JSONObject user) {
        if (user == null) return null;
        return user.getString("realName") != null ? user.getString("realName") : user.getString("loginName");
    }

    /** A flow record of the event with this num. */
    static JSONObject follow(Store store, JSONObject user, String num, String message, String comment,
                             String pictures, String videos) {
        return store.add("eventFollows", map("num", num, "message", message, "comment", comment,
                "userName", userName(user), "postName", user == null ? null : user.getString("postName"),
                "postId", user == null ? null : user.getString("postId"),
                "creatTime", now(), "handledDate", now(), "closed", true,
                "srcPicture", pictures, "srcVideo", videos));
    }

    static String joinUrls(JSONArray attachments) {
        if (attachments == null) return null;
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            String url = attachments.getJSONObject(i).getString("url");
            if (!empty(url)) urls.add(url);
        }
        return urls.isEmpty() ? null : String.join(",", urls);
    }

    public static void register(Router r, Store store) {
        r.post("duty/fileUpload/upload", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (Req.Part part : req.files()) {
                JSONObject f = store.saveFile(part);
                out.add(map("fileUrl", fileUrl(req, f), "fileName", f.getString("name"), "fileId", f.getString("id")));
            }
            if (out.isEmpty()) return Resp.fail(500, "没有上传文件");
            return Resp.ok(out);
        });

        // ---- report ----
        r.post("patrol/task/app/assigned/create", req -> {
            JSONObject body = req.json();
            JSONObject user = StartRoutes.userOf(store, req);
            String name = !empty(body.getString("eventName")) ? body.getString("eventName") : body.getString("reportTitle");
            if (empty(name)) return Resp.fail(500, "事件名称不能为空");
            body.put("eventName", name);
            if (empty(body.getString("reportTitle"))) body.put("reportTitle", name);
            if (user != null) {
                body.put("reporterId", user.getString("pid"));
                body.put("reporterName", userName(user));
            }
            body.put("reportTime", now());
            body.put("reportDate", now());
            body.put("createTime", now());
            String draftId = body.getString("temporaryStorageId");
            if (body.getIntValue("opera") == 0) {
                // a draft: kept (or updated) under its own id
                JSONObject kept = store.save("events", body);
                kept.put("temporaryStorageId", kept.getString("id"));
                return Resp.ok(kept.getString("id"));
            }
            if (!empty(draftId)) store.remove("events", draftId);
            body.remove("id");
            JSONObject kept = store.add("events", body);
            String num = "SJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + kept.getString("id");
            kept.put("num", num);
            kept.put("eventNum", num);
            kept.put("instanceId", kept.getString("id"));
            kept.put("instanceNumber", num);
            follow(store, user, num, "事件上报", body.getString("eventDesc"), body.getString("srcPicture"), body.getString("srcVideo"));
            store.add("eventTasks", map("taskInstanceId", store.newId(), "instanceId", kept.getString("id"),
                    "eventId", kept.getString("id"), "eventNum", num, "eventName", name,
                    "eventAddress", body.getString("eventAddress"), "eventDescribe", body.getString("eventDesc"),
                    "claimStatus", 0, "checkStatus", 0, "verifyStatus", 0, "date", now()));
            return Resp.ok(kept.getString("id"));
        });

        r.post("patrol/task/app/find/assigned", req -> {
            JSONObject q = req.json();
            JSONObject user = StartRoutes.userOf(store, req);
            String name = q.getString("eventName");
            String start = q.getString("startTime");
            String end = q.getString("endTime");
            List<JSONObject> rows = store.find("events", e -> {
                if (e.getIntValue("opera") != 1) return false;
                if (user != null && e.getString("reporterId") != null && !e.getString("reporterId").equals(user.getString("pid"))) return false;
                if (!empty(name) && (e.getString("eventName") == null || !e.getString("eventName").contains(name))) return false;
                if (q.get("disposalMethod") != null && !q.getString("disposalMethod").equals(e.getString("disposalMethod"))) return false;
                if (q.get("taskType") != null && !q.getString("taskType").equals(e.getString("taskType"))) return false;
                String t = e.getString("reportTime");
                if (!empty(start) && t.compareTo(start) < 0) return false;
                return empty(end) || t.compareTo(end) <= 0;
            });
            Collections.reverse(rows);
            return Resp.ok(Resp.page(rows, req));
        });

        r.get("patrol/task/app/getReportMoreCount", req -> {
            JSONObject user = StartRoutes.userOf(store, req);
            int n = store.find("events", e -> e.getIntValue("opera") == 1
                    && (user == null || user.getString("pid").equals(e.getString("reporterId")))).size();
            return Resp.ok(map("reportEventCount", n));
        });

        r.post("sys/collect/tempStatistics", req -> {
            JSONObject user = StartRoutes.userOf(store, req);
            int n = store.find("events", e -> e.getIntValue("opera") == 0
                    && (user == null || user.getString("pid").equals(e.getString("reporterId")))).size();
            return Resp.ok(map("taskTempCount", n));
        });

        r.post("patrol/task/app/getLastEvent", req -> {
            JSONObject user = StartRoutes.userOf(store, req);
            List<JSONObject> mine = store.find("events", e -> e.getIntValue("opera") == 1
                    && (user == null || user.getString("pid").equals(e.getString("reporterId"))));
            return mine.isEmpty() ? Resp.fail(500, "暂无上报记录") : Resp.ok(mine.get(mine.size() - 1));
        });

        r.get("patrol/task/app/taskTempDetail", req -> {
            JSONObject e = store.byId("events", req.param("temporaryStorageId"));
            return e == null ? Resp.fail(500, "暂存记录不存在") : Resp.ok(e);
        });

        Router.Handler byId = req -> {
            JSONObject e = store.byId("events", req.param("id"));
            return e == null ? Resp.fail(500, "事件不存在") : Resp.ok(e);
        };
        r.post("patrol/task/queryById_rjy", byId);
        r.post("patrol/task/queryById", byId);

        // ---- flow records ----
        Router.Handler follows = req -> Resp.ok(store.find("eventFollows", f -> req.param("num") != null
                && req.param("num").equals(f.getString("num"))));
        r.post("patrol/process/queryByNum_rjy", follows);
        r.post("patrol/process/queryByNum", follows);
        r.post("patrol/process/insert", req -> {
            JSONObject body = req.json();
            JSONObject user = StartRoutes.userOf(store, req);
            if (empty(body.getString("message"))) return Resp.fail(500, "说明不能为空");
            body.put("userName", userName(user));
            body.put("creatTime", now());
            body.put("handledDate", now());
            body.put("closed", true);
            return Resp.ok(store.add("eventFollows", body));
        });

        // ---- common descriptions ----
        r.post("duty/regularText/findRegularTextPage", req -> Resp.ok(Resp.page(store.list("eventDescs"), req)));

        // ---- the event as a case with its process (tasks) ----
        r.get("duty/event/getEventDetail", req -> {
            JSONObject e = store.byId("events", req.param("instanceId"));
            if (e == null) return Resp.fail(500, "事件不存在");
            JSONObject vo = map("id", e.getString("id"), "instanceID", e.getString("id"),
                    "instanceNumber", e.getString("num"), "subject", e.getString("eventName"),
                    "address", e.getString("eventAddress"), "description", e.getString("eventDesc"),
                    "rootCategoryCode", e.getString("bigTypeName"), "secondCategoryCode", e.getString("smallTypeName"),
                    "reportDate", e.getString("reportTime"), "status", e.getString("eventStatus"));
            List<JSONObject> process = new ArrayList<>();
            List<JSONObject> files = new ArrayList<>();
            for (JSONObject f : store.find("eventFollows", f -> e.getString("num").equals(f.getString("num")))) {
                process.add(map("id", f.getString("id"), "instanceID", e.getString("id"),
                        "actionName", f.getString("message"), "taskLabel", f.getString("message"),
                        "comment", f.getString("comment"), "handlerName", f.getString("userName"),
                        "postName", f.getString("postName"), "postID", f.getString("postId"),
                        "handledDate", f.getString("handledDate"), "lastModifiedDate", f.getString("creatTime"),
                        "closed", f.getBooleanValue("closed")));
                for (String key : new String[]{"srcPicture", "srcVideo"}) {
                    String urls = f.getString(key);
                    if (empty(urls)) continue;
                    for (String u : urls.split(",")) {
                        files.add(map("id", store.newId(), "url", u,
                                "fileGroup", "事件上报".equals(f.getString("message")) ? "上报" : f.getString("message")));
                    }
                }
            }
            return Resp.ok(map("caseBaseVO", vo, "processInstanceList", process, "caseAttachmentList", files));
        });

        r.post("patrol/taskEvent/claimTask", req -> {
            JSONObject task = store.first("eventTasks", "taskInstanceId", req.param("taskInstanceId"));
            if (task == null) return Resp.fail(500, "任务不存在");
            if (task.getIntValue("claimStatus") == 1) return Resp.fail(500, "任务已被认领");
            JSONObject user = StartRoutes.userOf(store, req);
            task.put("claimStatus", 1);
            task.put("claimUserId", user == null ? null : user.getString("pid"));
            return Resp.ok(true);
        });

        r.post("duty/taskEvent/completeCheckTask", req -> {
            JSONObject body = req.json();
            JSONObject task = store.first("eventTasks", "taskInstanceId", body.getString("taskInstanceId"));
            if (task == null) return Resp.fail(500, "任务不存在");
            if (task.getIntValue("claimStatus") != 1) return Resp.fail(500, "请先认领任务");
            task.put("checkStatus", body.getInteger("checkStatus"));
            JSONObject e = store.byId("events", task.getString("instanceId"));
            follow(store, StartRoutes.userOf(store, req), task.getString("eventNum"), "核查", body.getString("comment"),
                    joinUrls(body.getJSONArray("attachmentList")), null);
            if (e != null) e.put("eventStatus", "核查");
            return Resp.ok();
        });

        r.post("duty/taskEvent/completeVerifyTask", req -> {
            JSONObject body = req.json();
            JSONObject task = store.first("eventTasks", "taskInstanceId", body.getString("taskInstanceId"));
            if (task == null) return Resp.fail(500, "任务不存在");
            if (task.getIntValue("claimStatus") != 1) return Resp.fail(500, "请先认领任务");
            task.put("verifyStatus", body.getInteger("verifyStatus"));
            JSONObject e = store.byId("events", task.getString("instanceId"));
            follow(store, StartRoutes.userOf(store, req), task.getString("eventNum"), "核实", body.getString("comment"),
                    joinUrls(body.getJSONArray("attachmentList")), null);
            if (e != null) e.put("eventStatus", Integer.valueOf(1).equals(body.getInteger("verifyStatus")) ? "结案" : "核实");
            return Resp.ok();
        });

        r.post("duty/taskEvent/completeTask", req -> {
            JSONObject body = req.json();
            JSONObject e = store.byId("events", body.getString("instanceId"));
            if (e == null) return Resp.fail(500, "事件不存在");
            if (empty(body.getString("comment"))) return Resp.fail(500, "请填写处置详情");
            JSONObject task = store.first("eventTasks", "taskInstanceId", body.getString("taskInstanceId"));
            if (task != null) task.put("handleStatus", 1);
            follow(store, StartRoutes.userOf(store, req), e.getString("num"), "处置", body.getString("comment"),
                    joinUrls(body.getJSONArray("attachmentList")), null);
            e.put("eventStatus", "处置");
            return Resp.ok();
        });

        r.post("duty/taskEvent/returnTask", req -> {
            JSONObject body = req.json();
            JSONObject e = store.byId("events", body.getString("instanceId"));
            if (e == null) return Resp.fail(500, "事件不存在");
            JSONObject task = store.first("eventTasks", "taskInstanceId", body.getString("taskInstanceId"));
            if (task != null) task.put("returned", 1);
            follow(store, StartRoutes.userOf(store, req), e.getString("num"), "回退", body.getString("comment"), null, null);
            e.put("eventStatus", "回退");
            return Resp.ok();
        });

        r.post("duty/taskEvent/obsoleteIssue", req -> {
            JSONObject body = req.json();
            JSONObject e = store.byId("events", body.getString("instanceId"));
            if (e == null) return Resp.fail(500, "事件不存在");
            e.put("eventStatus", "作废");
            JSONObject task = store.first("eventTasks", "taskInstanceId", body.getString("taskInstanceId"));
            if (task != null) store.remove("eventTasks", task.getString("id"));
            return Resp.ok();
        });

        r.get("duty/event/getUserListByPostId", req -> Resp.ok(store.find("users",
                u -> req.param("postId") != null && req.param("postId").equals(u.getString("postId")))));
    }
}
