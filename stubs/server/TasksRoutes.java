package server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Backend stand-in routes of the tasks part: attendance (clock in / out), patrol forms and their
 * records, assist task forms, task lists. What the app sends is kept in the store and later reads
 * answer from it.
 *
 * Collections: "punches" (one per user and day: loginName, date, clockIn, clockOut, address...),
 * "forms" (form settings: id, name, ansInfo tree; seeded by whoever sets a form up),
 * "patrolRecords" (submitted forms: the form as sent plus id, inspectorName, inspecteDate).
 */
public class TasksRoutes {

    public static void register(Router r, Store store) {
        registerFire(r, store);
        registerTaskLists(r, store);
        registerForms(r, store);
        registerMessages(r, store);
        registerSponsorTables(r, store);
        registerAssistTasks(r, store);
        // attendance
        r.get("duty/punch/findByLogin", req -> {
            JSONObject user = StartRoutes.userOf(store, req);
            if (user == null) return Resp.status(401, Resp.fail(401, "未登录"));
            JSONObject punch = todayPunch(store, user);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("userName", user.getString("realName"));
            data.put("date", today());
            if (punch != null) {
                data.put("clockIn", punch.getString("clockIn"));
                data.put("clockOut", punch.getString("clockOut"));
            }
            return Resp.ok(data);
        });
        r.post("duty/punch/clockIn", req -> {
            JSONObject user = StartRoutes.userOf(store, req);
            if (user == null) return Resp.status(401, Resp.fail(401, "未登录"));
            if (todayPunch(store, user) != null) return Resp.fail(500, "今日已签到");
            JSONObject punch = new JSONObject(new LinkedHashMap<>());
            punch.putAll(req.json());
            punch.put("loginName", user.getString("loginName"));
            punch.put("date", today());
            punch.put("clockIn", now());
            store.add("punches", punch);
            return Resp.ok();
        });
        r.post("duty/punch/clockOut", req -> {
            JSONObject user = StartRoutes.userOf(store, req);
            if (user == null) return Resp.status(401, Resp.fail(401, "未登录"));
            JSONObject punch = todayPunch(store, user);
            if (punch == null) return Resp.fail(500, "今日未签到");
            JSONObject fields = new JSONObject();
            fields.put("clockOut", now());
            fields.put("clockOutAddress", req.json().getString("address"));
            store.update("punches", punch.get("id"), fields);
            return Resp.ok();
        });
    }

    /**
     * Fire safety inspections: "fireTasks" are the tasks (unit, form with its questions in
     * formAnsDTO.elements); each report is kept in "fireRecords" with taskObjId = the task's id,
     * the newest first in the task's history. A record sent with opera 0 is a draft.
     */
    static void registerFire(Router r, Store store) {
        r.get("patrol/fire/task/getFormById", req -> {
            String recordId = req.param("recordId");
            JSONObject found = recordId == null || recordId.isEmpty()
                    ? store.byId("fireTasks", req.param("taskObjId")) : store.byId("fireRecords", recordId);
            return found == null ? Resp.fail(500, "任务不存在") : Resp.ok(found);
        });
        r.post("patrol/fire/task/report", req -> {
            JSONObject body = req.json();
            JSONObject task = store.byId("fireTasks", body.getString("id"));
            if (task == null) return Resp.fail(500, "任务不存在");
            JSONObject user = StartRoutes.userOf(store, req);
            JSONObject record = new JSONObject(new LinkedHashMap<>());
            record.putAll(body);
            record.remove("id");
            record.put("taskObjId", task.getString("id"));
            record.put("formId", task.getString("formId"));
            record.put("creator", user == null ? null : user.getString("loginName"));
            record.put("updateTime", now());
            record.put("createTime", record.getString("updateTime"));
            store.add("fireRecords", record);
            if (body.getIntValue("opera") == 1) {
                JSONObject done = new JSONObject();
                done.put("taskStatus", "2");
                done.put("inspectRecordCount", task.getIntValue("inspectRecordCount") + 1);
                store.update("fireTasks", task.get("id"), done);
            }
            return Resp.ok(record);
        });
        r.get("patrol/fire/task/getInspectionRecord", req -> {
            String taskObjId = req.param("taskObjId");
            java.util.List<JSONObject> records = new java.util.ArrayList<>(store.find("fireRecords",
                    x -> taskObjId != null && taskObjId.equals(x.getString("taskObjId")) && x.getIntValue("opera") == 1));
            java.util.Collections.reverse(records);
            return Resp.ok(records);
        });
        r.get("patrol/fire/task/getFireById", req -> {
            String taskObjId = req.param("taskObjId");
            java.util.List<JSONObject> drafts = store.find("fireRecords",
                    x -> taskObjId != null && taskObjId.equals(x.getString("taskObjId")) && x.getIntValue("opera") == 0);
            return drafts.isEmpty() ? Resp.fail(500, "暂无暂存数据") : Resp.ok(drafts.get(drafts.size() - 1));
        });
    }

