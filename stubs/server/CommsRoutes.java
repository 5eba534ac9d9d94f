/*
 * Registers the comms routes on the Router, all backed by the shared Store. At registration it
 * copies every entry of orgs.json into collection "orgs", so the tree, grid and address-book
 * handlers can build org nodes from it. Each user is placed in a grid by person(): the areaCode of
 * the user's first userArea is matched to an org. Chat messages go into "chatMsgs" and, through
 * push(), out to the receiver's "im_<pid>" MQTT topic when a broker property is set; the chat
 * handlers that read the signed-in user answer 401 when StartRoutes.userOf gives none. cti()
 * answers the dispatch commands against collection "meetings", and accounts() lists users,
 * optionally only the ids in a comma-separated list.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Backend stand-in routes of the comms part: the org tree and the people in each grid (from the
 * data files orgs.json and users.json), chat messages (kept in collection "chatMsgs" and pushed to
 * the receiver's MQTT topic "im_&lt;pid&gt;" on the broker that -Dbririlia.mqtt names), and the IM
 * accounts of the users.
 */
public class CommsRoutes {

    public static void register(Router r, Store store) {
        for (Object o : (JSONArray) Store.readData("orgs.json")) {
            store.add("orgs", (JSONObject) o);
        }

        r.get("grid/grid/administrationGridOrgTreeNoData", req -> Resp.ok(tree(store, "C3301")));
        r.post("grid/grid/getAddressBook", req -> Resp.ok(tree(store, "C3301")));

        // the nodes under one: its orgs, or under a street (an org with people) its grids (maps.json, by the street's
        // area, as the maps part places a user in the grid of the user's area); each with its people and their count
        r.get("grid/grid/findGridListByOnlyCode", req -> {
            JSONArray children = new JSONArray();
            for (JSONObject org : store.find("orgs", o -> req.param("onlyCode") != null && req.param("onlyCode").equals(o.getString("parent")))) {
                JSONObject grid = node(org);
                grid.put("childrens", new JSONArray());
                grid.put("childrenUsers", usersOf(store, org));
                grid.put("userCount", grid.getJSONArray("childrenUsers").size());
                children.add(grid);
            }
            JSONObject street = store.first("orgs", "onlyCode", req.param("onlyCode"));
            for (Object o : street == null || street.getString("areaCode") == null ? new JSONArray() : MapsRoutes.data().getJSONArray("grids")) {
                JSONObject g = (JSONObject) o;
                if (!street.getString("areaCode").equals(g.getString("areaCode"))) continue;
                JSONObject grid = node(g);
                grid.put("onlyCode", g.getString("code"));
                grid.put("childrenUsers", usersOf(store, street));
                grid.put("userCount", grid.getJSONArray("childrenUsers").size());
                children.add(grid);
            }
            return Resp.ok(children);
        });

        r.post("grid/grid/getUserByGrid", req -> {
            String onlyCode = req.param("onlyCode");
            String name = req.param("realName");
            List<JSONObject> people = new ArrayList<>();
            for (JSONObject user : store.list("users")) {
                JSONObject person = person(store, user);
                boolean inGrid = onlyCode == null || onlyCode.isEmpty() || onlyCode.equals(person.getString("gridOnlyCode"));
                boolean named = name == null || name.isEmpty() || person.getString("realName").contains(name);
                if (inGrid && named) {
                    people.add(person);
                }
            }
            int pageNo = req.intParam("pageNo", req.intParam("current", 1));
            int pageSize = req.intParam("pageSize", req.intParam("size", 10));
            return Resp.ok(Resp.page(people, pageNo, pageSize));
        });

        r.post("message/chat/sendMsg", req -> {
            JSONObject me = StartRoutes.userOf(store, req);
            if (me == null) return Resp.status(401, Resp.fail(401, "未登录"));
            JSONObject body = req.json();
            JSONObject to = userById(store, body.getString("userId"));
            if (to == null) return Resp.fail(500, "接收人不存在");
            JSONObject msg = new JSONObject(new LinkedHashMap<>());
            msg.put("fromId", me.getString("id"));
            msg.put("toId", to.getString("id"));
            msg.put("content", body.getString("content"));
            msg.put("msgType", body.getString("msgType"));
            msg.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            msg.put("read", false);
            msg = store.add("chatMsgs", msg);
            // Non-ASCII characters go escaped in the JSON: the app decodes the payload in the platform charset.
            push(store, "im_" + to.getString("pid"), JSON.toJSONString(pushBody(me, msg), SerializerFeature.BrowserCompatible));
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            result.put("msgId", msg.getString("id"));
            result.put("status", "NORMAL");
            result.put("statusLabel", "通知");
            JSONObject info = new JSONObject(new LinkedHashMap<>());
            info.put("userId", to.getString("id"));
            info.put("nickName", to.getString("realName"));
            result.put("userInfo", info);
            return Resp.ok(result);
        });

        r.post("message/chat/findChatMsgContentList", req -> {
            JSONObject me = StartRoutes.userOf(store, req);
            if (me == null) return Resp.status(401, Resp.fail(401, "未登录"));
            JSONObject otherUser = userById(store, req.param("otherUserId"));
            String other = otherUser == null ? req.param("otherUserId") : otherUser.getString("id");
            String mine = me.getString("id");
            List<JSONObject> talk = new ArrayList<>(store.find("chatMsgs", m ->
                    (mine.equals(m.getString("fromId")) && String.valueOf(other).equals(m.getString("toId")))
                            || (mine.equals(m.getString("toId")) && String.valueOf(other).equals(m.getString("fromId")))));
            Collections.reverse(talk);
            return Resp.ok(talk);
        });

        // The signed-in user reports being online (KeepAliveService, CoreService's heartbeat): the time is kept.
        r.get("sys/user/online", req -> {
            JSONObject me = StartRoutes.userOf(store, req);
            if (me == null) return Resp.status(401, Resp.fail(401, "未登录"));
            store.put("online:" + me.getString("loginName"), System.currentTimeMillis());
            return Resp.ok(true);
        });

        r.post("message/chat/updateMessageStatus", req -> {
            JSONArray ids = req.json().getJSONArray("messageIdList");
            if (ids != null) {
                for (Object id : ids) {
                    JSONObject read = new JSONObject();
                    read.put("read", true);
                    store.update("chatMsgs", id, read);
                }
            }
            return Resp.ok(true);
        });

        r.post("message/chat/findNotReadPushBodyList", req -> {
            JSONObject me = StartRoutes.userOf(store, req);
            if (me == null) return Resp.status(401, Resp.fail(401, "未登录"));
            JSONArray unread = new JSONArray();
            for (JSONObject m : store.find("chatMsgs", m -> me.getString("id").equals(m.getString("toId")) && !m.getBooleanValue("read"))) {
                unread.add(pushBody(userById(store, m.getString("fromId")), m));
            }
            return Resp.ok(unread);
        });

        r.post("message/chat/findExistChatUserList", req -> {
            JSONObject me = StartRoutes.userOf(store, req);
            if (me == null) return Resp.status(401, Resp.fail(401, "未登录"));
            JSONArray partners = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject m : store.list("chatMsgs")) {
                String other = me.getString("id").equals(m.getString("fromId")) ? m.getString("toId")
                        : me.getString("id").equals(m.getString("toId")) ? m.getString("fromId") : null;
                if (other != null && !seen.contains(other)) {
                    seen.add(other);
                    JSONObject user = userById(store, other);
                    JSONObject row = new JSONObject(new LinkedHashMap<>());
                    row.put("id", user.getString("id"));
                    row.put("pid", user.getString("pid"));
                    row.put("realName", user.getString("realName"));
                    row.put("account", user.getString("loginName"));
                    row.put("workPhone", user.getString("mobile"));
                    row.put("updateTime", m.getString("createTime"));
                    partners.add(row);
                }
            }
            return Resp.ok(partners);
        });

