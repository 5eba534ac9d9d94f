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
 * Backend stand-in routes of the events part (uploads are HomeRoutes' duty/fileUpload/upload): event report (save, drafts, history,
 * detail), the flow records of an event, common descriptions, and the task flow of an event
 * (claim, check, handle, verify, return, void); event types and items (eventTypes.json), leaders'
 * lists, report audit, supervision; the city-management system's calls on its own address
 * (fsum.api/api/ecology/..., class list in cityClasses.json) and the city drafts.
 *
 * Collections: "events" (reports and drafts; a draft has opera 0), "eventFollows" (flow records by
 * event num), "eventTasks" (one task per reported event, by taskInstanceId), "eventDescs",
 * "regularItems", "supervisions", "cityEvents", "cityFlows", "cityPoints", "cityDrafts", "cityLogs".
 * An event's eventStatus is the number the task list's tabs send (待办 1, 回退 2, 完成 3, 超期 4); a void event is 5.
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

    /** A date bound with no day: a blank date field sends only the time the app adds to it (" 23:59:59"). */
    static boolean undated(String bound) {
        return empty(bound) || bound.startsWith(" ");
    }

    static String userName(JSONObject user) {
        if (user == null) return null;
        return user.getString("realName") != null ? user.getString("realName") : user.getString("loginName");
    }

    /** A flow record of the event with this num. */
    static JSONObject follow(Store store, JSONObject user, String num, String message, String comment,
                             String pictures, String videos) {
        return store.add("eventFollows", map("num", num, "message", message, "comment", comment,
                "userName", userName(user), "handlingOUName", user == null ? null : user.getString("orgName"),
                "postName", user == null ? null : user.getString("postName"), "postId", user == null ? null : user.getString("postId"),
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
            // 事件类型 and 事件来源 of the leaders' lists: the report's kind (the app's taskType codes) and its reporter
            String[] modes = {"线索上报", "要情上报", "一般事件上报"};
            int mode = body.getIntValue("taskType");
            body.put("reportModeName", mode >= 0 && mode < modes.length ? modes[mode] : null);
            body.put("sourceName", body.getString("reporterName"));
            body.put("createTime", now());
            String draftId = body.getString("temporaryStorageId");
            if (body.getIntValue("opera") == 0) {
                // a draft: kept (or updated) under its own id
                if (empty(body.getString("id"))) body.put("id", store.newId());
                body.put("temporaryStorageId", body.getString("id"));
                return Resp.ok(store.save("events", body).getString("id"));
            }
            if (!empty(draftId)) store.remove("events", draftId);
            // the record is whole, with its flow step and task, before other requests can read it
            String id = store.newId();
            String num = "SJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
            body.put("id", id);
            body.put("num", num);
            body.put("eventNum", num);
            body.put("instanceId", id);
            body.put("instanceNumber", num);
            follow(store, user, num, "事件上报", body.getString("eventDesc"), body.getString("srcPicture"), body.getString("srcVideo"));
            store.add("eventTasks", map("taskInstanceId", store.newId(), "instanceId", id,
                    "eventId", id, "eventNum", num, "eventName", name,
                    "eventAddress", body.getString("eventAddress"), "eventDescribe", body.getString("eventDesc"),
                    "claimStatus", 0, "checkStatus", 0, "verifyStatus", 0, "date", now()));
            store.add("events", body);
            return Resp.ok(id);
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
                if (!undated(start) && t.compareTo(start) < 0) return false;
                return undated(end) || t.compareTo(end) <= 0;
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

        // the temporary box's counts: the user's collection, patrol, event and city drafts, as its lists show them
        r.post("sys/collect/tempStatistics", req -> Resp.ok(map("collectTempCount", MapsRoutes.drafts(store, req, null, null).size(),
                "inspectTempCount", TasksRoutes.patrolDrafts(store, req, null).size(), "taskTempCount", TasksRoutes.drafts(store, req, "events").size(),
                "digitalTempCount", TasksRoutes.drafts(store, req, "cityDrafts").size())));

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
            // the text sent is the step's 办理意见 (comment); the step is named by its action (0 补充, 1 办理, 2 回退, 3 核查, 4 核实)
            String[] steps = {"事件补充", "事件办理", "回退", "核查", "核实"};
            int action = body.getIntValue("actionType");
            body.put("comment", body.getString("message"));
            body.put("message", action >= 0 && action < steps.length ? steps[action] : "事件补充");
            body.put("userName", userName(user));
            body.put("handlingOUName", user == null ? null : user.getString("orgName"));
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
                    "reportDate", e.getString("reportTime"), "status", e.getString("eventStatus"),
                    "reportMode", e.getString("reportModeName"));
            List<JSONObject> process = new ArrayList<>();
            List<JSONObject> files = new ArrayList<>();
            for (JSONObject f : store.find("eventFollows", f -> e.getString("num").equals(f.getString("num")))) {
                process.add(map("id", f.getString("id"), "instanceID", e.getString("id"),
                        "actionName", f.getString("message"), "taskLabel", f.getString("message"),
                        "comment", f.getString("comment"), "handlerName", f.getString("userName"), "handlingOUName", f.getString("handlingOUName"),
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
            if (e != null) e.put("eventStatus", 1);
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
            if (e != null) e.put("eventStatus", Integer.valueOf(1).equals(body.getInteger("verifyStatus")) ? 3 : 2);
            return Resp.ok();
        });

        r.post("duty/taskEvent/completeTask", req -> {
            JSONObject body = req.json();
            JSONObject e = store.byId("events", body.getString("instanceId"));
            if (e == null) return Resp.fail(500, "事件不存在");
            if (empty(body.getString("comment"))) return Resp.fail(500, "请填写处置详情");
            JSONObject task = store.first("eventTasks", "taskInstanceId", body.getString("taskInstanceId"));
            if (task != null) task.putAll(map("handleStatus", 1, "dealTime", now()));
            follow(store, StartRoutes.userOf(store, req), e.getString("num"), "处置", body.getString("comment"),
                    joinUrls(body.getJSONArray("attachmentList")), null);
            e.put("eventStatus", 3);
            return Resp.ok();
        });

        r.post("duty/taskEvent/returnTask", req -> {
            JSONObject body = req.json();
            JSONObject e = store.byId("events", body.getString("instanceId"));
            if (e == null) return Resp.fail(500, "事件不存在");
            JSONObject task = store.first("eventTasks", "taskInstanceId", body.getString("taskInstanceId"));
            if (task != null) task.put("returned", 1);
            follow(store, StartRoutes.userOf(store, req), e.getString("num"), "回退", body.getString("comment"), null, null);
            e.put("eventStatus", 2);
            return Resp.ok();
        });

        r.post("duty/taskEvent/obsoleteIssue", req -> {
            JSONObject body = req.json();
            JSONObject e = store.byId("events", body.getString("instanceId"));
            if (e == null) return Resp.fail(500, "事件不存在");
            e.put("eventStatus", 5);
            JSONObject task = store.first("eventTasks", "taskInstanceId", body.getString("taskInstanceId"));
            if (task != null) store.remove("eventTasks", task.getString("id"));
            return Resp.ok();
        });

        registerCity(r, store);
        registerMore(r, store);
        registerSimple(r, store);

        r.get("duty/event/getUserListByPostId", req -> Resp.ok(store.find("users",
                u -> req.param("postId") != null && req.param("postId").equals(u.getString("postId")))));
    }

    // ---- city management (its own address: the app sends these to the same stand-in) ----

    /** The city-management system's answer: {"status":true,"code":0,"msg":"","data":..}. */
    static JSONObject cityOk(Object data) {
        return map("status", true, "code", 0, "msg", "", "data", data);
    }

    static JSONObject cityFail(String msg) {
        return map("status", false, "code", 500, "msg", msg, "data", null);
    }

    static JSONObject findClass(JSONArray tree, String id) {
        for (int i = 0; tree != null && i < tree.size(); i++) {
            JSONObject c = tree.getJSONObject(i);
            if (id != null && id.equals(c.getString("id"))) return c;
            JSONObject in = findClass(c.getJSONArray("children"), id);
            if (in != null) return in;
        }
        return null;
    }

    static void registerCity(Router r, Store store) {
        JSONArray classes = (JSONArray) Store.readData("cityClasses.json");
        String api = "fsum.api/api/ecology/";

        r.get("patrol/cityManager/token", req -> {
            JSONObject user = StartRoutes.userOf(store, req);
            if (user == null) return Resp.fail(401, "未登录");
            String token = "city-" + user.getString("loginName");
            store.put("cityToken:" + token, user.getString("loginName"));
            return Resp.ok(token);
        });
        r.post("patrol/cityManager/eventReport", req -> Resp.ok(store.add("cityLogs", req.json()).getString("id")));
        // the city-management area of a post's area: the grid (maps.json) of that area or village names the village
        r.get("grid/gridNew/queryCityManagerArea", req -> {
            String code = req.param("areaCode");
            JSONObject village = null;
            for (Object o : MapsRoutes.data().getJSONArray("grids")) {
                JSONObject g = (JSONObject) o;
                if (village == null && code != null && (code.equals(g.getString("areaCode")) || code.equals(g.getString("villageCode")))) {
                    village = map("areaId", g.getString("villageCode"), "areaName", g.getString("villageName"));
                }
            }
            return Resp.ok(map("areaCode", code, "areaName", req.param("areaName"), "village", village));
        });

        // the class list, flat (type 0 index, 1 big, 2 small, each under its parentId); a small class's items (type 3)
        r.get(api + "GetClassData", req -> cityOk(classes.stream().filter(c -> ((JSONObject) c).getIntValue("type") < 3).toArray()));
        r.get(api + "GetSmallClassExData", req -> cityOk(classes.stream().filter(c -> ((JSONObject) c).getIntValue("type") == 3
                && ((JSONObject) c).getString("parentId").equals(req.param("smallId"))).toArray()));

        r.post(api + "PostFiles", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (Req.Part part : req.files()) {
                JSONObject f = store.saveFile(part);
                out.add(map("fileId", f.getString("id"), "fileName", f.getString("name"),
                        "filePath", "/fsum.attach/Handlers/GetFileHandler.aspx?FID=" + f.getString("id")));
            }
            return out.isEmpty() ? cityFail("没有上传文件") : cityOk(out);
        });
        r.get("fsum.attach/Handlers/GetFileHandler.aspx", req -> {
            byte[] b = store.fileBytes(req.param("FID"));
            return b != null ? b : Resp.status(404, cityFail("no such file"));
        });

        r.post(api + "ReportUmEvent", req -> {
            JSONObject body = req.json();
            if (empty(body.getString("classSmallExId"))) return cityFail("请选择事件类型");
            if (empty(body.getString("address"))) return cityFail("请选择事发地点");
            body.put("createTime", now());
            body.put("state", 0);
            JSONObject kept = store.add("cityEvents", body);
            store.add("cityFlows", map("evtId", kept.getString("id"), "activitY_NAME", "上报", "state", 1,
                    "iN_DATE", now(), "finisheD_DATE", now(), "operatoR_NAME", body.getString("reporter"),
                    "opinion", body.getString("desc"), "attachs", 0));
            return cityOk(kept.getString("id"));
        });
        r.post(api + "SendObPoint", req -> cityOk(store.add("cityPoints", req.json()).getString("id")));

        Router.Handler list = req -> {
            JSONObject q = req.json();
            String key = q.getString("keyWord");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : store.list("cityEvents")) {
                if (!empty(q.getString("obLoginName")) && e.getString("reporteNum") != null
                        && !q.getString("obLoginName").equals(e.getString("reporteNum"))) continue;
                if (!empty(key) && (e.getString("desc") == null || !e.getString("desc").contains(key))) continue;
                JSONObject big = findClass(classes, e.getString("classBigId"));
                JSONObject small = findClass(classes, e.getString("classSmallId"));
                rows.add(map("evenT_ID", e.getString("id"), "workfloW_ACTIVITY_INSTANCE_ID", e.getString("id"),
                        "evenT_TITLE", "CG" + e.getString("id"),
                        "evenT_DESC", e.getString("desc"), "evenT_POSITION", e.getString("address"),
                        "big_class_name", big == null ? null : big.getString("name"),
                        "small_class_name", small == null ? null : small.getString("name"),
                        "event_type_name", e.getString("classTypeName"), "evenT_START_TIME", e.getString("createTime"),
                        "activitY_NAME", e.getIntValue("state") == 0 ? "待派遣" : e.getIntValue("state") == 1 ? "已派遣" : "已退回"));
            }
            Collections.reverse(rows);
            int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 10;
            int index = Math.max(1, q.getIntValue("pageIndex"));
            int from = Math.min(rows.size(), (index - 1) * size);
            return cityOk(map("recordCount", rows.size(), "data", rows.subList(from, Math.min(rows.size(), from + size))));
        };
        r.post(api + "GetEvtList", list);
        r.post(api + "GetObHSHC", list);

        r.post(api + "GetFileList", req -> {
            JSONObject e = store.byId("cityEvents", req.param("evtId"));
            if (e == null) return cityFail("事件不存在");
            List<JSONObject> files = new ArrayList<>();
            JSONArray src = e.getJSONArray("fileData");
            for (int i = 0; src != null && i < src.size(); i++) {
                files.add(map("fileUrl", "/fsum.attach/Handlers/GetFileHandler.aspx?FID=" + src.getJSONObject(i).getString("fileId"), "usage", 0));
            }
            JSONArray handled = e.getJSONArray("handleFileData");
            for (int i = 0; handled != null && i < handled.size(); i++) {
                files.add(map("fileUrl", "/fsum.attach/Handlers/GetFileHandler.aspx?FID=" + handled.getJSONObject(i).getString("fileId"), "usage", 3));
            }
            return cityOk(files);
        });
        r.post(api + "GetFlowList", req -> cityOk(store.find("cityFlows", f -> f.getString("evtId").equals(req.param("evtId")))));

        r.post(api + "SendHSHC", req -> cityStep(store, req, 1, "派遣"));
        r.post(api + "RobackHSHC", req -> cityStep(store, req, 2, "退回"));
    }

    /** Dispatch or send back a city event: its state changes and a flow record is kept. */
    static JSONObject cityStep(Store store, Req req, int state, String name) {
        JSONObject body = req.json();
        String id = body.getString("curWfActInstId") != null ? body.getString("curWfActInstId") : body.getString("evtId");
        JSONObject e = store.byId("cityEvents", id);
        if (e == null) return cityFail("事件不存在");
        e.put("state", state);
        store.add("cityFlows", map("evtId", id, "activitY_NAME", name, "state", 1, "iN_DATE", now(),
                "finisheD_DATE", now(), "opinion", body.getString("opinion"), "attachs", 0));
        return cityOk(true);
    }

    /** Routes of the other event screens: descriptions, common matters, event types, leader lists, audit, supervision. */
    static void registerMore(Router r, Store store) {
        JSONArray types = (JSONArray) Store.readData("eventTypes.json");

        r.post("duty/regularText/addRegularText", req -> {
            JSONObject body = req.json();
            if (empty(body.getString("regularText"))) return Resp.fail(500, "请输入描述内容");
            return Resp.ok(store.add("eventDescs", body).getString("id"));
        });
        r.post("duty/regularText/deleteRegularTextById", req -> store.remove("eventDescs", req.param("id"))
                ? Resp.ok() : Resp.fail(500, "描述不存在"));

        r.post("duty/regularItem/findRegularItemPage", req -> Resp.ok(Resp.page(store.list("regularItems"), req)));
        // a regular item is kept with its item's big and small types, as the item routes give them
        r.post("duty/regularItem/addRegularItem", req -> {
            JSONObject body = req.json();
            for (JSONObject it : items(types, null, body.getString("itemId"))) {
                for (String k : new String[]{"bigTypeId", "bigTypeName", "smallTypeId", "smallTypeName"}) body.put(k, it.get(k));
            }
            return Resp.ok(store.add("regularItems", body).getString("id"));
        });
        r.post("duty/regularItem/deleteRegularItemById", req -> store.remove("regularItems", req.param("id"))
                ? Resp.ok() : Resp.fail(500, "事项不存在"));

        // event types: big types with their small types; the items of a small type
        r.get("duty/itemCategory/selectFrontTwoCategory", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                JSONObject big = types.getJSONObject(i);
                List<JSONObject> smalls = new ArrayList<>();
                JSONArray cs = big.getJSONArray("children");
                for (int j = 0; j < cs.size(); j++) {
                    JSONObject sm = cs.getJSONObject(j);
                    smalls.add(map("id", sm.getString("id"), "label", sm.getString("label"), "code", sm.getString("code")));
                }
                out.add(map("id", big.getString("id"), "label", big.getString("label"), "code", big.getString("code"), "children", smalls));
            }
            return Resp.ok(out);
        });
        r.get("duty/itemIngrid/findItemIngridBySmallType", req -> Resp.ok(items(types, req.param("smallType"), null)));
        r.get("duty/itemIngrid/getItemIngridById", req -> {
            List<JSONObject> found = items(types, null, req.param("id"));
            return found.isEmpty() ? Resp.fail(500, "事项不存在") : Resp.ok(found.get(0));
        });

        // leaders' lists: every reported event, newest first, by name and time
        Router.Handler reported = req -> {
            JSONObject q = req.json();
            String text = q.getString("text") != null ? q.getString("text") : q.getString("eventName");
            List<JSONObject> rows = store.find("events", e -> e.getIntValue("opera") == 1
                    && (empty(text) || (e.getString("eventName") != null && e.getString("eventName").contains(text))));
            Collections.reverse(rows);
            return Resp.ok(Resp.page(rows, req));
        };
        r.post("patrol/task/findReportEventByGridCodePage", reported);
        r.post("patrol/task/findDifferentTypeEventPage", reported);
        r.post("patrol/task/findReportEventPage", reported);
        r.post("data/org/event/getOrgEventPage", reported);

        // report audit: by the audit status asked ("0" not yet audited, "1" valid, "2" invalid; all when none), an audit sets 1 or 2
        r.post("wx/eventReportMid/findEventReportExaminePage", req -> {
            List<JSONObject> rows = reportsToAudit(store, req.json().getString("status"));
            Collections.reverse(rows);
            return Resp.ok(Resp.page(rows, req));
        });
        r.post("wx/eventReportMid/getReportMidDetailById", req -> {
            JSONObject e = store.byId("events", req.param("id"));
            return e == null ? Resp.fail(500, "事件不存在") : Resp.ok(e);
        });
        r.post("wx/eventReportMid/getEventReportMidProcess", req -> {
            JSONObject e = store.byId("events", req.param("id"));
            if (e == null) return Resp.fail(500, "事件不存在");
            return Resp.ok(store.find("eventFollows", f -> e.getString("num").equals(f.getString("num"))));
        });
        r.post("wx/eventReportMid/auditor", req -> {
            JSONObject body = req.json();
            JSONObject e = store.byId("events", body.getString("eventId"));
            if (e == null) return Resp.fail(500, "事件不存在");
            String status = body.getString("status");
            if (!"1".equals(status) && !"2".equals(status)) return Resp.fail(500, "审核状态有误");
            for (String k : body.keySet()) {
                if (!"eventId".equals(k)) e.put(k, body.get(k));
            }
            follow(store, StartRoutes.userOf(store, req), e.getString("num"), "1".equals(status) ? "审核通过" : "审核无效",
                    body.getString("comment"), null, null);
            return Resp.ok(true);
        });

        // supervision of events
        r.post("duty/supervise/saveSupervise", req -> {
            JSONObject body = req.json();
            if (empty(body.getString("instanceId"))) return Resp.fail(500, "督办事件不能为空");
            JSONObject user = StartRoutes.userOf(store, req);
            body.put("createTime", now());
            body.put("superviseUserName", userName(user));
            return Resp.ok(store.add("supervisions", body).getString("id"));
        });
        r.post("duty/supervise/pageSupervise", req -> {
            List<JSONObject> rows = store.list("supervisions");
            Collections.reverse(rows);
            return Resp.ok(Resp.page(rows, req));
        });
        r.get("duty/supervise/getByInstanceId", req -> {
            JSONObject s = store.byId("supervisions", req.param("id"));
            if (s == null) s = store.first("supervisions", "instanceId", req.param("id"));
            return s == null ? Resp.fail(500, "督办记录不存在") : Resp.ok(s);
        });

        // city-management drafts
        r.post("patrol/task/app/assigned/city/tempSave", req -> {
            JSONObject body = req.json();
            JSONObject user = StartRoutes.userOf(store, req);
            if (user != null) body.put("reporterId", user.getString("pid"));
            body.put("tempTime", now());
            if (empty(body.getString("id"))) body.put("id", store.newId());
            body.put("temporaryStorageId", body.getString("id"));
            return Resp.ok(store.save("cityDrafts", body).getString("id"));
        });
        r.get("patrol/task/app/city/taskTempDetail", req -> {
            JSONObject d = store.byId("cityDrafts", req.param("temporaryStorageId"));
            return d == null ? Resp.fail(500, "暂存记录不存在") : Resp.ok(d);
        });
        r.post("patrol/task/app/deletedCollectTemp", req -> store.remove("cityDrafts", req.json().getString("temporaryStorageId"))
                ? Resp.ok() : Resp.fail(500, "暂存记录不存在"));
    }

    /**
     * The simple handling of a reported event (EventDetailActivity): its detail with the handling steps kept so far
     * (processType SB = reported up, WC = handled, BOHUI = sent back), and those three steps.
     */
    static void registerSimple(Router r, Store store) {
        r.get("event/report/getEventResponseById/{eventId}", req -> {
            JSONObject e = store.byId("events", req.param("eventId"));
            if (e == null) return Resp.fail(500, "事件不存在");
            List<JSONObject> steps = new ArrayList<>();
            for (JSONObject f : store.find("eventFollows", f -> f.getString("processType") != null
                    && e.getString("id").equals(f.getString("eventId")))) {
                steps.add(map("id", f.getString("id"), "eventId", e.getString("id"), "processType", f.getString("processType"),
                        "remark", f.getString("comment"), "userName", f.getString("userName"), "createTime", f.getString("creatTime")));
            }
            return Resp.ok(map("id", e.getString("id"), "smallTypeName", e.getString("smallTypeName"),
                    "bigTypeName", e.getString("bigTypeName"), "startTime", e.getString("reportTime"),
                    "address", e.getString("eventAddress"), "describe", e.getString("eventDesc"),
                    "warnLevel", e.getString("eventLevel"), "picPath", e.getString("srcPicture"),
                    "videoPath", e.getString("srcVideo"), "eventCommentList", steps));
        });
        r.post("event/transact/simpleTransact", req -> simpleStep(store, req, "WC", "处置", 3));
        r.post("event/transact/sendBack", req -> simpleStep(store, req, "BOHUI", "回退", 2));
        r.post("event/report/simpleReport", req -> simpleStep(store, req, "SB", "上报上一级", 1));
    }

    /** The reports of the report audit (兼职上报审核): the reported events of this audit status ("0" not yet audited; all when none). */
    static List<JSONObject> reportsToAudit(Store store, String status) {
        return store.find("events", e -> e.getIntValue("opera") == 1
                && (empty(status) || status.equals(empty(e.getString("status")) ? "0" : e.getString("status"))));
    }

    /** One simple handling step of an event: kept as its flow record, the event's status follows it. */
    static JSONObject simpleStep(Store store, Req req, String processType, String status, int eventStatus) {
        JSONObject body = req.json();
        JSONObject e = store.byId("events", body.getString("eventId"));
        if (e == null) return Resp.fail(500, "事件不存在");
        JSONObject f = follow(store, StartRoutes.userOf(store, req), e.getString("num"), status, body.getString("content"),
                body.getString("picPath"), body.getString("videoPath"));
        f.put("eventId", e.getString("id"));
        f.put("processType", processType);
        e.put("eventStatus", eventStatus);
        return Resp.ok();
    }

    /** Items of a small type (or the item with this id), with their big and small type names. */
    static List<JSONObject> items(JSONArray types, String smallType, String itemId) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            JSONObject big = types.getJSONObject(i);
            JSONArray cs = big.getJSONArray("children");
            for (int j = 0; j < cs.size(); j++) {
                JSONObject sm = cs.getJSONObject(j);
                JSONArray its = sm.getJSONArray("items");
                for (int k = 0; its != null && k < its.size(); k++) {
                    JSONObject it = its.getJSONObject(k);
                    if ((smallType != null && smallType.equals(sm.getString("id"))) || (itemId != null && itemId.equals(it.getString("id")))) {
                        JSONObject o = map("bigTypeId", big.getString("id"), "bigTypeName", big.getString("label"),
                                "smallTypeId", sm.getString("id"), "smallTypeName", sm.getString("label"));
                        o.putAll(it);
                        out.add(o);
                    }
                }
            }
        }
        return out;
    }
}
