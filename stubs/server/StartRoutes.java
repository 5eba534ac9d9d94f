/*
 * register first loads the users and app versions from the data files into the store, then adds
 * routes that change those user objects in place. Password, pattern and fail-count changes
 * therefore last as long as the store does. Every login route ends in loginData, which issues a
 * random token kept under "token:" and returns the user without password, pattern and roles;
 * userOf maps a request's token header back to a user through that key. A captcha is removed only
 * when it matches, and an SMS code only after a successful reset. Pattern login needs two calls in
 * order: checkGesturePassword sets the unlock flag, and loginByUserName requires that flag and
 * then clears it. Passwords, patterns and reset passwords arrive AES-encrypted and decrypt gives
 * null on any failure, while updatePwd compares and stores values as sent; a pattern check is
 * refused with 10003 once five failures have pushed the count above MAX_FAILS.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Backend stand-in routes of the start part: captcha, login (password, pattern, face), token,
 * roles (getUserPostRoleOrg), password change and reset by SMS code, pattern and face settings,
 * logout, the app version. Users come from the data file users.json (collection "users").
 *
 * Store keys: "captcha:&lt;sessionId&gt;" (captcha text), "sms:&lt;phone&gt;" (reset code),
 * "token:&lt;token&gt;" (loginName), "unlockOk:&lt;loginName&gt;" (a pattern/face check just passed),
 * "lastLogin:&lt;loginName&gt;" (the time of the user's last login).
 */
public class StartRoutes {

    /** The key the app encrypts passwords and patterns with (AesUtils.encrypt). */
    static final String AES_KEY = "LOGIN_AES_16_KEY";
    /** Failed pattern or face checks after which the server answers 10003 (the app's limit). */
    static final int MAX_FAILS = 4;
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The paths the app calls before login (captcha, login, pattern and face login, password reset by SMS code,
     * the version check): answered without a token; every other route needs one the store keeps.
     */
    static final Set<String> BEFORE_LOGIN = new HashSet<>(Arrays.asList(
            "sys/auth/getVerifiCodeV2", "sys/auth/loginApp", "sys/auth/login",
            "sys/user/getFaceAndGestureByUserName", "sys/user/checkFirst", "sys/user/checkGesturePassword",
            "sys/auth/loginByUserName", "sys/user/getIsFaceByUserName", "sys/auth/loginFace",
            "sys/auth/sendMobileCode", "sys/auth/resetPassword", "sys/app/version/findNewest"));

