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