        // The dispatch (CTI) server of the call/meeting SDK: one path, the command in "cmd".
        r.post("cti/cpi", req -> cti(store, req));
        r.post("dispatch/api", req -> cti(store, req));

        r.post("config/rds-account/listAll", req -> Resp.ok(accounts(store, null)));
        r.post("config/rds-account/listAllByIds", req -> Resp.ok(accounts(store, req.param("ids"))));
        r.post("sys/user/getMeetingUserIdByHaUserid", req -> {
            JSONArray ids = new JSONArray();
            JSONArray asked = req.json().getJSONArray("userIds");
            if (asked != null) {
                for (Object id : asked) {
                    JSONObject user = userById(store, String.valueOf(id));
                    if (user != null) ids.add(Long.parseLong(user.getString("id")));
                }
            }
            return Resp.ok(ids);
        });
    }

    static JSONObject userById(Store store, String id) {
        if (id == null) return null;
        for (JSONObject u : store.list("users")) {
            if (id.equals(u.getString("id")) || id.equals(u.getString("pid"))) return u;
        }
        return null;
    }

    private static JSONObject node(JSONObject org) {
        JSONObject n = new JSONObject(new LinkedHashMap<>());
        n.put("id", org.getString("id"));
        n.put("code", org.getString("code"));
        n.put("name", org.getString("name"));
        n.put("onlyCode", org.getString("onlyCode"));
        return n;
    }

    /** The tree from the node with onlyCode root: city, district, streets, with the people of each street. */
    private static JSONArray tree(Store store, String root) {
        JSONArray level = new JSONArray();
        for (JSONObject org : store.find("orgs", o -> root.equals(o.getString("onlyCode")))) {
            level.add(branch(store, org));
        }
        return level;
    }

    private static JSONObject branch(Store store, JSONObject org) {
        JSONObject n = node(org);
        JSONArray children = new JSONArray();
        for (JSONObject child : store.find("orgs", o -> org.getString("onlyCode").equals(o.getString("parent")))) {
            children.add(branch(store, child));
        }
        if (org.getString("areaCode") != null) {
            children.addAll(usersOf(store, org));
        }
        n.put("childrens", children);
        n.put("childrenSize", String.valueOf(children.size()));
        return n;
    }

    private static JSONArray usersOf(Store store, JSONObject grid) {
        JSONArray people = new JSONArray();
        for (JSONObject user : store.list("users")) {
            JSONObject person = person(store, user);
            if (grid.getString("onlyCode").equals(person.getString("gridOnlyCode"))) people.add(person);
        }
        return people;
    }

    /** A user as the contact screens read one (ContactFourBean). */
    private static JSONObject person(Store store, JSONObject user) {
        String area = null;
        JSONArray areas = user.getJSONArray("userArea");
        if (areas != null && !areas.isEmpty()) area = areas.getJSONObject(0).getString("areaCode");
        JSONObject grid = area == null ? null : store.first("orgs", "areaCode", area);
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        p.put("userId", user.getString("pid")); // the id the chat pushes name their sender by (fromInfo.userId)
        p.put("pid", user.getString("pid"));
        p.put("realName", user.getString("realName"));
        p.put("phone", user.getString("mobile"));
        p.put("workPhone", user.getString("mobile"));
        p.put("accounnt", user.getString("loginName"));
        // the kind of worker as a word (the contact lists show and colour it): 专业 for a professional (duty 02), else 专职
        p.put("userType", HomeRoutes.dutyTypes(user).contains("02") ? "专业网格员" : "专职网格员");
        p.put("userTypeDesc", "网格员");
        p.put("gridCode", grid == null ? null : grid.getString("code"));
        p.put("gridName", grid == null ? user.getString("orgName") : grid.getString("name"));
        p.put("gridOnlyCode", grid == null ? null : grid.getString("onlyCode"));
        p.put("onlyCode", "1_" + user.getString("pid") + "_" + user.getString("id"));
        return p;
    }

    private static JSONArray accounts(Store store, String ids) {
        JSONArray list = new JSONArray();
        for (JSONObject user : store.list("users")) {
            if (ids != null && !ids.isEmpty() && !("," + ids + ",").contains("," + user.getString("id") + ",")) continue;
            JSONObject a = new JSONObject(new LinkedHashMap<>());
            a.put("id", user.getString("id"));
            a.put("userId", user.getString("id"));
            a.put("account", user.getString("mobile"));
            a.put("name", user.getString("realName"));
            list.add(a);
        }
        return list;
    }

    /** The push the receiver's app reads (MsgContent4NetBean). */
    static JSONObject pushBody(JSONObject from, JSONObject msg) {
        JSONObject push = new JSONObject(new LinkedHashMap<>());
        push.put("msgId", msg.getString("id"));
        push.put("createTime", msg.getString("createTime"));
        push.put("pushType", "FRIEND_TO");
        JSONObject fromInfo = new JSONObject(new LinkedHashMap<>());
        fromInfo.put("userId", from == null ? msg.getString("fromId") : from.getString("pid"));
        fromInfo.put("nickName", from == null ? null : from.getString("realName"));
        push.put("fromInfo", fromInfo);
        JSONObject content = new JSONObject(new LinkedHashMap<>());
        content.put("content", msg.getString("content"));
        content.put("msgType", msg.getString("msgType"));
        push.put("msgContent", content);
        return push;
    }

    /** Publishes on the broker named by -Dbririlia.mqtt; without it the message is only stored. */
    static synchronized void push(Store store, String topic, String payload) {
        String broker = System.getProperty("bririlia.mqtt");
        if (broker == null || broker.trim().isEmpty()) return;
        try {
            MqttClient client = (MqttClient) store.get("mqttClient");
            if (client == null || !client.isConnected() || !broker.equals(client.getServerURI())) {
                client = new MqttClient(broker.trim(), "backend-stand-in-" + System.nanoTime(), new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                client.connect(options);
                store.put("mqttClient", client);
            }
            MqttMessage message = new MqttMessage(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            message.setQos(1);
            client.publish(topic, message);
            store.add("mqttPushes", new JSONObject(new LinkedHashMap<String, Object>() {{
                put("topic", topic);
                put("payload", payload);
            }}));
        } catch (Exception e) {
            System.out.println("backend stand-in: MQTT push to " + topic + " failed: " + e);
        }
    }

    /** Answers of the dispatch server: meetings are kept in collection "meetings" by meetnum. */
    static Object cti(Store store, Req req) {
        String cmd = String.valueOf(req.param("cmd"));
        JSONObject meet = req.param("meetnum") == null ? null : store.first("meetings", "meetnum", req.param("meetnum"));
        switch (cmd) {
            case "meetcreate": {
                JSONObject m = new JSONObject(new LinkedHashMap<>());
                m.put("meetnum", String.valueOf(8000 + store.list("meetings").size() + 1));
                m.put("meetname", req.param("meetname"));
                m.put("video", Boolean.parseBoolean(req.param("video")));
                m.put("temp", Boolean.parseBoolean(req.param("temp")));
                m.put("status", "created");
                JSONArray members = new JSONArray();
                for (String one : String.valueOf(req.param("members")).split(",")) {
                    String phorex = one.split("\\|")[0];
                    if (phorex.isEmpty()) continue;
                    JSONObject user = userByPhone(store, phorex);
                    JSONObject member = new JSONObject(new LinkedHashMap<>());
                    member.put("phorex", phorex);
                    member.put("name", user == null ? phorex : user.getString("realName"));
                    member.put("id", user == null ? phorex : user.getString("id"));
                    member.put("mute", false);
                    members.add(member);
                }
                m.put("members", members);
                store.add("meetings", m);
                return cti(0, "meetnum", m.getString("meetnum"));
            }
            case "meeton":
            case "meetoff": {
                if (meet == null) return cti(1, "error_msg", "会议不存在");
                meet.put("status", cmd.equals("meeton") ? "on" : "off");
                meet.put(cmd.equals("meeton") ? "starttime" : "endtime", (int) (System.currentTimeMillis() / 1000));
                return cti(0, "meetnum", meet.getString("meetnum"));
            }
            case "meetmute":
            case "meetunmute": {
                if (meet == null) return cti(1, "error_msg", "会议不存在");
                for (Object o : meet.getJSONArray("members")) {
                    JSONObject member = (JSONObject) o;
                    if (String.valueOf(req.param("member")).contains(member.getString("phorex"))) member.put("mute", cmd.equals("meetmute"));
                }
                return cti(0, "meetnum", meet.getString("meetnum"));
            }
            case "meetinfo": {
                JSONArray data = new JSONArray();
                for (JSONObject m : store.list("meetings")) {
                    if (meet == null || meet == m) data.add(m);
                }
                return ws(data);
            }
            case "meet_member_users":
                return ws(meet == null ? new JSONArray() : meet.getJSONArray("members"));
            case "call_meet": {
                int page = req.intParam("page", 1);
                int size = req.intParam("pagesize", 10);
                List<JSONObject> all = new ArrayList<>(store.list("meetings"));
                Collections.reverse(all);
                JSONObject history = new JSONObject(new LinkedHashMap<>());
                history.put("page", page);
                history.put("pagesize", size);
                history.put("total", all.size());
                history.put("results", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
                return ws(history);
            }
            default:
                return cti(1, "error_msg", "unknown cmd " + cmd);
        }
    }

    private static JSONObject cti(int errorCode, String key, Object value) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("error_code", errorCode);
        answer.put(key, value);
        return answer;
    }

    private static JSONObject ws(Object data) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("res_code", "0");
        answer.put("res_msg", "请求成功");
        answer.put("data", data);
        return answer;
    }

    static JSONObject userByPhone(Store store, String phone) {
        for (JSONObject u : store.list("users")) {
            if (phone.equals(u.getString("mobile")) || phone.equals(u.getString("id"))) return u;
        }
        return null;
    }
}