    public static void register(Router r, Store store) {
        Object users = Store.readData("users.json");
        for (Object u : (JSONArray) users) {
            store.add("users", (JSONObject) u);
        }
        Object versions = Store.readData("versions.json");
        for (Object v : (JSONArray) versions) {
            store.add("appVersions", (JSONObject) v);
        }

        r.get("sys/auth/getVerifiCodeV2", req -> {
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            String code = digits(4);
            store.put("captcha:" + sessionId, code);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("sessionId", sessionId);
            data.put("text", captchaImage(code));
            return Resp.ok(data);
        });

        r.post("sys/auth/loginApp", req -> {
            JSONObject body = req.json();
            String loginName = body.getString("loginName");
            if (!captchaOk(store, body.getString("sessionId"), body.getString("verificationCode"))) {
                return Resp.fail(500, "验证码错误");
            }
            JSONObject user = store.first("users", "loginName", loginName);
            String password = decrypt(body.getString("password"));
            if (user == null || password == null || !password.equals(user.getString("password"))) {
                return Resp.fail(500, "用户名或密码错误");
            }
            return Resp.ok(loginData(store, user));
        });

        r.post("sys/auth/login", req -> {
            JSONObject user = store.first("users", "loginName", req.param("loginName"));
            String password = req.param("password");
            String plain = decrypt(password);
            if (user == null || !(user.getString("password").equals(password)
                    || user.getString("password").equals(plain))) {
                return Resp.fail(500, "用户名或密码错误");
            }
            return Resp.ok(loginData(store, user));
        });

        // Login without a password: allowed only right after a pattern or face check passed.
        r.post("sys/auth/loginByUserName", req -> {
            String name = req.param("username");
            JSONObject user = store.first("users", "loginName", name);
            if (user == null || store.get("unlockOk:" + name) == null) {
                return Resp.fail(500, "请先验证手势或人脸");
            }
            store.put("unlockOk:" + name, null);
            return Resp.ok(loginData(store, user));
        });

        r.post("sys/auth/logout", req -> {
            if (req.token() != null) store.put("token:" + req.token(), null);
            return Resp.ok();
        });

        r.post("sys/user/getUserPostRoleOrg", req -> {
            JSONObject user = store.first("users", "pid", req.json().getString("userId"));
            if (user == null) user = userOf(store, req);
            if (user == null) return Resp.status(401, Resp.fail(401, "未登录"));
            JSONArray roles = user.getJSONArray("roles");
            return Resp.ok(roles == null ? new JSONArray() : roles);
        });

        r.post("sys/auth/sendMobileCode", req -> {
            JSONObject body = req.json();
            String phone = body.getString("phone");
            JSONObject user = userByPhoneOrAccount(store, phone, body.getString("account"));
            if (user == null) return Resp.fail(500, "该手机号未注册");
            String code = digits(6);
            store.put("sms:" + phone, code);
            System.out.println("backend stand-in: SMS code for " + phone + " is " + code);
            return Resp.ok();
        });

        r.post("sys/auth/resetPassword", req -> {
            JSONObject body = req.json();
            String phone = body.getString("phone");
            Object code = store.get("sms:" + phone);
            if (code == null || !code.equals(body.getString("authCode"))) {
                return Resp.fail(500, "验证码错误");
            }
            JSONObject user = userByPhoneOrAccount(store, phone, body.getString("account"));
            String pwd = decrypt(body.getString("newPwd"));
            if (user == null || pwd == null || pwd.isEmpty()) return Resp.fail(500, "重置失败");
            user.put("password", pwd);
            store.put("sms:" + phone, null);
            return Resp.ok();
        });

        Router.Handler updatePwd = req -> {
            JSONObject body = req.json();
            if (body.containsKey("sessionId")
                    && !captchaOk(store, body.getString("sessionId"), body.getString("verificationCode"))) {
                return Resp.fail(500, "验证码错误");
            }
            JSONObject user = body.getString("account") != null
                    ? store.first("users", "loginName", body.getString("account")) : userOf(store, req);
            if (user == null) return Resp.fail(500, "用户不存在");
            if (!user.getString("password").equals(body.getString("oldPassword"))) {
                return Resp.fail(500, "旧密码错误");
            }
            String pwd = body.getString("password");
            if (pwd == null || pwd.isEmpty()) return Resp.fail(500, "新密码不能为空");
            user.put("password", pwd);
            return Resp.ok();
        };
        r.post("sys/auth/updatePwd", updatePwd);
        r.post("sys/auth/updatePwdV2", updatePwd);

        // Pattern (gesture) password: kept as the plain point sequence on the user.
        r.get("sys/user/checkFirst", req -> {
            JSONObject user = store.first("users", "loginName", req.param("username"));
            if (user == null) return Resp.fail(500, "用户不存在");
            return Resp.ok(user.getString("gesturePassword") != null);
        });
        r.get("sys/user/saveGesturePassword", req -> {
            JSONObject user = store.first("users", "loginName", req.param("username"));
            String pattern = decrypt(req.param("gesturePassword"));
            if (user == null || pattern == null) return Resp.fail(500, "保存失败");
            user.put("gesturePassword", pattern);
            user.put("gestureFailCount", 0);
            return Resp.ok(true);
        });
        r.get("sys/user/checkGesturePassword", req -> {
            String name = req.param("username");
            JSONObject user = store.first("users", "loginName", name);
            if (user == null) return Resp.fail(500, "用户不存在");
            if (user.getIntValue("gestureFailCount") > MAX_FAILS) return Resp.fail(10003, "手势图案登录失败次数超限");
            String pattern = decrypt(req.param("gesturePassword"));
            boolean match = pattern != null && pattern.equals(user.getString("gesturePassword"));
            if (match) {
                user.put("gestureFailCount", 0);
                store.put("unlockOk:" + name, true);
            } else {
                user.put("gestureFailCount", user.getIntValue("gestureFailCount") + 1);
            }
            return Resp.ok(match);
        });
        r.get("sys/user/getFaceAndGestureByUserName", req -> {
            JSONObject user = store.first("users", "loginName", req.param("username"));
            if (user == null) return Resp.fail(500, "用户不存在");
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("isFace", user.getString("faceFileId") != null);
            data.put("isGesture", user.getString("gesturePassword") != null);
            data.put("faceFailCount", user.getIntValue("faceFailCount"));
            data.put("gestureFailCount", user.getIntValue("gestureFailCount"));
            return Resp.ok(data);
        });

        // Face: the enrolment photo is kept; recognition is a plain stand-in (a user with an
        // enrolled face and a non-empty photo matches).
        r.post("sys/user/face", req -> {
            JSONObject user = userOf(store, req);
            if (user == null) return Resp.status(401, Resp.fail(401, "未登录"));
            List<Req.Part> files = req.files();
            if (files.isEmpty() || files.get(0).bytes.length == 0) return Resp.fail(500, "未收到人脸照片");
            JSONObject file = store.saveFile(files.get(0));
            user.put("faceFileId", file.getString("id"));
            user.put("faceFailCount", 0);
            return Resp.ok(file);
        });
        r.get("sys/user/getIsFaceByUserName", req -> {
            JSONObject user = store.first("users", "loginName", req.param("username"));
            return user == null ? Resp.fail(500, "用户不存在") : Resp.ok(user.getString("faceFileId") != null);
        });
        r.post("sys/auth/loginFace", req -> {
            JSONObject user = store.first("users", "loginName", req.param("username"));
            if (user == null) return Resp.fail(500, "用户不存在");
            List<Req.Part> files = req.files();
            boolean match = user.getString("faceFileId") != null && !files.isEmpty() && files.get(0).bytes.length > 0;
            if (!match) {
                user.put("faceFailCount", user.getIntValue("faceFailCount") + 1);
                return Resp.fail(10003, "人脸匹配失败");
            }
            user.put("faceFailCount", 0);
            return Resp.ok(loginData(store, user));
        });

        // The newest app version, top-level fields as the update check reads them (and as data).
        r.get("sys/app/version/findNewest", req -> {
            JSONObject newest = null;
            for (JSONObject v : store.list("appVersions")) {
                if (newest == null || v.getIntValue("versionCode") > newest.getIntValue("versionCode")) newest = v;
            }
            JSONObject o = Resp.ok(newest);
            if (newest != null) o.putAll(newest);
            return o;
        });

        // The home tabs keep the login alive every 20 minutes: a token the server knows stays known (an unknown
        // one is answered 401 before any route, see BackendServer.loggedIn).
        r.get("sys/auth/keepLongActiveToken", req -> Resp.ok());
        // The home tabs' start resets the user's sign flag: kept as "signTrack:<loginName>", the time of the reset.
        r.post("grid/gridUser/signTrack", req -> {
            JSONObject user = userOf(store, req);
            if (user == null) return Resp.status(401, Resp.fail(401, "未登录"));
            store.put("signTrack:" + user.getString("loginName"), TasksRoutes.now());
            return Resp.ok();
        });
    }