    /**
     * Task lists: "taskTicketTypes" (key, value, type) and "taskOrderTypes" are the kinds of task and
     * of ordering the lists offer; "tasks" hold ticketType, status (1 to do, 4 overdue, 2 rolled
     * back, 3 done) and taskObj (what the task is about). Counts and pages are computed from them.
     */
    static void registerTaskLists(Router r, Store store) {
        r.get("patrol/task/app/getTaskTicketTypesAndCount", req -> Resp.ok(store.list("taskTicketTypes")));
        r.get("patrol/task/app/getTaskOrderTypes", req -> Resp.ok(store.list("taskOrderTypes")));
        r.get("patrol/task/app/countByType", req -> {
            String type = req.param("type");
            JSONObject counts = new JSONObject(new LinkedHashMap<>());
            String[] names = {"needDealCount", "rollbackCount", "completeCount", "overtimeCount"};
            for (int status = 1; status <= 4; status++) {
                final int s = status;
                counts.put(names[status - 1], store.find("tasks",
                        t -> t.getString("ticketType").equals(type) && t.getIntValue("status") == s).size());
            }
            return Resp.ok(counts);
        });
        r.get("sys/sysTag/getKVByResCode", req -> Resp.ok(store.find("tags",
                t -> String.valueOf(t.getString("resCode")).equals(req.param("resCode")))));
        r.post("patrol/task/app/find/patrol", req -> {
            JSONObject body = req.json();
            String ticketType = body.getString("ticketType");
            int status = body.getIntValue("type");
            String keyword = body.getString("taskObj");
            return Resp.ok(Resp.page(store.find("tasks", t -> t.getString("ticketType").equals(ticketType)
                    && t.getIntValue("status") == status
                    && (keyword == null || keyword.isEmpty() || t.getString("taskObj").contains(keyword))), req));
        });
    }

    /**
     * Patrol and assist forms: "forms" are form settings (id, name, ansInfo); submitted forms are
     * kept in "patrolRecords" (the form as sent, with its inspector and date), which the record
     * pages and the record detail read back.
     */
    static void registerForms(Router r, Store store) {
        r.get("sys/formAns/getFromSettingBySuitableAndFormId", req -> {
            JSONObject form = store.byId("forms", req.param("formId"));
            return form == null ? Resp.fail(500, "表单不存在") : Resp.ok(form);
        });
        Router.Handler submit = req -> {
            JSONObject body = req.json();
            JSONObject user = StartRoutes.userOf(store, req);
            JSONObject record = new JSONObject(new LinkedHashMap<>());
            record.putAll(body);
            record.put("formId", body.getString("id"));
            record.remove("id");
            record.put("inspectorName", user == null ? null : user.getString("realName"));
            record.put("inspecteDate", now());
            record.put("isCheck", body.getIntValue("opera") == 1);
            return Resp.ok(store.add("patrolRecords", record));
        };
        r.post("sys/formAns/submitSponsor", submit);
        r.post("sys/formAns/submit", submit);
        r.get("sys/formAns/getFormInfo", req -> {
            JSONObject record = store.byId("patrolRecords", req.param("inspectionId"));
            return record == null ? Resp.fail(500, "记录不存在") : Resp.ok(record);
        });
        r.post("patrol/inspection/record/page", req -> {
            String objId = req.param("inspecteObjId");
            java.util.List<JSONObject> records = new java.util.ArrayList<>(store.find("patrolRecords",
                    x -> objId == null || objId.equals(x.getString("inspecteObjId"))));
            java.util.Collections.reverse(records);
            return Resp.ok(Resp.page(records, req));
        });
    }

