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
 * "forms" (form settings: id, name, inspecteObjCode the tag codes it is for, ansInfo tree; tasks.json
 * ships those of the shipped tasks' patrols), "tasks" (the users' task tickets, see registerTaskLists), "assistTasks",
 * "rollbacks" (see registerAssistTasks and registerRollbacks),
 * "patrolRecords" (submitted forms: the form as sent plus id, inspectorName, inspecteDate); a form
 * submitted (opera 1) for a task (taskId) moves that task of "tasks" to done (status 3).
 */
public class TasksRoutes {

    public static void register(Router r, Store store) {
        JSONObject seed = (JSONObject) Store.readData("tasks.json");
        long dayEnd = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
        // "records": the collected records of the shipped tasks' objects, kept in the maps part's "collect"
        for (String coll : new String[]{"taskTicketTypes", "taskOrderTypes", "tasks", "forms", "records"}) {
            for (Object o : seed.getJSONArray(coll)) {
                if ("tasks".equals(coll)) ((JSONObject) o).putIfAbsent("taskDate", HomeRoutes.day());   // issued the day the stand-in starts
                if ("records".equals(coll)) ((JSONObject) o).putIfAbsent("update_time", now());
                if ("forms".equals(coll)) formItems((JSONObject) o).forEach(i -> i.putIfAbsent("itemTime", dayEnd));   // the items are due that day
                store.add("records".equals(coll) ? "collect" : coll, (JSONObject) o);
            }
        }
        registerFire(r, store);
        registerTaskLists(r, store);
        registerForms(r, store);
        registerMessages(r, store);
        registerSponsorTables(r, store);
        registerAssistTasks(r, store);
        registerRollbacks(r, store);
        registerCollect(r, store);
        registerInventory(r, store);
        registerDrafts(r, store);
        registerTodayAndLeaderTasks(r, store);
        registerOrgMembers(r, store);
        registerAttendanceList(r, store);
        registerMajorTasks(r, store);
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
            if (body.getIntValue("opera") == 1) {
                JSONObject done = new JSONObject();
                done.put("taskStatus", "2");
                done.put("inspectRecordCount", task.getIntValue("inspectRecordCount") + 1);
                store.update("fireTasks", task.get("id"), done);
            }
            store.add("fireRecords", record);
            return Resp.ok(record);
        });
        r.get("patrol/fire/task/getInspectionRecord", req -> {
            String taskObjId = req.param("taskObjId");
            java.util.List<JSONObject> records = new java.util.ArrayList<>(store.find("fireRecords",
                    x -> taskObjId != null && taskObjId.equals(x.getString("taskObjId")) && x.getIntValue("opera") == 1));
            java.util.Collections.reverse(records);
            return Resp.ok(records);
        });
        // the fire task pool: the tasks of the statuses asked (0 new, 1 drafted, 2 done, 3 overdue) by unit
        r.post("patrol/fire/task/fireTaskPoolPage", req -> {
            JSONObject q = req.json();
            java.util.List<Object> statuses = q.getJSONArray("taskStatusList") == null ? new java.util.ArrayList<>() : q.getJSONArray("taskStatusList");
            String keyword = q.getString("keyword");
            return Resp.ok(Resp.page(store.find("fireTasks", t -> statuses.contains(String.valueOf(t.getIntValue("taskStatus")))
                    && (keyword == null || keyword.isEmpty() || (t.getString("unitName") + t.getString("unitAddress")).contains(keyword))), req));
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
     * back, 3 done) and taskObj (what the task is about; taskObjId, catalog its record, taskObjX/Y
     * where it is; a daily patrol's comments its check items); a ticket
     * sent to one person (receiveId) is listed to that person only. The check (2) and verify (3)
     * lists add the events' tasks (see eventTickets). Counts and pages are computed from them.
     * Seeded from tasks.json; a task without taskDate is issued the day the stand-in starts.
     */
    static void registerTaskLists(Router r, Store store) {
        r.get("patrol/task/app/getTaskTicketTypesAndCount", req -> Resp.ok(store.list("taskTicketTypes")));
        r.get("patrol/task/app/getTaskOrderTypes", req -> Resp.ok(store.list("taskOrderTypes")));
        // the standing book: each kind of task with how many of the user's tasks of it are done, of all
        r.get("patrol/task/app/findCompleteCount", req -> {
            java.util.List<JSONObject> out = new java.util.ArrayList<>();
            for (JSONObject type : store.list("taskTicketTypes")) {
                JSONObject counted = new JSONObject(new LinkedHashMap<>());
                counted.putAll(type);
                java.util.List<JSONObject> all = tickets(store, StartRoutes.userOf(store, req), type.getString("key"));
                counted.put("total", all.size());
                counted.put("completeCount", all.stream().filter(t -> t.getIntValue("status") == 3).count());
                out.add(counted);
            }
            return Resp.ok(out);
        });
        r.get("patrol/task/app/countByType", req -> {
            java.util.List<JSONObject> mine = tickets(store, StartRoutes.userOf(store, req), req.param("type"));
            JSONObject counts = new JSONObject(new LinkedHashMap<>());
            String[] names = {"needDealCount", "rollbackCount", "completeCount", "overtimeCount"};
            for (int status = 1; status <= 4; status++) {
                final int s = status;
                counts.put(names[status - 1], mine.stream().filter(t -> t.getIntValue("status") == s).count());
            }
            return Resp.ok(counts);
        });
        r.get("sys/sysTag/getKVByResCode", req -> {
            java.util.List<JSONObject> tags = store.find("tags", t -> String.valueOf(t.getString("resCode")).equals(req.param("resCode")));
            Object kept = MapsRoutes.data().getJSONObject("tags").get(req.param("resCode"));
            return Resp.ok(!tags.isEmpty() || kept == null ? tags : kept);
        });
        r.post("patrol/task/app/find/patrol", req -> {
            JSONObject body = req.json();
            String ticketType = body.getString("ticketType");
            int status = body.getIntValue("type");
            String keyword = body.getString("taskObj");
            java.util.List<JSONObject> rows = tickets(store, StartRoutes.userOf(store, req), ticketType);
            rows.removeIf(t -> t.getIntValue("status") != status || !(keyword == null || keyword.isEmpty() || String.valueOf(t.getString("taskObj")).contains(keyword)));
            return Resp.ok(Resp.page(rows, req));
        });
    }

    /** The user's tickets of a kind (with their time left): those of "tasks" sent to them or to no one; for check, verify and 上报回退, the events' tasks too. */
    static java.util.List<JSONObject> tickets(Store store, JSONObject user, String ticketType) {
        java.util.List<JSONObject> rows = store.find("tasks", t -> String.valueOf(t.getString("ticketType")).equals(ticketType) && mine(t, user));
        rows.forEach(TasksRoutes::timeLeft);
        if ("2".equals(ticketType) || "3".equals(ticketType) || "4".equals(ticketType)) rows.addAll(eventTickets(store, user, ticketType));
        return rows;
    }

    /**
     * A dated task's time left (remainingTime, the text the lists and the map's dialog show): until the end of the day
     * it is dated (taskDate, yyyyMMdd), or, once that is past, how long it is overdue.
     */
    static void timeLeft(JSONObject task) {
        if (!String.valueOf(task.getString("taskDate")).matches("\\d{8}")) return;   // undated
        long end = java.time.LocalDate.parse(task.getString("taskDate"), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusDays(1)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        long minutes = Math.abs(end - System.currentTimeMillis()) / 60000;
        task.put("remainingTime", (minutes >= 1440 ? minutes / 1440 + "天" : "") + minutes % 1440 / 60 + "小时" + minutes % 60 + "分钟");
    }

    /** A ticket is the user's when it was sent to them (receiveId) or to no one in particular. */
    static boolean mine(JSONObject task, JSONObject user) {
        return task.getString("receiveId") == null || user != null && user.getString("pid").equals(task.getString("receiveId"));
    }

    /**
     * The events part's "eventTasks" as tickets: a reported event's task is to be verified (3), one its
     * department has handled (handleStatus 1) to be checked (2); done (status 3) once its 核实/核查 is
     * recorded in the event's flow, else to do (1); listed to all until claimed, then to its claimer. A returned
     * task (returned 1) is its reporter's to do under 上报回退 (4), until it is voided or reported again. Its type and
     * deadline are those of a department's task (typeName, deadline).
     */
    static java.util.List<JSONObject> eventTickets(Store store, JSONObject user, String ticketType) {
        String step = "2".equals(ticketType) ? "核查" : "核实";
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject task : store.list("eventTasks")) {
            String claimer = task.getString("claimUserId");
            JSONObject event = store.byId("events", task.getString("instanceId"));
            if ("4".equals(ticketType) ? task.getIntValue("returned") != 1 || event == null || user == null || !user.getString("pid").equals(event.getString("reporterId"))
                    : ("2".equals(ticketType) && task.getIntValue("handleStatus") != 1) || (claimer != null && (user == null || !claimer.equals(user.getString("pid"))))) continue;
            java.util.List<JSONObject> done = store.find("eventFollows", f -> step.equals(f.getString("message")) && String.valueOf(f.getString("num")).equals(task.getString("eventNum")));
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.putAll(task);
            row.put("ticketType", ticketType);
            row.put("status", done.isEmpty() || "4".equals(ticketType) ? 1 : 3);
            row.put("dealTime", done.isEmpty() ? null : done.get(0).getString("creatTime"));
            row.put("taskObj", task.getString("eventName"));
            row.put("bigTypeName", typeName(event));
            row.put("deadline", deadline(task));
            row.put("eventImage", event == null ? null : event.getString("srcPicture"));
            rows.add(row);
        }
        return rows;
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
            JSONObject draft = store.byId("patrolRecords", body.getString("formAnsId"));
            if (draft != null && !draft.getBooleanValue("isCheck")) {   // a draft opened again is sent in its place
                record.put("formId", draft.getString("formId"));
                store.remove("patrolRecords", draft.get("id"));
            }
            record.put("inspectorName", user == null ? null : user.getString("realName"));
            record.put("inspecteDate", now());
            record.put("createTime", record.getString("inspecteDate"));
            record.put("isCheck", body.getIntValue("opera") == 1);
            // the counts of the result: the questions answered, those with a wrong option checked
            int questions = 0, dangers = 0;
            for (JSONObject item : formItems(body)) {
                for (Object e : item.getJSONArray("elements") == null ? new com.alibaba.fastjson.JSONArray() : item.getJSONArray("elements")) {
                    questions++;
                    com.alibaba.fastjson.JSONArray options = ((JSONObject) e).getJSONArray("selectionItems");
                    if (options != null && options.stream().map(o -> (JSONObject) o).anyMatch(o -> (o.getBooleanValue("isChecked") || o.getBooleanValue("checked"))
                            && !(o.containsKey("isCorrect") ? o.getBooleanValue("isCorrect") : o.getBooleanValue("correct")))) dangers++;
                }
            }
            record.put("itemCount", questions);
            record.put("hiddenDangerCount", dangers);
            record.put("isStandard", dangers == 0);
            record.put("id", store.newId());
            record.put("formAnsId", record.getString("id"));
            store.add("patrolRecords", record);
            if (body.getIntValue("opera") == 1) {   // the task the form was filled for is done, once its record is kept
                JSONObject done = new JSONObject();
                done.put("status", 3);
                done.put("dealTime", record.getString("inspecteDate"));
                done.put("date", record.getString("inspecteDate"));
                store.update("tasks", body.getString("taskId"), done);
            }
            return Resp.ok(record);
        };
        r.post("sys/formAns/submitSponsor", submit);
        r.post("sys/formAns/submit", submit);
        Router.Handler formInfo = req -> {
            JSONObject record = store.byId("patrolRecords", req.param("inspectionId"));
            return record == null ? Resp.fail(500, "记录不存在") : Resp.ok(record);
        };
        r.get("sys/formAns/getFormInfo", formInfo);
        r.get("sys/formAns/getFormInfo_rjy", formInfo);
        r.get("sys/formAns/getFormReport", formInfo);
        r.get("sys/formAns/getFormInfoByTaskId", req -> {   // a finished task's form: the latest one submitted for it
            java.util.List<JSONObject> sent = store.find("patrolRecords",
                    x -> req.param("taskId") != null && req.param("taskId").equals(x.getString("taskId")) && x.getBooleanValue("isCheck"));
            return sent.isEmpty() ? Resp.fail(500, "记录不存在") : Resp.ok(sent.get(sent.size() - 1));
        });
        Router.Handler records = req -> {
            String objId = req.param("inspecteObjId");
            String standard = req.param("isStandard");
            String start = req.param("startTime");
            String end = req.param("endTime");
            boolean checked = "true".equals(req.param("isCheck"));
            java.util.List<JSONObject> found = new java.util.ArrayList<>(store.find("patrolRecords",
                    x -> (objId == null || objId.equals(x.getString("inspecteObjId")))
                            && (!checked || x.getBooleanValue("isCheck"))
                            && (standard == null || Boolean.parseBoolean(standard) == ("1".equals(x.getString("isStandard")) || "true".equals(x.getString("isStandard"))))
                            && (start == null || String.valueOf(x.getString("createTime")).compareTo(start) >= 0)
                            && (end == null || String.valueOf(x.getString("createTime")).compareTo(end) <= 0)));
            java.util.Collections.reverse(found);
            return Resp.ok(Resp.page(found, req));
        };
        r.post("patrol/inspection/record/page", records);
        r.post("patrol/inspection/ioc/record/page", records);
        // the form of an object: the first form set up for one of its tag codes, narrowed to the task's items
        r.get("sys/formAns/getFormSettingByCodes", req -> {
            java.util.List<String> codes = split(req.param("codes"));
            java.util.List<String> items = split(req.param("itemIds"));
            for (JSONObject form : store.list("forms")) {
                if (java.util.Collections.disjoint(codes, split(form.getString("inspecteObjCode")))) continue;
                return Resp.ok(narrowForm(form, items.isEmpty() ? null : items));
            }
            return Resp.ok();
        });
        r.get("sys/formAns/getFormSettingByItems", req -> {
            java.util.List<String> items = split(req.param("items"));
            for (JSONObject form : store.list("forms")) {
                JSONObject narrowed = narrowForm(form, items);
                if (narrowed != null) return Resp.ok(narrowed);
            }
            return Resp.ok();
        });
        // the questions of a kept record with their answers, one list
        r.get("sys/formAns/getFormElementsByInspectionId", req -> {
            java.util.List<JSONObject> elements = new java.util.ArrayList<>();
            JSONObject record = store.byId("patrolRecords", req.param("inspectionId"));
            for (JSONObject item : record == null ? new java.util.ArrayList<JSONObject>() : formItems(record)) {
                for (Object e : item.getJSONArray("elements") == null ? new com.alibaba.fastjson.JSONArray() : item.getJSONArray("elements")) {
                    JSONObject element = new JSONObject(new LinkedHashMap<>());
                    element.putAll((JSONObject) e);
                    if (element.get("elementId") == null) element.put("elementId", element.getString("id"));
                    element.put("itemId", item.getString("itemId"));
                    elements.add(element);
                }
            }
            return Resp.ok(elements);
        });
        // the patrol records of one check item (by day count or dates), with or without hidden danger
        r.post("patrol/inspection/distribution/record/page", req -> {
            JSONObject q = req.json();
            String itemId = q.getString("itemId");
            String keyword = q.getString("keyword");
            String from = q.getString("dayNum") != null
                    ? daysBack(q.getLongValue("dayNum"))
                    : q.getString("startTime");
            String to = q.getString("dayNum") != null ? null : q.getString("endTime");
            java.util.List<JSONObject> found = new java.util.ArrayList<>(store.find("patrolRecords", x -> x.getBooleanValue("isCheck")
                    && formItems(x).stream().anyMatch(i -> String.valueOf(i.getString("itemId")).equals(itemId))
                    && (q.get("isNotDangerNum") == null || q.getBooleanValue("isNotDangerNum") == (x.getIntValue("hiddenDangerCount") == 0))
                    && (keyword == null || keyword.isEmpty() || (x.getString("inspecteObjName") + x.getString("inspecteObjAddress") + x.getString("name")).contains(keyword))
                    && (from == null || from.isEmpty() || x.getString("createTime").compareTo(from) >= 0)
                    && (to == null || to.isEmpty() || x.getString("createTime").compareTo(to) <= 0)));
            java.util.Collections.reverse(found);
            return Resp.ok(Resp.page(found, req));
        });
        registerPatrolDrafts(r, store);
    }

    /**
     * The patrol forms kept but not submitted (opera 0) by the signed-in user: the draft box lists,
     * newest first, by object; a draft is dropped singly or all together.
     */
    static void registerPatrolDrafts(Router r, Store store) {
        r.get("sys/formAns/getReadyPage", req -> Resp.ok(Resp.page(patrolDrafts(store, req, req.param("inspecteObjId")), req)));
        r.post("sys/formAns/getFormAnsPage", req -> {
            java.util.List<JSONObject> rows = new java.util.ArrayList<>();
            for (JSONObject draft : patrolDrafts(store, req, req.param("relId"))) {
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.putAll(draft);
                row.put("relId", draft.getString("inspecteObjId"));
                row.put("relName", draft.getString("inspecteObjName") != null ? draft.getString("inspecteObjName") : draft.getString("inspecteObjAddress"));
                row.put("relType", draft.getString("inspecteObjResCode"));
                row.put("updateTime", draft.getString("inspecteDate"));
                rows.add(row);
            }
            return Resp.ok(Resp.page(rows, req));
        });
        Router.Handler delete = req -> {
            boolean all = "true".equals(req.param("isAll"));
            for (JSONObject draft : patrolDrafts(store, req, null)) {
                if (all || draft.getString("id").equals(req.param("id"))) store.remove("patrolRecords", draft.get("id"));
            }
            return Resp.ok();
        };
        r.post("patrol/inspection/record/deleted", delete);
        r.get("sys/formAns/delete", delete);
    }

    static java.util.List<JSONObject> patrolDrafts(Store store, Req req, String objId) {
        JSONObject user = StartRoutes.userOf(store, req);
        java.util.List<JSONObject> mine = store.find("patrolRecords", x -> !x.getBooleanValue("isCheck")
                && (user == null || user.getString("realName").equals(x.getString("inspectorName")))
                && (objId == null || objId.isEmpty() || objId.equals(x.getString("inspecteObjId"))));
        java.util.Collections.reverse(mine);
        return mine;
    }

    /** The check items of a form or record (ansInfo: big types, their small types, their items). */
    static java.util.List<JSONObject> formItems(JSONObject form) {
        java.util.List<JSONObject> items = new java.util.ArrayList<>();
        com.alibaba.fastjson.JSONArray bigs = form.getJSONArray("ansInfo");
        for (int b = 0; bigs != null && b < bigs.size(); b++) {
            com.alibaba.fastjson.JSONArray smalls = bigs.getJSONObject(b).getJSONArray("smallList");
            for (int s = 0; smalls != null && s < smalls.size(); s++) {
                com.alibaba.fastjson.JSONArray its = smalls.getJSONObject(s).getJSONArray("items");
                for (int i = 0; its != null && i < its.size(); i++) items.add(its.getJSONObject(i));
            }
        }
        return items;
    }

    /** A copy of the form holding only the given items (all when null); null when none is left. */
    static JSONObject narrowForm(JSONObject form, java.util.List<String> itemIds) {
        JSONObject copy = JSONObject.parseObject(form.toJSONString());
        com.alibaba.fastjson.JSONArray bigs = copy.getJSONArray("ansInfo");
        for (int b = bigs == null ? -1 : bigs.size() - 1; b >= 0; b--) {
            com.alibaba.fastjson.JSONArray smalls = bigs.getJSONObject(b).getJSONArray("smallList");
            for (int s = smalls == null ? -1 : smalls.size() - 1; s >= 0; s--) {
                com.alibaba.fastjson.JSONArray its = smalls.getJSONObject(s).getJSONArray("items");
                if (its != null && itemIds != null) its.removeIf(i -> !itemIds.contains(((JSONObject) i).getString("itemId")));
                if (its == null || its.isEmpty()) smalls.remove(s);
            }
            if (smalls == null || smalls.isEmpty()) bigs.remove(b);
        }
        return bigs == null || bigs.isEmpty() ? null : copy;
    }

    static java.util.List<String> split(String list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String s : list == null ? new String[0] : list.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /**
     * The message center: a user's messages are kept in "messages:&lt;pid&gt;" (as the home part keeps
     * them for its unread count); isRead "1" (and read true) once read.
     */
    static void registerMessages(Router r, Store store) {
        r.post("message/msg/getPage", req -> Resp.ok(Resp.page(store.list("messages:" + HomeRoutes.userKey(store, req)), req)));
        // the messages about one object (its control records), newest first
        r.post("message/msg/getPage2", req -> {
            java.util.List<JSONObject> about = store.find("messages:" + HomeRoutes.userKey(store, req),
                    m -> m.getString("objId") != null && m.getString("objId").equals(req.param("objId")));
            java.util.Collections.reverse(about);
            return Resp.ok(Resp.page(about, req));
        });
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
     * 0 waiting to be claimed, 3 claimed, 1 done; reckonCount people needed, rlCount taken so far,
     * sendInfoList the people it went to). A claim, or a person it is sent to (sendUser), takes a
     * place and gets the task as a ticket of "tasks" (ticketType "6", receiveId); a task with enough
     * people leaves the claim lists. The detail shows the task as the user's ticket (or the rollback
     * asked for) stands: status 3 to do, 5 rollback in audit, 2 rollback audited, 1 done.
     */
    static void registerAssistTasks(Router r, Store store) {
        r.get("patrol/co_sponsor_task/co-sponsor-task/listByClaim2", req -> Resp.ok(Resp.page(assistPool(store, false, req.param("address")), req)));
        r.get("patrol/co_sponsor_task/co-sponsor-task/listByClaim", req -> Resp.ok(Resp.page(assistPool(store, true, req.param("address")), req)));
        r.get("patrol/task/user/rollbackCount", req -> {
            JSONObject counts = new JSONObject();
            counts.put("stayCount", assistRollbacks(store, false, null).size());
            counts.put("completeCount", assistRollbacks(store, true, null).size());
            return Resp.ok(counts);
        });
        // each row names its rollback (rollbackId), which the list hands the detail and its audit
        r.get("patrol/task/user/rollbackList", req -> {
            java.util.List<JSONObject> rows = new java.util.ArrayList<>();
            for (JSONObject b : assistRollbacks(store, "true".equals(req.param("isAudit")), req.param("keyword"))) {
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.putAll(b);
                row.put("rollbackId", b.getString("id"));
                rows.add(row);
            }
            return Resp.ok(Resp.page(rows, req));
        });
        r.get("patrol/task/user/detail", req -> {
            JSONObject task = store.byId("assistTasks", req.param("taskObjId"));
            if (task == null) return Resp.fail(500, "任务不存在");
            JSONObject user = StartRoutes.userOf(store, req);
            JSONObject rollback = store.byId("rollbacks", req.param("rollbackId"));
            JSONObject ticket = rollback != null ? store.byId("tasks", rollback.getString("taskId"))
                    : assistTickets(store, task.getString("id"), user == null ? null : user.getString("pid")).stream().findFirst().orElse(null);
            JSONObject detail = new JSONObject(new LinkedHashMap<>());
            detail.putAll(task);
            if (detail.get("sendInfoList") == null) detail.put("sendInfoList", new com.alibaba.fastjson.JSONArray());
            if (ticket == null) return Resp.ok(detail);
            for (String key : new String[]{"id", "rollbackId", "auditStatus", "completeDesc", "fileUrl", "receiveName", "rollbackTime"}) {
                detail.put(key, ticket.get(key));
            }
            int status = ticket.getIntValue("status");
            detail.put("status", status == 3 ? 1 : status != 2 ? 3 : ticket.getIntValue("auditStatus") == 1 ? 5 : 2);
            if (rollback != null) {
                detail.put("auditStatus", rollback.get("auditStatus"));
                detail.put("rollbackReasonDesc", rollback.getString("rollbackReasonDesc"));
                detail.put("auditResultDesc", rollback.getString("auditResultDesc"));
            }
            return Resp.ok(detail);
        });
        r.post("patrol/task/user/assign", req -> {
            JSONObject body = req.json();
            JSONObject task = store.byId("assistTasks", body.getString("taskObjId"));
            if (task == null) return Resp.fail(500, "任务不存在");
            JSONObject user = StartRoutes.userOf(store, req);
            JSONObject claim = new JSONObject(new LinkedHashMap<>());
            claim.putAll(body);
            claim.put("receiveId", user == null ? null : user.getString("pid"));
            claim.put("receiveName", user == null ? null : user.getString("realName"));
            if (user != null) sendAssistTask(store, task, claim);
            store.add("assistClaims", claim);
            return Resp.ok(claim);
        });
        // sent to people: each gets the task (once)
        r.post("patrol/task/user/sendUser", req -> {
            com.alibaba.fastjson.JSONArray sent = req.jsonArray();
            if (sent.isEmpty()) return Resp.fail(500, "请添加指派人员");
            JSONObject task = store.byId("assistTasks", sent.getJSONObject(0).getString("taskObjId"));
            if (task == null) return Resp.fail(500, "任务不存在");
            for (int i = 0; i < sent.size(); i++) {
                JSONObject person = sent.getJSONObject(i);
                boolean had = assistTickets(store, task.getString("id"), person.getString("receiveId")).stream().anyMatch(t -> t.getIntValue("status") != 2);
                if (!had) sendAssistTask(store, task, person);
            }
            return Resp.ok(store.byId("assistTasks", task.get("id")));
        });
        // done by the user: the ticket with what was written and shown; the task once all its people are done
        r.post("patrol/task/user/completeTaskObj", req -> {
            JSONObject body = req.json();
            JSONObject user = StartRoutes.userOf(store, req);
            JSONObject ticket = assistTickets(store, body.getString("taskObjId"), user == null ? null : user.getString("pid")).stream()
                    .filter(t -> t.getIntValue("status") != 3 && t.getIntValue("status") != 2).findFirst().orElse(null);
            if (ticket == null) return Resp.fail(500, "任务不存在");
            JSONObject done = new JSONObject();
            done.put("status", 3);
            done.put("completeDesc", body.getString("completeDesc"));
            done.put("fileUrl", body.getString("fileUrl"));
            done.put("completeTime", now());
            done.put("dealTime", done.getString("completeTime"));
            store.update("tasks", ticket.get("id"), done);
            JSONObject task = store.byId("assistTasks", body.getString("taskObjId"));
            if (task != null && task.getIntValue("rlCount") >= task.getIntValue("reckonCount") && store.find("tasks", t -> task.getString("id").equals(t.getString("taskObjId"))
                    && t.getIntValue("status") != 3 && t.getIntValue("status") != 2).isEmpty()) {
                task.put("status", 1);
            }
            return Resp.ok(store.byId("tasks", ticket.get("id")));
        });
        r.get("patrol/task/user/getRecordList", req -> Resp.ok(store.find("patrolRecords",
                x -> String.valueOf(x.getString("inspecteObjId")).equals(req.param("recordId")))));
        r.post("patrol/task/user/deleteInspection", req -> store.remove("patrolRecords", req.param("inspectionId"))
                ? Resp.ok() : Resp.fail(500, "记录不存在"));
        // a table task is assessed once every required field of it has an answer
        r.get("patrol/tableTask/estimate", req -> {
            java.util.List<JSONObject> fields = store.find("sponsorFields", f -> String.valueOf(f.getString("taskId")).equals(req.param("sponsorTaskId")));
            return Resp.ok(!fields.isEmpty() && fields.stream().allMatch(f -> !f.getBooleanValue("required")
                    || (f.getJSONArray("answerList") != null && !f.getJSONArray("answerList").isEmpty())));
        });
    }

    /** The assist tasks to be claimed (status 0), or to be sent to people (not finished, still needing people); by address word. */
    static java.util.List<JSONObject> assistPool(Store store, boolean toSend, String keyword) {
        return store.find("assistTasks", t -> (toSend ? t.getIntValue("status") != 1 && t.getIntValue("rlCount") < t.getIntValue("reckonCount") : t.getIntValue("status") == 0)
                && (keyword == null || keyword.isEmpty() || String.valueOf(t.getString("objAddress")).contains(keyword)));
    }

    /** The tickets of an assist task (ticketType "6") that went to one person (none when receiveId is null). */
    static java.util.List<JSONObject> assistTickets(Store store, String taskId, String receiveId) {
        return store.find("tasks", t -> "6".equals(t.getString("ticketType")) && String.valueOf(taskId).equals(t.getString("taskObjId"))
                && receiveId != null && receiveId.equals(t.getString("receiveId")));
    }

    /** The task goes to one more person: a place taken, the person listed, the person's ticket kept. */
    static void sendAssistTask(Store store, JSONObject task, JSONObject person) {
        com.alibaba.fastjson.JSONArray sent = task.getJSONArray("sendInfoList") == null ? new com.alibaba.fastjson.JSONArray() : task.getJSONArray("sendInfoList");
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        for (String key : new String[]{"receiveId", "receiveName", "gridCode", "gridName", "userType"}) info.put(key, person.get(key));
        sent.add(info);
        task.put("sendInfoList", sent);
        task.put("rlCount", task.getIntValue("rlCount") + 1);
        if (task.getIntValue("rlCount") >= task.getIntValue("reckonCount")) task.put("status", 3);
        JSONObject ticket = new JSONObject(new LinkedHashMap<>());
        ticket.put("ticketType", "6");
        ticket.put("status", 1);
        ticket.put("taskObj", task.getString("name"));
        ticket.put("address", task.getString("objAddress"));
        ticket.put("taskStartTime", task.getString("startTime"));
        ticket.put("taskEndTime", task.getString("endTime"));
        ticket.put("taskObjId", task.getString("id"));
        ticket.put("sponsorType", task.getString("sponsorType"));
        ticket.put("formTaskId", task.getString("formTaskId"));
        ticket.put("receiveId", person.getString("receiveId"));
        ticket.put("receiveName", person.getString("receiveName"));
        ticket.put("taskDate", HomeRoutes.day());
        store.add("tasks", ticket);
    }

    /** The rollbacks of assist tickets waiting for an audit, or audited, by task name or address. */
    static java.util.List<JSONObject> assistRollbacks(Store store, boolean audited, String keyword) {
        return store.find("rollbacks", b -> b.getIntValue("ticketType") == 6
                && (audited ? b.getIntValue("auditStatus") == 2 || b.getIntValue("auditStatus") == 3 : b.getIntValue("auditStatus") == 1)
                && (keyword == null || keyword.isEmpty() || (b.getString("taskName") + b.getString("taskObjAddress")).contains(keyword)));
    }

    /**
     * Task rollbacks: a task the user asks to hand back (app/save) gets a rollback of "rollbacks"
     * (taskId, ticketType, auditStatus 1 in audit, 2 passed, 3 not passed, 4 withdrawn, 5 restored;
     * rollbackReason, rollbackReasonDesc, urls) and moves to the rolled back tab (status 2, with
     * rollbackId and rollbackAuditStatus) until it is withdrawn, audited or restored.
     */
    static void registerRollbacks(Router r, Store store) {
        r.get("patrol/taskTicketRollback/getById", req -> {
            JSONObject rollback = store.byId("rollbacks", req.param("id"));
            return rollback == null ? Resp.fail(500, "回退记录不存在") : Resp.ok(rollback);
        });
        r.post("patrol/taskTicketRollback/app/save", req -> {
            JSONObject body = req.json();
            JSONObject ticket = store.byId("tasks", body.getString("taskId"));
            if (ticket == null) return Resp.fail(500, "任务不存在");
            JSONObject user = StartRoutes.userOf(store, req);
            JSONObject rollback = new JSONObject(new LinkedHashMap<>());
            rollback.putAll(body);
            rollback.put("id", store.newId());
            rollback.put("auditStatus", 1);
            rollback.put("receiveId", user == null ? null : user.getString("pid"));
            rollback.put("receiveName", user == null ? null : user.getString("realName"));
            rollback.put("rollbackTime", now());
            rollback.put("taskObjId", ticket.getString("taskObjId"));
            rollback.put("taskName", ticket.getString("taskObj"));
            rollback.put("taskObjAddress", ticket.getString("address"));
            rollback.put("startTime", ticket.getString("taskStartTime"));
            rollback.put("endTime", ticket.getString("taskEndTime"));
            ticketRollback(store, ticket, rollback, 2);
            ticket.put("rollbackTime", rollback.getString("rollbackTime"));
            return Resp.ok(store.add("rollbacks", rollback).getString("id"));
        });
        // the user takes the request back while it is in audit: the task is to do again
        Router.Handler withdraw = req -> {
            JSONObject rollback = store.byId("rollbacks", req.param("rollbackId"));
            if (rollback == null || rollback.getIntValue("auditStatus") != 1) return Resp.fail(500, "回退申请不在审核中");
            rollback.put("auditStatus", 4);
            ticketRollback(store, store.byId("tasks", rollback.getString("taskId")), null, 1);
            return Resp.ok();
        };
        r.get("patrol/taskTicketRollback/recall", withdraw);
        r.get("patrol/task/user/taskWithdraw", withdraw);
        // an audit (assist tasks): not passed, the task is to do again; passed, its place is free, or
        // it goes on to the person named
        r.get("patrol/taskTicketRollback/audit", req -> {
            JSONObject rollback = store.byId("rollbacks", req.param("id"));
            if (rollback == null || rollback.getIntValue("auditStatus") != 1) return Resp.fail(500, "回退申请不在审核中");
            int result = req.intParam("auditStatus", 0);
            rollback.put("auditStatus", result);
            rollback.put("auditReason", req.param("auditReason"));
            rollback.put("auditResultDesc", req.param("auditReason"));
            rollback.put("auditTime", now());
            JSONObject ticket = store.byId("tasks", rollback.getString("taskId"));
            ticketRollback(store, ticket, rollback, result == 3 ? 1 : 2);
            JSONObject task = store.byId("assistTasks", rollback.getString("taskObjId"));
            if (result == 2 && task != null) {
                task.put("rlCount", task.getIntValue("rlCount") - 1);
                task.put("status", 0);
                String receiveId = req.param("receiveId");
                if (receiveId != null && !receiveId.isEmpty()) {
                    JSONObject person = new JSONObject();
                    person.put("receiveId", receiveId);
                    person.put("receiveName", req.param("receiveName"));
                    sendAssistTask(store, task, person);
                }
            }
            return Resp.ok(true);
        });
        // what restoring a passed rollback does: back with the object's task frequency (1), or without one (4)
        r.get("patrol/taskTicketRollback/getRecallType", req -> {
            JSONObject rollback = store.byId("rollbacks", req.param("rollbackId"));
            if (rollback == null || rollback.getIntValue("auditStatus") != 2) return Resp.fail(500, "回退申请未通过审核");
            JSONObject ticket = store.byId("tasks", rollback.getString("taskId"));
            String frequency = ticket == null ? null : ticket.getString("frequency");
            JSONObject type = new JSONObject(new LinkedHashMap<>());
            type.put("type", frequency == null ? "4" : "1");
            type.put("timeInfo", frequency == null ? null : "任务频率：" + frequency);
            return Resp.ok(type);
        });
        Router.Handler restore = req -> {
            JSONObject rollback = store.byId("rollbacks", req.param("rollbackId"));
            if (rollback == null || rollback.getIntValue("auditStatus") != 2) return Resp.fail(500, "回退申请未通过审核");
            rollback.put("auditStatus", 5);
            rollback.put("restoreTime", now());
            JSONObject ticket = store.byId("tasks", rollback.getString("taskId"));
            // now: the task is to do again; next cycle: it stays rolled back, marked restored
            ticketRollback(store, ticket, req.path.endsWith("nowRestore") ? null : rollback, req.path.endsWith("nowRestore") ? 1 : 2);
            return Resp.ok();
        };
        r.get("patrol/taskTicketRollback/nowRestore", restore);
        r.get("patrol/taskTicketRollback/nextRestore", restore);
        // the open patrol task (special "1" or daily "5") of an object, if it has one
        r.get("patrol/taskTicketPools/getTaskByObjectId", req -> Resp.ok(store.find("tasks",
                t -> String.valueOf(t.getString("taskObjId")).equals(req.param("objId")) && ("1".equals(t.getString("ticketType")) || "5".equals(t.getString("ticketType")))
                        && (t.getIntValue("status") == 1 || t.getIntValue("status") == 4))
                .stream().findFirst().orElse(null)));
    }

    /** A ticket's state after a rollback step: its status, and the rollback it shows (none when null). */
    static void ticketRollback(Store store, JSONObject ticket, JSONObject rollback, int status) {
        if (ticket == null) return;
        ticket.put("status", status);
        ticket.put("rollbackId", rollback == null ? null : rollback.getString("id"));
        ticket.put("rollbackAuditStatus", rollback == null ? null : rollback.get("auditStatus"));
        ticket.put("auditStatus", rollback == null ? null : rollback.get("auditStatus"));
        ticket.put("auditReason", rollback == null ? null : rollback.getString("auditReason"));
    }

    /**
     * The day list's kind of a task (its tabs ask 0 collect, 2 daily, 1 special, 3 assist, 6 verify,
     * 5 check) from the task's own ticketType (the list screens' kinds); null for a kind it has no tab for.
     */
    static String dayKind(String ticketType) {
        int i = java.util.Arrays.asList("0", "5", "1", "6", "3", "2").indexOf(ticketType);
        return i < 0 ? null : new String[]{"0", "2", "1", "3", "6", "5"}[i];
    }

    /**
     * Today's tasks and the leader's task pool. The day's task counts come from "tasks" (taskDate
     * yyyyMMdd; status 3 done), one item per day, the tab counts by the day list's kinds (dayKind:
     * 0 collect, 2 routing, 1 patrol, 3 sponsor, 6 examine, 5 verify, 4 assign). "taskPool" holds
     * the leader's tasks (ticketType 0 collect, 1 patrol, 2 event, 3 event verify, 5 routing;
     * status 0 to do, 3 overdue, 1 done; areaCode; taskObj).
     */
    static void registerTodayAndLeaderTasks(Router r, Store store) {
        r.post("patrol/taskArrange/findTaskArrange", req -> {
            String month = req.param("month");
            String from = req.param("startDate");
            String to = req.param("endDate");
            JSONObject user = StartRoutes.userOf(store, req);
            java.util.Map<String, JSONObject> days = new java.util.TreeMap<>();
            String[] types = {"0", "2", "1", "3", "6", "5", "4"};
            String[] names = {"collect", "routing", "patrol", "sponsor", "examine", "verify", "assign"};
            for (JSONObject t : store.list("tasks")) {
                String day = t.getString("taskDate");
                if (day == null || !mine(t, user) || (month != null ? !day.startsWith(month)
                        : (from != null && day.compareTo(from) < 0) || (to != null && day.compareTo(to) > 0))) continue;
                JSONObject item = days.computeIfAbsent(day, d -> {
                    JSONObject x = new JSONObject(new LinkedHashMap<>());
                    x.put("taskDate", d);
                    return x;
                });
                int i = java.util.Arrays.asList(types).indexOf(dayKind(t.getString("ticketType")));
                boolean done = t.getIntValue("status") == 3;
                for (String key : i < 0 ? new String[]{"num"} : new String[]{names[i], "num"}) {
                    String complete = "complete" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                    item.put(key, item.getIntValue(key) + 1);
                    item.put(complete, item.getIntValue(complete) + (done ? 1 : 0));
                }
            }
            return Resp.ok(new java.util.ArrayList<>(days.values()));
        });
        r.post("patrol/taskTicketPools/getTaskExecuteCount", req -> {
            String[] sections = {"collectTask", "patrolTask", "eventTask", "eventVerifyTask", null, "routingTask"};
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            for (int type = 0; type < sections.length; type++) {
                if (sections[type] == null) continue;
                JSONObject counts = new JSONObject(new LinkedHashMap<>());
                counts.put("needDealCount", leaderTasks(store, req, type, 0).size());
                counts.put("overdueCount", leaderTasks(store, req, type, 3).size());
                counts.put("completeCount", leaderTasks(store, req, type, 1).size());
                data.put(sections[type], counts);
            }
            return Resp.ok(data);
        });
        r.post("patrol/taskTicketPools/findTaskExecutePage", req -> Resp.ok(Resp.page(
                leaderTasks(store, req, req.json().getIntValue("ticketType"), req.json().getIntValue("status")), req)));
    }

    static java.util.List<JSONObject> leaderTasks(Store store, Req req, int ticketType, int status) {
        String code = req.param("code");
        String name = req.param("name");
        return store.find("taskPool", t -> t.getIntValue("ticketType") == ticketType && t.getIntValue("status") == status
                && (code == null || code.isEmpty() || String.valueOf(t.getString("areaCode")).startsWith(code))
                && (name == null || name.isEmpty() || String.valueOf(t.getString("taskObj")).contains(name)));
    }

    /**
     * Collection and patrol entries: the patrol modules and the collection types (data file
     * tasks.json; each type counts the records collected of its resCode, 建筑物 the buildings kept), the collection figures
     * and the collection history, all computed from what the maps part keeps in "collect"
     * ({id, resCode, data, update_time}).
     */
    static void registerCollect(Router r, Store store) {
        r.get("sys/inspect/config/getInspectModule", req -> Resp.ok(((JSONObject) Store.readData("tasks.json")).getJSONObject("inspectModules")));
        r.get("sys/standard/data/collectionList", req -> {
            com.alibaba.fastjson.JSONArray types = ((JSONObject) Store.readData("tasks.json")).getJSONArray("collectTypes");
            for (int i = 0; i < types.size(); i++) {
                JSONObject type = types.getJSONObject(i);
                type.put("count", "building".equals(type.getString("resCode")) ? store.list("buildings").size()
                        : store.find("collect", c -> type.getString("resCode").equals(c.getString("resCode"))).size());
            }
            return Resp.ok(types);
        });
        r.get("sys/collect/getStatData", req -> {
            JSONObject stat = new JSONObject();
            for (String resCode : new String[]{"house_base", "company_base"}) {
                java.util.List<JSONObject> all = store.find("collect", c -> resCode.equals(c.getString("resCode")));
                long bound = all.stream().filter(c -> c.getJSONObject("data") != null
                        && c.getJSONObject("data").get("house_base".equals(resCode) ? "building_id" : "house_id") != null).count();
                JSONObject one = new JSONObject();
                one.put("total", all.size());
                one.put("completionCount", all.size());
                one.put("tubulationCount", bound);
                one.put("completionRatio", all.isEmpty() ? "0%" : "100%");
                one.put("tubulationRatio", all.isEmpty() ? "0%" : bound * 100 / all.size() + "%");
                stat.put("house_base".equals(resCode) ? "houseStatData" : "companyStatData", one);
            }
            return Resp.ok(stat);
        });
        Router.Handler history = req -> {
            JSONObject q = req.all();
            String resCode = q.getString("resCode");
            String objId = q.getString("objId");
            String name = q.getString("eventName");
            java.util.List<JSONObject> rows = new java.util.ArrayList<>();
            for (JSONObject c : store.list("collect")) {
                JSONObject data = c.getJSONObject("data") == null ? new JSONObject() : c.getJSONObject("data");
                String objName = "company_base".equals(c.getString("resCode")) ? data.getString("lgl_name") : data.getString("name");
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.put("id", c.getString("id"));
                row.put("objId", c.getString("id"));
                row.put("resCode", c.getString("resCode"));
                row.put("objName", "house_base".equals(c.getString("resCode")) ? data.getString("address") : objName);
                row.put("objAddress", data.getString("address"));
                row.put("tag", data.getString("tag"));
                row.put("completeTime", c.getString("update_time"));
                if ((resCode == null || resCode.isEmpty() || resCode.equals(row.getString("resCode")))
                        && (objId == null || objId.isEmpty() || objId.equals(row.getString("objId")))
                        && (name == null || name.isEmpty() || String.valueOf(row.getString("objName")).contains(name))
                        && (q.getString("startTime") == null || String.valueOf(row.getString("completeTime")).compareTo(q.getString("startTime")) >= 0)
                        && (q.getString("endTime") == null || String.valueOf(row.getString("completeTime")).compareTo(q.getString("endTime")) <= 0)) rows.add(0, row);
            }
            return Resp.ok(Resp.page(rows, req));
        };
        r.post("sys/collect/record/page", history);
        r.post("sys/collect/recordWithoutAuth/page", history);
    }

    /**
     * The org tree the member pickers show (orgs.json: the orgs whose code the request names, with
     * their sub-orgs; level = depth from the city) and the members of one org: the users whose area
     * lies in it, userId being the user's pid (what the app compares with its own user's pid).
     */
    static void registerOrgMembers(Router r, Store store) {
        r.post("sys/auth/org/getOrgTreeNew", req -> {
            java.util.List<Object> codes = req.jsonArray();
            com.alibaba.fastjson.JSONArray orgs = (com.alibaba.fastjson.JSONArray) Store.readData("orgs.json");
            com.alibaba.fastjson.JSONArray tree = new com.alibaba.fastjson.JSONArray();
            for (Object o : orgs) {
                JSONObject org = (JSONObject) o;
                if (codes.contains(org.getString("code"))) tree.add(orgNode(orgs, org));
            }
            return Resp.ok(tree);
        });
        r.post("grid/gridUser/getUserByGridCodeAndName", req -> {
            String name = req.param("realName");
            java.util.List<JSONObject> people = new java.util.ArrayList<>();
            for (JSONObject user : areaUsers(store, req.param("gridCode"))) {
                if (name != null && !name.isEmpty() && !user.getString("realName").contains(name)) continue;
                JSONObject person = new JSONObject(new LinkedHashMap<>());
                person.put("userId", user.getString("pid"));
                person.put("pid", user.getString("pid"));
                person.put("realName", user.getString("realName"));
                person.put("workPhone", user.getString("mobile"));
                person.put("gridCode", req.param("gridCode"));
                person.put("gridName", req.param("gridName"));
                people.add(person);
            }
            return Resp.ok(Resp.page(people, req));
        });
        r.get("sys/auth/user/page", req -> {
            JSONObject org = null;
            for (Object o : (com.alibaba.fastjson.JSONArray) Store.readData("orgs.json")) {
                if (((JSONObject) o).getString("id").equals(req.param("orgPid"))) org = (JSONObject) o;
            }
            java.util.List<JSONObject> members = new java.util.ArrayList<>();
            for (JSONObject user : store.list("users")) {
                com.alibaba.fastjson.JSONArray areas = user.getJSONArray("userArea");
                String area = areas == null || areas.isEmpty() ? "" : areas.getJSONObject(0).getString("areaCode");
                if (org == null || !area.startsWith(org.getString("code"))) continue;
                JSONObject member = new JSONObject(new LinkedHashMap<>());
                member.put("userId", user.getString("pid"));
                member.put("pid", user.getString("pid"));
                member.put("realName", user.getString("realName"));
                member.put("workPhone", user.getString("mobile"));
                member.put("gridCode", area);
                member.put("gridName", user.getString("orgName"));
                members.add(member);
            }
            JSONObject page = Resp.page(members, req);
            page.put("list", page.get("rows"));
            return Resp.ok(page);
        });
    }

    static JSONObject orgNode(com.alibaba.fastjson.JSONArray orgs, JSONObject org) {
        int level = 1;
        for (String parent = org.getString("parent"); parent != null; level++) {
            String p = parent;
            parent = null;
            for (Object o : orgs) {
                if (p.equals(((JSONObject) o).getString("onlyCode"))) parent = ((JSONObject) o).getString("parent");
            }
        }
        JSONObject node = new JSONObject(new LinkedHashMap<>());
        node.put("id", org.getString("id"));
        node.put("pid", org.getString("id"));
        node.put("name", org.getString("name"));
        node.put("code", org.getString("code"));
        node.put("onlyCode", org.getString("onlyCode"));
        node.put("level", level);
        com.alibaba.fastjson.JSONArray children = new com.alibaba.fastjson.JSONArray();
        for (Object o : orgs) {
            if (org.getString("onlyCode").equals(((JSONObject) o).getString("parent"))) children.add(orgNode(orgs, (JSONObject) o));
        }
        node.put("childrens", children);
        return node;
    }

    /**
     * The item search of the inventory: the items of eventTypes.json whose name holds the word; and
     * the item trees (big type, small types, items) of the items a tag code or a department has
     * (tasks.json "inventoryTags": itemId, tagsCode, departmentName).
     */
    static void registerInventory(Router r, Store store) {
        r.get("duty/itemIngrid/findItemIngridTreeByTagCode", req -> Resp.ok(itemTree("tagsCode", req.param("tagCode"))));
        r.get("duty/itemIngrid/findItemIngridTreeByDepartmentName", req -> Resp.ok(itemTree("departmentName", req.param("departmentName"))));
        r.get("duty/itemIngrid/findItemCategoryOrItemGridByName", req -> {
            String name = req.param("name") == null ? "" : req.param("name").trim();
            com.alibaba.fastjson.JSONArray types = (com.alibaba.fastjson.JSONArray) Store.readData("eventTypes.json");
            java.util.List<JSONObject> found = new java.util.ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                for (Object small : types.getJSONObject(i).getJSONArray("children")) {
                    for (JSONObject item : EventsRoutes.items(types, ((JSONObject) small).getString("id"), null)) {
                        if (!item.getString("name").contains(name)) continue;
                        item.put("itemId", item.getString("id"));
                        item.put("itemName", item.getString("name"));
                        found.add(item);
                    }
                }
            }
            return Resp.ok(found);
        });
    }

    /**
     * A department's (professional user's) tasks: the events part's "eventTasks" with their
     * events, by the date types of tasks.json ("majorDateTypes": 1 today, 2 last 7 days, 3 this
     * month, 0 all) and status (1 to do, 4 past its deadline, 2 returned, 3 handled); a task is due
     * by the end of the day it was issued (deadline, and the time left as a ticket's), its type is its
     * event's big type or else the report's kind (bigTypeName), its dealTime when it was handled, its
     * taskObj and address its event's name and place (a row the list shows as a ticket's); and the two
     * event task details the event detail asks for (a dispatched event, a leader's assignment).
     */
    static void registerMajorTasks(Router r, Store store) {
        r.post("patrol/taskEvent/findMajorDateList", req -> {
            java.util.List<JSONObject> types = new java.util.ArrayList<>();
            com.alibaba.fastjson.JSONArray kept = ((JSONObject) Store.readData("tasks.json")).getJSONArray("majorDateTypes");
            for (int i = 0; i < kept.size(); i++) {
                JSONObject type = kept.getJSONObject(i);
                type.put("needCount", String.valueOf(majorTasks(store, type.getIntValue("type"), 1, null).size()));
                types.add(type);
            }
            return Resp.ok(types);
        });
        r.get("patrol/taskEvent/getMajorCountByDateType", req -> {
            int dateType = req.intParam("dateType", 0);
            JSONObject counts = new JSONObject(new LinkedHashMap<>());
            counts.put("needDealCount", majorTasks(store, dateType, 1, null).size());
            counts.put("overtimeCount", majorTasks(store, dateType, 4, null).size());
            counts.put("rollbackCount", majorTasks(store, dateType, 2, null).size());
            counts.put("completeCount", majorTasks(store, dateType, 3, null).size());
            return Resp.ok(counts);
        });
        r.post("patrol/taskEvent/find/major/taskPage", req -> {
            JSONObject q = req.json();
            return Resp.ok(Resp.page(majorTasks(store, q.getIntValue("dateType"), q.getIntValue("eventStatus"), q.getString("queryParam")), req));
        });
        r.post("patrol/taskAssigned/queryById", req -> {
            JSONObject event = store.byId("events", req.param("id"));
            return event == null ? Resp.fail(500, "事件不存在") : Resp.ok(event);
        });
        r.post("patrol/tasAssignedBy/appQueryById", req -> {
            JSONObject assign = store.byId("leaderAssigns", req.param("id"));
            if (assign == null) return Resp.fail(500, "任务不存在");
            return Resp.ok(EventsRoutes.map("id", assign.getString("id"), "taskName", assign.getString("content"), "taskType", "领导交办",
                    "source", assign.getString("sendUserName"), "description", assign.getString("content"),
                    "executor", assign.getString("sendAndReceiveObj"), "limitTime", assign.getIntValue("limitTimeValue"),
                    "limitTimeUnit", assign.getIntValue("limitTimeUnit")));
        });
    }

    /** An event task's deadline: its own, else the end of the day it was issued. */
    static String deadline(JSONObject task) {
        String date = String.valueOf(task.getString("date"));
        return task.getString("deadline") != null ? task.getString("deadline") : date.substring(0, Math.min(10, date.length())) + " 23:59:59";
    }

    /** An event task's type: its event's big type, or else the report's kind (a 线索上报 has no big type). */
    static String typeName(JSONObject event) {
        if (event == null) return null;
        return event.getString("bigTypeName") != null ? event.getString("bigTypeName") : event.getString("reportModeName");
    }

    static java.util.List<JSONObject> majorTasks(Store store, int dateType, int status, String keyword) {
        String day = today();
        String weekAgo = daysBack(7);
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject task : store.list("eventTasks")) {
            String date = String.valueOf(task.getString("date"));
            String deadline = deadline(task);
            int state = task.getIntValue("handleStatus") == 1 ? 3 : task.getIntValue("returned") == 1 ? 2
                    : deadline.compareTo(now()) < 0 ? 4 : 1;
            if (state != status || (dateType == 1 && !date.startsWith(day)) || (dateType == 2 && date.compareTo(weekAgo) < 0)
                    || (dateType == 3 && !date.startsWith(day.substring(0, 7)))) continue;
            JSONObject event = store.byId("events", task.getString("instanceId"));
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            if (event != null) row.putAll(event);
            row.putAll(task);
            row.put("id", task.getString("id"));
            row.put("thirdPartNum", task.getString("eventNum"));
            row.put("subject", task.getString("eventName"));
            row.put("createTime", date);
            row.put("deadline", deadline);
            row.put("bigTypeName", typeName(event));
            row.put("taskObj", task.getString("eventName"));
            row.put("address", task.getString("eventAddress"));
            row.put("taskDate", date.replace("-", "").substring(0, Math.min(8, date.length())));
            timeLeft(row);
            row.put("imgs", event == null ? null : split(event.getString("srcPicture")));
            if (keyword == null || keyword.isEmpty() || String.valueOf(row.getString("subject")).contains(keyword)) rows.add(row);
        }
        java.util.Collections.reverse(rows);
        return rows;
    }

    static java.util.List<JSONObject> itemTree(String key, String value) {
        com.alibaba.fastjson.JSONArray types = (com.alibaba.fastjson.JSONArray) Store.readData("eventTypes.json");
        com.alibaba.fastjson.JSONArray tags = ((JSONObject) Store.readData("tasks.json")).getJSONArray("inventoryTags");
        java.util.Map<String, JSONObject> bigs = new java.util.LinkedHashMap<>();
        for (int i = 0; i < tags.size(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            if (!split(tag.getString(key)).contains(value)) continue;
            for (JSONObject item : EventsRoutes.items(types, null, tag.getString("itemId"))) {
                item.putAll(tag);
                JSONObject big = bigs.computeIfAbsent(item.getString("bigTypeId"), id -> EventsRoutes.map("bigTypeId", id,
                        "bigTypeName", item.getString("bigTypeName"), "smallTypeList", new com.alibaba.fastjson.JSONArray()));
                com.alibaba.fastjson.JSONArray smalls = big.getJSONArray("smallTypeList");
                JSONObject small = null;
                for (int j = 0; j < smalls.size(); j++) {
                    if (smalls.getJSONObject(j).getString("categoryId").equals(item.getString("smallTypeId"))) small = smalls.getJSONObject(j);
                }
                if (small == null) {
                    small = EventsRoutes.map("categoryId", item.getString("smallTypeId"), "categoryName", item.getString("smallTypeName"),
                            "ingridRespList", new com.alibaba.fastjson.JSONArray());
                    smalls.add(small);
                }
                small.getJSONArray("ingridRespList").add(item);
            }
        }
        return new java.util.ArrayList<>(bigs.values());
    }

    /**
     * Today's attendance of an area: the users whose area lies under the code sent, signed in
     * (isClock 1: a punch today in "punches") or not (isClock 0), narrowed by realName; and the
     * counts of both.
     */
    static void registerAttendanceList(Router r, Store store) {
        r.post("duty/punch/attendUserPage", req -> {
            boolean clocked = req.json().getIntValue("isClock") == 1;
            String name = req.param("realName");
            java.util.List<JSONObject> rows = new java.util.ArrayList<>();
            for (JSONObject user : areaUsers(store, req.param("code"))) {
                JSONObject punch = todayPunch(store, user);
                if ((punch != null) != clocked || (name != null && !name.isEmpty() && !user.getString("realName").contains(name))) continue;
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.put("name", user.getString("orgName"));
                row.put("realName", user.getString("realName"));
                row.put("clockIn", punch == null ? null : punch.getString("clockIn"));
                row.put("clockOut", punch == null ? null : punch.getString("clockOut"));
                rows.add(row);
            }
            return Resp.ok(Resp.page(rows, req));
        });
        r.post("duty/punch/countUserAttendanceRate", req -> {
            java.util.List<JSONObject> users = areaUsers(store, req.param("code"));
            JSONObject counts = new JSONObject(new LinkedHashMap<>());
            counts.put("attendanceCount", users.stream().filter(u -> todayPunch(store, u) != null).count());
            counts.put("toalCount", users.size());
            return Resp.ok(counts);
        });
    }

    static java.util.List<JSONObject> areaUsers(Store store, String code) {
        return store.find("users", u -> {
            com.alibaba.fastjson.JSONArray areas = u.getJSONArray("userArea");
            String area = areas == null || areas.isEmpty() ? "" : areas.getJSONObject(0).getString("areaCode");
            return code == null || code.isEmpty() || area.startsWith(code);
        });
    }

    /**
     * The temporary box lists: the user's event drafts (events part's "events" with opera 0) and
     * digital city management drafts ("cityDrafts"), newest first.
     */
    static void registerDrafts(Router r, Store store) {
        r.post("patrol/task/app/taskTempPage", req -> Resp.ok(Resp.page(drafts(store, req, "events"), req)));
        r.post("patrol/task/app/city/taskTempPage", req -> Resp.ok(Resp.page(drafts(store, req, "cityDrafts"), req)));
    }

    static java.util.List<JSONObject> drafts(Store store, Req req, String coll) {
        JSONObject user = StartRoutes.userOf(store, req);
        java.util.List<JSONObject> mine = store.find(coll, e -> (!"events".equals(coll) || e.getIntValue("opera") == 0)
                && (user == null || user.getString("pid").equals(e.getString("reporterId"))));
        java.util.Collections.reverse(mine);
        return mine;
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

    /** The first day (yyyy-MM-dd) of the last `days` days, today counted as one. */
    static String daysBack(long days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - (days - 1) * 86400000L));
    }
}