    /** The user the request's token belongs to, or null. Other parts may use it. */
    public static JSONObject userOf(Store store, Req req) {
        String token = req.token();
        if (token == null || token.isEmpty()) return null;
        Object name = store.get("token:" + token);
        return name == null ? null : store.first("users", "loginName", name);
    }

    private static JSONObject loginData(Store store, JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.put("token:" + token, user.getString("loginName"));
        store.put("lastLogin:" + user.getString("loginName"), TasksRoutes.now());
        JSONObject userRes = new JSONObject(new LinkedHashMap<>());
        userRes.putAll(user);
        userRes.remove("password");
        userRes.remove("gesturePassword");
        userRes.remove("roles");
        userRes.put("username", user.getString("loginName"));
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("st", token);
        data.put("userRes", userRes);
        return data;
    }

    private static JSONObject userByPhoneOrAccount(Store store, String phone, String account) {
        JSONObject user = phone == null ? null : store.first("users", "mobile", phone);
        if (user == null && account != null) user = store.first("users", "loginName", account);
        return user;
    }

    /** True when code is the captcha of this session; a session's captcha is used once. */
    private static boolean captchaOk(Store store, String sessionId, String code) {
        Object expected = sessionId == null ? null : store.get("captcha:" + sessionId);
        if (expected == null || code == null || !expected.toString().equalsIgnoreCase(code.trim())) return false;
        store.put("captcha:" + sessionId, null);
        return true;
    }

    static String decrypt(String text) {
        if (text == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /** Segments a..g of each digit 0-9 (bit 0 = a, the top bar, clockwise, bit 6 = g, the middle bar). */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /**
     * The captcha text drawn into a small PNG, base64 (the form the login screen decodes). The digits
     * are drawn as seven-segment bars, so no font needs to be installed.
     */
    private static String captchaImage(String code) throws Exception {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int s = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + i * 22;
            int y = 6;
            int w = 14;
            int h = 13;
            int t = 3;
            if ((s & 1) != 0) g.fillRect(x, y, w, t);
            if ((s & 2) != 0) g.fillRect(x + w - t, y, t, h);
            if ((s & 4) != 0) g.fillRect(x + w - t, y + h, t, h);
            if ((s & 8) != 0) g.fillRect(x, y + 2 * h - t, w, t);
            if ((s & 16) != 0) g.fillRect(x, y + h, t, h);
            if ((s & 32) != 0) g.fillRect(x, y, t, h);
            if ((s & 64) != 0) g.fillRect(x, y + h - 1, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
