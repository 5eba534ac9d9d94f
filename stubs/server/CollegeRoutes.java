/*
 * Each route is added to the Router as a lambda over the shared Store. Each user's records are
 * found through mine and myFirst by the "userId" that HomeRoutes.userKey gives for the request.
 * course, atFullAddress, paperRow and paperDetail build their answers on LinkedHashMap copies of
 * the records they receive. The section, learning, favourite, sheet and evaluation handlers put
 * their changes into the records they look up. An answer sheet stops counting as open once the
 * paper's examTime minutes have passed since its createTime, even if it is never handed in.
 * challenge-score/save adds its rows to a "challenges" collection.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * Backend stand-in routes of the college part (paths under grid-college/): course sections (the
 * user's menu, its order and switches), courses and coursewares, learning records, favourites,
 * ratings; exams: the paper list, a paper's questions, starting an answer sheet, the answers given,
 * handing in (the result is counted from the answers kept against the paper's correct options, and
 * the wrongly answered questions go to the error list), the error list and its removal, question
 * favourites, the totals of favourites and of courses viewed. Seed content comes from the data file college.json.
 *
 * Collections: "courseSections", "courses", "coursewares", "papers" (seeded); "learning", "courseFavourites",
 * "evaluations", "paperAns" (answer sheets, with their "answers" by question id), "questionErrors",
 * "questionFavourites". Learning records, course favourites (and views), answer sheets, question errors and
 * question favourites are each user's own: they carry the "userId" of the user whose token sent them.
 */
public class CollegeRoutes {

    static final String P = "grid-college/";

    public static void register(Router r, Store store) {
        JSONObject seed = (JSONObject) Store.readData("college.json");
        for (String coll : seed.keySet()) {
            for (Object o : (JSONArray) seed.get(coll)) {
                store.add(coll, (JSONObject) o);
            }
        }
        // the seeded coursewares' files and courses' covers: bytes from the data files they name (college-files/), served at files/{id}
        List<JSONObject> files = new ArrayList<>();
        for (JSONObject w : store.list("coursewares")) files.add(w.getJSONObject("file"));
        for (JSONObject c : store.list("courses")) files.add(c.getJSONObject("coverImage"));
        for (JSONObject file : files) {
            if (file == null || file.getString("data") == null) continue;
            Req.Part part = new Req.Part();
            part.name = "file";
            part.filename = file.getString("name");
            part.contentType = "application/octet-stream";
            part.bytes = dataBytes(file.getString("data"));
            file.put("url", store.saveFile(part).getString("url"));
        }

        // course sections: the menu of the college home, in the user's order
        r.post(P + "tutorial/course-section-setting/listPage", req -> {
            List<JSONObject> rows = store.list("courseSections");
            rows.sort(Comparator.comparingInt(s -> s.getIntValue("orderNum")));
            return Resp.ok(Resp.page(rows, req));
        });
        r.post(P + "tutorial/course-section-setting/list/save", req -> {
            JSONArray order = req.jsonArray();
            for (int i = 0; i < order.size(); i++) {
                JSONObject item = order.getJSONObject(i);
                JSONObject section = store.first("courseSections", "classificationCode", item.getString("classificationCode"));
                if (section != null) {
                    section.put("orderNum", item.containsKey("orderNum") ? item.getIntValue("orderNum") : i + 1);
                }
            }
            return Resp.ok();
        });
        r.post(P + "tutorial/course-section-setting/update", req -> {
            JSONObject body = req.json();
            JSONObject section = store.byId("courseSections", body.getString("id"));
            if (section == null) {
                return Resp.fail(500, "课程分类不存在");
            }
            section.put("showStatus", body.getBooleanValue("showStatus"));
            return Resp.ok();
        });

        // courses and coursewares
        r.post(P + "tutorial/course/appListPage", req -> {
            String code = req.param("classificationCode");
            String name = req.param("name");
            List<JSONObject> rows = store.find("courses", c ->
                    (code == null || code.isEmpty() || code.equals(c.getString("classificationCode")))
                            && (name == null || c.getString("name").contains(name)));
            rows.replaceAll(c -> course(c, req));
            return Resp.ok(Resp.page(rows, req));
        });
        r.post(P + "tutorial/course/recommend/listPage", req -> {
            List<JSONObject> rows = store.find("courses", c -> c.getBooleanValue("recommend"));
            rows.replaceAll(c -> course(c, req));
            return Resp.ok(Resp.page(rows, req));
        });
        r.get(P + "tutorial/courseware/listPageByCourseId", req -> {
            String courseId = req.param("courseId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : store.find("coursewares", w -> courseId.equals(w.getString("courseId")))) {
                JSONObject row = new JSONObject(new LinkedHashMap<>(w));
                JSONObject learning = learningOf(store, req, w.getString("id"));
                row.put("learningStatus", learning == null ? 0 : learning.getIntValue("status"));
                atFullAddress(row, "file", req);
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt(w -> w.getIntValue("orderNo")));
            return Resp.ok(rows); // the app reads this answer as a plain list
        });
        r.post(P + "tutorial/courseware-learning/update", req -> {
            JSONObject body = req.json();
            JSONObject learning = learningOf(store, req, body.getString("coursewareId"));
            if (learning == null) {
                body.put("userId", HomeRoutes.userKey(store, req));
                store.add("learning", body);
            } else {
                learning.putAll(body);
            }
            return Resp.ok();
        });
        r.post(P + "tutorial/course-favorite/historyListPage", req -> {
            // the courses viewed, newest first, each day under a title row (a row without course)
            List<JSONObject> viewed = mine(store, req, "courseFavourites", f -> f.getString("viewTime") != null);
            viewed.sort(Comparator.comparing((JSONObject f) -> f.getString("viewTime")).reversed());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : viewed) {
                String date = f.getString("viewTime").substring(0, 10);
                if (rows.isEmpty() || !date.equals(rows.get(rows.size() - 1).getString("historyDate"))) {
                    JSONObject title = new JSONObject(new LinkedHashMap<>());
                    title.put("id", "day-" + date);
                    title.put("title", date);
                    title.put("historyDate", date);
                    rows.add(title);
                }
                JSONObject history = new JSONObject(new LinkedHashMap<>());
                history.put("id", f.getString("id"));
                history.put("course", course(store.byId("courses", f.getString("courseId")), req));
                history.put("historyDate", date);
                history.put("historyTime", f.getString("viewTime").substring(11, 16));
                rows.add(history);
            }
            return Resp.ok(Resp.page(rows, req));
        });