    /**
     * The message center: a user's messages are kept in "messages:&lt;pid&gt;" (as the home part keeps
     * them for its unread count); isRead "1" (and read true) once read.
     */
    static void registerMessages(Router r, Store store) {
        r.post("message/msg/getPage", req -> Resp.ok(Resp.page(store.list("messages:" + HomeRoutes.userKey(store, req)), req)));
        r.post("message/msg/read", req -> {
            String ids = "," + req.param("ids") + ",";
            for (JSONObject m : store.list("messages:" + HomeRoutes.userKey(store, req))) {
                if (ids.contains("," + m.getString("id") + ",")) markRead(m);
            }
            return Resp.ok();
        });
        r.post("message/msg/readAll", req -> {
            store.list("messages:" + HomeRoutes.userKey(store, req)).forEach(TasksRoutes::markRead);
            return Resp.ok();
        });
        r.post("message/msg/delete", req -> {
            String ids = "," + req.param("ids") + ",";
            String coll = "messages:" + HomeRoutes.userKey(store, req);
            for (JSONObject m : store.find(coll, m -> ids.contains("," + m.getString("id") + ","))) {
                store.remove(coll, m.get("id"));
            }
            return Resp.ok();
        });
        r.post("message/msg/deleteAll", req -> {
            String coll = "messages:" + HomeRoutes.userKey(store, req);
            for (JSONObject m : store.find(coll, m -> true)) store.remove(coll, m.get("id"));
            return Resp.ok();
        });
    }

    /**
     * Sponsor (table) assist tasks: "sponsorFields" hold each task's fields (taskId, name, type,
     * required, sorted, answerList); a save writes the sent fields back over them, so the task opens
     * again with its answers.
     */
    static void registerSponsorTables(Router r, Store store) {
        r.get("patrol/tableTask/getFillDetailByTaskId", req -> Resp.ok(store.find("sponsorFields",
                f -> String.valueOf(f.getString("taskId")).equals(req.param("taskId")))));
        r.post("patrol/tableTask/saveTableSponsor", req -> {
            JSONObject body = req.json();
            com.alibaba.fastjson.JSONArray sent = body.getJSONArray("fieldDtos");
            if (sent == null || sent.isEmpty()) return Resp.fail(500, "没有填报内容");
            for (int i = 0; i < sent.size(); i++) {
                JSONObject field = sent.getJSONObject(i);
                field.put("taskId", body.getString("taskId"));
                store.save("sponsorFields", field);
            }
            return Resp.ok(true);
        });
    }

    /**
     * Assist tasks: "assistTasks" (id, name, content, startTime, endTime, objAddress, orgName, status:
     * 0 waiting to be claimed, 3 claimed; reckonCount people needed, rlCount claimed so far). A claim
     * records the claimer and counts it; a task with enough people leaves the claim list.
     */
    static void registerAssistTasks(Router r, Store store) {
        r.get("patrol/co_sponsor_task/co-sponsor-task/listByClaim2", req -> {
            String keyword = req.param("address");
            return Resp.ok(Resp.page(store.find("assistTasks", t -> t.getIntValue("status") == 0
                    && (keyword == null || keyword.isEmpty() || String.valueOf(t.getString("objAddress")).contains(keyword))), req));
        });
        r.get("patrol/task/user/rollbackCount", req -> {
            JSONObject counts = new JSONObject();
            counts.put("count", store.find("assistTasks", t -> t.getIntValue("status") == 5).size());
            return Resp.ok(counts);
        });
        r.get("patrol/task/user/detail", req -> {
            JSONObject task = store.byId("assistTasks", req.param("taskObjId"));
            return task == null ? Resp.fail(500, "任务不存在") : Resp.ok(task);
        });
        r.post("patrol/task/user/assign", req -> {
            JSONObject body = req.json();
            JSONObject task = store.byId("assistTasks", body.getString("taskObjId"));
            if (task == null) return Resp.fail(500, "任务不存在");
            JSONObject user = StartRoutes.userOf(store, req);
            JSONObject claim = new JSONObject(new LinkedHashMap<>());
            claim.putAll(body);
            claim.put("receiveName", user == null ? null : user.getString("realName"));
            store.add("assistClaims", claim);
            int claimed = task.getIntValue("rlCount") + 1;
            JSONObject fields = new JSONObject();
            fields.put("rlCount", claimed);
            if (claimed >= task.getIntValue("reckonCount")) fields.put("status", 3);
            store.update("assistTasks", task.get("id"), fields);
            return Resp.ok(claim);
        });
        r.get("patrol/task/user/getRecordList", req -> Resp.ok(store.find("patrolRecords",
                x -> String.valueOf(x.getString("inspecteObjId")).equals(req.param("recordId")))));
    }

    static void markRead(JSONObject message) {
        message.put("isRead", "1");
        message.put("read", true);
    }

    static JSONObject todayPunch(Store store, JSONObject user) {
        String name = user.getString("loginName");
        String day = today();
        return store.find("punches", p -> name.equals(p.getString("loginName")) && day.equals(p.getString("date")))
                .stream().findFirst().orElse(null);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
