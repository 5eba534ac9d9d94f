/*
 * Handles leader task assignments in collection "leaderAssigns". Adding one rejects empty content
 * or no receivers, marks each receiver open (replyStatus 0) and stamps the sender from the
 * signed-in user when there is one. It then drops a module 1, subModule 15 message into each
 * receiver's "messages:<receiveUserId>" collection. Listing keeps an assignment when concerns()
 * matches the userId as sender or receiver, and an empty userId matches every assignment; replying
 * appends a feedback entry and sets the whole assignment's replyStatus to 1.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Backend stand-in routes of the shared layer (coreA): the leader's task assignments.
 *
 * Collection "leaderAssigns": the assignment as sent (content, address, longitude, latitude,
 * fileUrl, assignSend [{receiveUserId, receiveUserName, sendUserId, sendUserName}]) plus id,
 * assignTime, sendUserName, sendAndReceiveObj (the receivers' names), replyStatus (0 open, 1 replied)
 * and feedBackList (the replies).
 */
public class CoreRoutes {

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean concerns(JSONObject assign, String userId) {
        if (userId == null || userId.isEmpty() || userId.equals(assign.getString("sendUserId"))) return true;
        JSONArray sends = assign.getJSONArray("assignSend");
        for (int i = 0; sends != null && i < sends.size(); i++) {
            if (userId.equals(sends.getJSONObject(i).getString("receiveUserId"))) return true;
        }
        return false;
    }

    public static void register(Router r, Store store) {
        r.post("patrol/leaderAssign/addLeaderAssign", req -> {
            JSONObject body = req.json();
            JSONArray sends = body.getJSONArray("assignSend");
            String content = body.getString("content");
            if (content == null || content.trim().isEmpty()) return Resp.fail(500, "任务内容不能为空");
            if (sends == null || sends.isEmpty()) return Resp.fail(500, "请选择接收人");
            JSONObject user = StartRoutes.userOf(store, req);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < sends.size(); i++) {
                JSONObject send = sends.getJSONObject(i);
                send.put("replyStatus", 0);
                if (user != null) send.put("sendUserId", user.getString("pid"));
                names.add(send.getString("receiveUserName"));
            }
            if (user != null) {
                body.put("sendUserId", user.getString("pid"));
                body.put("sendUserName", user.getString("realName"));
            }
            body.put("sendAndReceiveObj", String.join("、", names));
            body.put("assignTime", now());
            body.put("replyStatus", 0);
            body.put("feedBackList", new JSONArray());
            body.put("id", store.newId());
            // each receiver gets the assignment message (module 1, subModule 15) in its message center
            for (int i = 0; i < sends.size(); i++) {
                JSONObject msg = new JSONObject();
                msg.put("titel", "交办任务");
                msg.put("context", content);
                msg.put("senderName", body.getString("sendUserName"));
                msg.put("acceptorId", sends.getJSONObject(i).getString("receiveUserId"));
                msg.put("module", "1");
                msg.put("subModule", "15");
                msg.put("objId", body.getString("id"));
                msg.put("isRead", "0");
                msg.put("createTime", body.getString("assignTime"));
                store.add("messages:" + msg.getString("acceptorId"), msg);
            }
            return Resp.ok(store.add("leaderAssigns", body).getString("id"));
        });

        r.post("patrol/leaderAssign/findMyLeaderAssignPage", req -> {
            JSONObject q = req.json();
            String userId = q.getString("userId");
            Integer replyStatus = q.getInteger("replyStatus");
            String keyword = q.getString("content");
            List<JSONObject> rows = store.find("leaderAssigns", a -> concerns(a, userId)
                    && (replyStatus == null || replyStatus.equals(a.getInteger("replyStatus")))
                    && (keyword == null || keyword.isEmpty() || String.valueOf(a.getString("content")).contains(keyword)));
            return Resp.ok(Resp.page(rows, req));
        });

        r.get("patrol/leaderAssign/getLeaderAssignByIdForMobile", req -> {
            JSONObject assign = store.byId("leaderAssigns", req.param("id"));
            return assign == null ? Resp.fail(500, "任务不存在") : Resp.ok(assign);
        });

        r.post("patrol/leaderAssign/replyAssignTask", req -> {
            JSONObject body = req.json();
            JSONObject assign = store.byId("leaderAssigns", body.getString("id"));
            if (assign == null) return Resp.fail(500, "任务不存在");
            JSONObject user = StartRoutes.userOf(store, req);
            JSONObject feedback = new JSONObject();
            feedback.put("taskId", assign.getString("id"));
            feedback.put("receiveUserId", body.getString("replyUserId"));
            feedback.put("receiveUserName", user == null ? null : user.getString("realName"));
            feedback.put("feedbackDep", body.getString("feedbackDep"));
            feedback.put("feedbackContent", body.getString("replyContent"));
            feedback.put("feedbackTime", now());
            JSONArray list = assign.getJSONArray("feedBackList");
            if (list == null) list = new JSONArray();
            list.add(feedback);
            JSONObject fields = new JSONObject();
            fields.put("feedBackList", list);
            fields.put("replyStatus", 1);
            store.update("leaderAssigns", assign.get("id"), fields);
            return Resp.ok();
        });
    }
}