        // course favourites
        // the app sends save when a course is opened (a view, favoriteStatus false) and update to (un)favour it
        r.post(P + "tutorial/course-favorite/save", req -> {
            JSONObject kept = setFavourite(store, req, req.json().getString("courseId"), null);
            kept.put("viewTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
            return Resp.ok();
        });
        r.post(P + "tutorial/course-favorite/update", req -> {
            JSONObject body = req.json();
            setFavourite(store, req, body.getString("courseId"), body.getBooleanValue("favoriteStatus"));
            return Resp.ok();
        });
        r.get(P + "tutorial/course-favorite/getByCourseId", req ->
                Resp.ok(myFirst(store, req, "courseFavourites", "courseId", req.param("courseId"))));
        r.get(P + "tutorial/course-favorite/getUserCountByCourseId", req ->
                Resp.ok(store.find("courseFavourites", f -> req.param("courseId").equals(f.getString("courseId"))).size()));
        r.post(P + "tutorial/course-favorite/courseListPage", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : mine(store, req, "courseFavourites", f -> f.getBooleanValue("favoriteStatus"))) {
                JSONObject course = store.byId("courses", f.getString("courseId"));
                if (course != null) rows.add(course(course, req));
            }
            return Resp.ok(Resp.page(rows, req));
        });

        // the mine tab's totals: courses and questions favoured; courses viewed
        r.get(P + "stats/college-stats/getFavoriteTotalNum", req -> {
            JSONObject total = new JSONObject();
            total.put("favoriteTotalNum", mine(store, req, "courseFavourites", f -> f.getBooleanValue("favoriteStatus")).size()
                    + mine(store, req, "questionFavourites", f -> f.getBooleanValue("favoriteStatus")).size());
            return Resp.ok(total);
        });
        r.get(P + "stats/college-stats/getHistoryTotalNum", req -> {
            JSONObject total = new JSONObject();
            total.put("historyTotalNum", mine(store, req, "courseFavourites", f -> f.getString("viewTime") != null).size());
            return Resp.ok(total);
        });

        // ratings
        r.post(P + "tutorial/course-evaluation/save", req -> {
            JSONObject body = req.json();
            if (body.getString("courseId") == null) {
                return Resp.fail(500, "课程不存在");
            }
            body.put("userName", userName(store, req));
            body.put("thumbsUpNum", 0);
            body.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
            store.add("evaluations", body);
            return Resp.ok();
        });
        r.get(P + "tutorial/course-evaluation/getLoginUserByCourseId", req -> {
            String user = userName(store, req);
            return Resp.ok(store.find("evaluations", e -> req.param("courseId").equals(e.getString("courseId")) && user.equals(e.getString("userName")))
                    .stream().reduce((a, b) -> b).orElse(null));
        });
        r.post(P + "tutorial/course-evaluation-thumbs-up/updateStatus", req -> {
            JSONObject body = req.json();
            JSONObject evaluation = store.byId("evaluations", body.getString("courseEvaluationId"));
            if (evaluation == null) {
                return Resp.fail(500, "评价不存在");
            }
            JSONObject thumbsUp = new JSONObject(new LinkedHashMap<>());
            thumbsUp.put("courseEvaluationId", evaluation.getString("id"));
            thumbsUp.put("status", body.getBooleanValue("status"));
            boolean before = evaluation.containsKey("thumbsUp") && evaluation.getJSONObject("thumbsUp").getBooleanValue("status");
            evaluation.put("thumbsUpNum", evaluation.getIntValue("thumbsUpNum") + (thumbsUp.getBooleanValue("status") == before ? 0 : before ? -1 : 1));
            evaluation.put("thumbsUp", thumbsUp);
            return Resp.ok(thumbsUp);
        });
        r.post(P + "tutorial/course-evaluation/listPage", req -> {
            String courseId = req.param("courseId");
            List<JSONObject> rows = store.find("evaluations", e -> courseId == null || courseId.equals(e.getString("courseId")));
            rows.sort(req.intParam("type", 0) == 1 ? Comparator.comparingInt((JSONObject e) -> e.getIntValue("thumbsUpNum")).reversed()
                    : Comparator.comparing((JSONObject e) -> e.getString("createTime")).reversed());
            return Resp.ok(Resp.page(rows, req));
        });
        r.get(P + "tutorial/course-evaluation/getScoreStatisticsByCourseId", req -> {
            List<JSONObject> rows = store.find("evaluations", e -> req.param("courseId").equals(e.getString("courseId")));
            double sum = 0;
            for (JSONObject e : rows) sum += e.getDoubleValue("starNum");
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("courseId", req.param("courseId"));
            data.put("score", rows.isEmpty() ? "0" : String.valueOf(Math.round(sum / rows.size() * 10) / 10.0));
            for (int star = 1; star <= 5; star++) {
                int s = star;
                data.put("starNumCount" + star, String.valueOf(rows.stream().filter(e -> e.getIntValue("starNum") == s).count()));
            }
            return Resp.ok(data);
        });

        // exams
        r.post(P + "examination/template/paper/listPage", req -> {
            String theme = req.param("themeType");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : store.find("papers", p -> theme == null || theme.equals(p.getString("themeType")))) {
                rows.add(paperRow(store, req, p));
            }
            return Resp.ok(Resp.page(rows, req));
        });
        r.get(P + "examination/template/paper/getPaperDetail", req -> {
            JSONObject paper = store.byId("papers", req.param("id"));
            if (paper == null) {
                return Resp.fail(500, "试卷不存在");
            }
            // the pager reopens past the questions that the user's open sheet has answers for
            JSONObject detail = paperDetail(store, req, paper, paper.getJSONArray("questions"));
            JSONObject sheet = openSheet(store, req, paper);
            detail.put("currentAnswerNum", sheet == null ? 0 : sheet.getJSONObject("answers").size());
            return Resp.ok(detail);
        });
        r.post(P + "examination/ans/paper-ans/save", req -> {
            JSONObject body = req.json();
            if (store.byId("papers", body.getString("paperId")) == null) {
                return Resp.fail(500, "试卷不存在");
            }
            body.put("userId", HomeRoutes.userKey(store, req));
            body.put("answers", new JSONObject(new LinkedHashMap<>()));
            body.put("answerStatus", false);
            body.put("createTime", System.currentTimeMillis());
            return Resp.ok(store.add("paperAns", body));
        });
        r.get(P + "examination/ans/paper-ans/getPaperAnsStatusInfo", req -> {
            // the time an open sheet has left, from when it was started and the paper's minutes
            long started;
            try {
                started = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(req.param("paperAnsDate")).getTime();
            } catch (ParseException | NullPointerException e) {
                return Resp.fail(500, "答题开始时间有误");
            }
            long left = Math.max(0, Long.parseLong(req.param("paperMinute")) * 60 - (System.currentTimeMillis() - started) / 1000);
            JSONObject status = new JSONObject(new LinkedHashMap<>());
            status.put("paperAnsStatus", left == 0);
            status.put("hour", left / 3600);
            status.put("minute", left % 3600 / 60);
            status.put("second", left % 60);
            return Resp.ok(status);
        });
        r.post(P + "examination/ans/question-ans/saveOrUpdate", req -> {
            JSONObject body = req.json();
            JSONObject sheet = store.byId("paperAns", body.getString("paperAnsId"));
            if (sheet == null) {
                return Resp.fail(500, "答卷不存在");
            }
            sheet.getJSONObject("answers").put(body.getString("questionId"), body);
            // a wrongly answered question reaches the error list as soon as the answer is kept
            JSONObject paper = store.byId("papers", sheet.getString("paperId"));
            for (Object q : paper.getJSONArray("questions")) {
                if (((JSONObject) q).getString("id").equals(body.getString("questionId")) && Boolean.FALSE.equals(answeredRight((JSONObject) q, body))) {
                    addError(store, req, paper, (JSONObject) q);
                }
            }
            return Resp.ok();
        });
        r.get(P + "examination/ans/paper-ans/commitPaper", req -> {
            JSONObject sheet = store.byId("paperAns", req.param("id"));
            if (sheet == null) {
                return Resp.fail(500, "答卷不存在");
            }
            JSONObject paper = store.byId("papers", sheet.getString("paperId"));
            JSONArray questions = paper.getJSONArray("questions");
            int correct = 0, wrong = 0, unanswered = 0;
            for (int i = 0; i < questions.size(); i++) {
                JSONObject q = questions.getJSONObject(i);
                JSONObject answer = sheet.getJSONObject("answers").getJSONObject(q.getString("id"));
                Boolean right = answer == null ? null : answeredRight(q, answer);
                if (right == null) {
                    unanswered++;
                } else if (right) {
                    correct++;
                } else {
                    wrong++;
                    addError(store, req, paper, q);
                }
            }
            sheet.put("answerStatus", true);
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            result.put("paperTotal", questions.size());
            result.put("correctAnswerTotal", correct);
            result.put("wrongAnswerTotal", wrong);
            result.put("unansweredTotal", unanswered);
            result.put("correctRate", questions.isEmpty() ? "0" : String.valueOf(correct * 100 / questions.size()));
            result.put("timeCost", String.valueOf((System.currentTimeMillis() - sheet.getLongValue("createTime")) / 1000));
            return Resp.ok(result);
        });
        r.on("DELETE", P + "examination/ans/paper-ans/deleteById", req -> {
            store.remove("paperAns", req.param("id"));
            return Resp.ok();
        });

        // the error list: papers with wrongly answered questions, and those questions
        r.post(P + "examination/error/question-error/listPage", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : store.list("papers")) {
                int errors = mine(store, req, "questionErrors", e -> p.getString("id").equals(e.getString("paperId"))).size();
                if (errors > 0) {
                    JSONObject row = paperRow(store, req, p);
                    row.put("questionTotal", errors);
                    rows.add(row);
                }
            }
            return Resp.ok(Resp.page(rows, req));
        });
        r.get(P + "examination/error/question-error/getById", req -> {
            JSONObject paper = store.byId("papers", req.param("paperId"));
            if (paper == null) {
                return Resp.fail(500, "试卷不存在");
            }
            JSONArray wrong = new JSONArray();
            for (Object q : paper.getJSONArray("questions")) {
                String id = ((JSONObject) q).getString("id");
                if (myFirst(store, req, "questionErrors", "questionId", id) != null) wrong.add(q);
            }
            return Resp.ok(paperDetail(store, req, paper, wrong));
        });
        r.post(P + "examination/error/question-error/remove", req -> {
            String questionId = req.json().getString("questionId");
            for (JSONObject e : mine(store, req, "questionErrors", e -> questionId.equals(e.getString("questionId")))) {
                store.remove("questionErrors", e.getString("id"));
            }
            return Resp.ok("");
        });

        // question favourites
        r.post(P + "examination/favorite/question-favorite/saveOrUpdate", req -> {
            JSONObject body = req.json();
            JSONObject kept = myFirst(store, req, "questionFavourites", "questionId", body.getString("questionId"));
            if (kept == null) {
                body.put("userId", HomeRoutes.userKey(store, req));
                store.add("questionFavourites", body);
            } else {
                kept.putAll(body);
            }
            return Resp.ok();
        });
        r.post(P + "examination/favorite/question-favorite/listPage", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : store.list("papers")) {
                if (!mine(store, req, "questionFavourites", f -> p.getString("id").equals(f.getString("paperId")) && f.getBooleanValue("favoriteStatus")).isEmpty()) {
                    rows.add(paperRow(store, req, p));
                }
            }
            return Resp.ok(Resp.page(rows, req));
        });
        r.get(P + "examination/favorite/question-favorite/getById", req -> {
            JSONObject paper = store.byId("papers", req.param("paperId"));
            JSONArray kept = new JSONArray();
            for (Object q : paper.getJSONArray("questions")) {
                String id = ((JSONObject) q).getString("id");
                JSONObject f = myFirst(store, req, "questionFavourites", "questionId", id);
                if (f != null && f.getBooleanValue("favoriteStatus")) kept.add(q);
            }
            return Resp.ok(paperDetail(store, req, paper, kept));
        });

        // challenges: questions drawn from the papers, one score per challenge, rankings by points
        r.get(P + "examination/template/question/getChallengeQuestion", req -> {
            JSONArray questions = new JSONArray();
            for (JSONObject p : store.list("papers")) {
                for (Object o : p.getJSONArray("questions")) {
                    JSONObject q = new JSONObject(new LinkedHashMap<>((JSONObject) o));
                    q.put("questionItemList", q.remove("questionItem"));
                    questions.add(q);
                }
            }
            int total = req.intParam("getQuestionTotal", questions.size());
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("questionList", new JSONArray(questions.subList(0, Math.min(total, questions.size()))));
            data.put("surplusQuestionTotal", Math.max(0, questions.size() - total));
            return Resp.ok(data);
        });
        r.post(P + "examination/challenge/challenge-score/save", req -> {
            JSONObject body = req.json();
            String user = userName(store, req);
            JSONObject challenge = store.byId("challenges", body.getString("id"));
            if (challenge == null) {
                challenge = new JSONObject(new LinkedHashMap<>());
                challenge.put("userName", user);
                challenge.put("score", 0);
                challenge.put("answerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                challenge = store.add("challenges", challenge);
            }
            String id = challenge.getString("id");
            int highest = 0, lower = 0;
            List<JSONObject> others = store.find("challenges", c -> !id.equals(c.getString("id")));
            for (JSONObject c : others) {
                if (user.equals(c.getString("userName"))) highest = Math.max(highest, c.getIntValue("score"));
                if (c.getIntValue("score") < body.getIntValue("score")) lower++;
            }
            challenge.put("score", body.getIntValue("score"));
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("id", id);
            data.put("challengeStartTime", challenge.getString("answerTime"));
            data.put("successTotal", challenge.getIntValue("score"));
            data.put("highestAnswerTotal", Math.max(highest, challenge.getIntValue("score")));
            data.put("whetherOverRecord", challenge.getIntValue("score") > highest);
            data.put("percentage", others.isEmpty() ? "100" : String.valueOf(lower * 100 / others.size()));
            return Resp.ok(data);
        });
        r.get(P + "examination/challenge/challenge-score/listPage", req -> {
            String user = userName(store, req);
            List<JSONObject> rows = store.find("challenges", c -> user.equals(c.getString("userName")));
            rows.sort(Comparator.comparing((JSONObject c) -> c.getString("answerTime")).reversed());
            return Resp.ok(Resp.page(rows, req));
        });
        r.get(P + "examination/challenge/challenge-integral/getChallengeList", req -> {
            LinkedHashMap<String, Integer> points = new LinkedHashMap<>();
            for (JSONObject c : store.list("challenges")) points.merge(c.getString("userName"), c.getIntValue("score"), Integer::sum);
            List<String> names = new ArrayList<>(points.keySet());
            names.sort(Comparator.comparing(points::get).reversed());
            JSONArray list = new JSONArray();
            JSONObject mine = new JSONObject(new LinkedHashMap<>());
            mine.put("userName", userName(store, req));
            mine.put("whetherToList", false);
            for (int i = 0; i < names.size(); i++) {
                JSONObject item = new JSONObject(new LinkedHashMap<>());
                item.put("userName", names.get(i));
                item.put("ranking", i + 1);
                item.put("totalPoint", points.get(names.get(i)));
                if (i < req.intParam("getTotal", names.size())) list.add(item);
                if (names.get(i).equals(mine.getString("userName"))) {
                    mine.putAll(item);
                    mine.put("whetherToList", i < req.intParam("getTotal", names.size()));
                }
            }
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("list", list);
            data.put("myRanking", mine);
            return Resp.ok(data);
        });
    }

    /** The bytes of a data file of the server's own (beside college.json, or under bririlia.server.data). */
    static byte[] dataBytes(String name) {
        String dir = System.getProperty("bririlia.server.data");
        try (java.io.InputStream in = dir == null ? CollegeRoutes.class.getResourceAsStream("/server/" + name) : null) {
            if (in != null) {
                return in.readAllBytes();
            }
            return java.nio.file.Files.readAllBytes(new java.io.File(dir != null ? dir : "stubs/server", name).toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read data file " + name, e);
        }
    }

    /** The name of the user a request comes from (by its token), or the college account kept on the phone. */
    static String userName(Store store, Req req) {
        JSONObject user = StartRoutes.userOf(store, req);
        return user != null ? user.getString("realName") : "网格员";
    }

    /** Keeps a wrongly answered question in the requesting user's error list. */
    static void addError(Store store, Req req, JSONObject paper, JSONObject q) {
        if (myFirst(store, req, "questionErrors", "questionId", q.getString("id")) == null) {
            JSONObject error = new JSONObject(new LinkedHashMap<>());
            error.put("userId", HomeRoutes.userKey(store, req));
            error.put("paperId", paper.getString("id"));
            error.put("questionId", q.getString("id"));
            store.add("questionErrors", error);
        }
    }

    /** A course as the app reads it: its cover (a file of this server) at a full address, as the coursewares' files. */
    static JSONObject course(JSONObject course, Req req) {
        if (course == null) return null;
        JSONObject row = new JSONObject(new LinkedHashMap<>(course));
        atFullAddress(row, "coverImage", req);
        return row;
    }

    /** The file under key of an answer's row (a copy), if any, at a full address: the app fetches it at this server's. */
    static void atFullAddress(JSONObject row, String key, Req req) {
        if (row.getJSONObject(key) == null) return;
        JSONObject file = new JSONObject(new LinkedHashMap<>(row.getJSONObject(key)));
        file.put("url", "http://" + req.header("Host") + "/" + file.getString("url"));
        row.put(key, file);
    }

    /** The records of coll that the requesting user keeps (by its token) and that pass test: each user has their own. */
    static List<JSONObject> mine(Store store, Req req, String coll, Predicate<JSONObject> test) {
        String user = HomeRoutes.userKey(store, req);
        return store.find(coll, o -> user.equals(o.getString("userId")) && test.test(o));
    }

    /** The requesting user's first record of coll whose key equals value (compared as text), or null. */
    static JSONObject myFirst(Store store, Req req, String coll, String key, Object value) {
        List<JSONObject> kept = mine(store, req, coll, o -> value != null && value.toString().equals(o.getString(key)));
        return kept.isEmpty() ? null : kept.get(0);
    }

    static JSONObject learningOf(Store store, Req req, String coursewareId) {
        return myFirst(store, req, "learning", "coursewareId", coursewareId);
    }

    static JSONObject setFavourite(Store store, Req req, String courseId, Boolean status) {
        JSONObject kept = myFirst(store, req, "courseFavourites", "courseId", courseId);
        if (kept == null) {
            kept = new JSONObject(new LinkedHashMap<>());
            kept.put("userId", HomeRoutes.userKey(store, req));
            kept.put("courseId", courseId);
            kept.put("favoriteStatus", false);
            kept = store.add("courseFavourites", kept);
        }
        if (status != null) kept.put("favoriteStatus", status);
        return kept;
    }

    /**
     * A paper as the exam lists show it (no questions). paperAnsStatus is true when a new answer
     * sheet may be started; false while a sheet is open, with the time it has left.
     */
    static JSONObject paperRow(Store store, Req req, JSONObject paper) {
        JSONObject row = new JSONObject(new LinkedHashMap<>(paper));
        row.remove("questions");
        row.put("questionTotal", paper.getJSONArray("questions").size());
        JSONObject open = openSheet(store, req, paper);
        row.put("paperAnsStatus", open == null);
        if (open != null) {
            row.put("paperAnsId", open.getString("id"));
            row.putAll(timeLeft(paper, open));
            row.put("ansStartDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(open.getLongValue("createTime"))));
        }
        return row;
    }

    /** The requesting user's answer sheet of the paper that is neither handed in nor out of time, or null. */
    static JSONObject openSheet(Store store, Req req, JSONObject paper) {
        for (JSONObject s : mine(store, req, "paperAns", s -> paper.getString("id").equals(s.getString("paperId")))) {
            if (!s.getBooleanValue("answerStatus") && timeLeft(paper, s).getIntValue("left") > 0) return s;
        }
        return null;
    }

    static JSONObject timeLeft(JSONObject paper, JSONObject sheet) {
        long left = Math.max(0, paper.getIntValue("examTime") * 60L - (System.currentTimeMillis() - sheet.getLongValue("createTime")) / 1000);
        JSONObject t = new JSONObject(new LinkedHashMap<>());
        t.put("left", left);
        t.put("hour", left / 3600);
        t.put("minute", left % 3600 / 60);
        t.put("second", left % 60);
        return t;
    }

    static JSONObject paperDetail(Store store, Req req, JSONObject paper, JSONArray questions) {
        JSONObject detail = new JSONObject(new LinkedHashMap<>(paper));
        JSONArray marked = new JSONArray();
        for (Object o : questions) {
            JSONObject q = new JSONObject(new LinkedHashMap<>((JSONObject) o));
            JSONObject f = myFirst(store, req, "questionFavourites", "questionId", q.getString("id"));
            q.put("isCollect", f != null && f.getBooleanValue("favoriteStatus"));
            marked.add(q);
        }
        detail.put("questions", marked);
        detail.put("currentAnswerNum", 0);
        return detail;
    }

    /**
     * Null when no option was checked; else whether the checked options are exactly the paper's
     * correct ones.
     */
    static Boolean answeredRight(JSONObject question, JSONObject answer) {
        List<String> checked = new ArrayList<>();
        for (Object o : answer.getJSONArray("questionItemAns")) {
            JSONObject item = (JSONObject) o;
            if (item.getBooleanValue("isChecked")) checked.add(item.getString("questionItemId"));
        }
        if (checked.isEmpty()) {
            return null;
        }
        List<String> correct = new ArrayList<>();
        for (Object o : question.getJSONArray("questionItem")) {
            JSONObject option = (JSONObject) o;
            if (option.getBooleanValue("isCorrect")) correct.add(option.getString("id"));
        }
        return checked.size() == correct.size() && checked.containsAll(correct);
    }
}
