/*
 * Part of the stub backend (see StubServer): accounts. Sign-in, the version check, the base data,
 * registration, uniqueness checks, password reset by an emailed code (written to the log: there is
 * no mail), password change, account deletion, the owner's own profile and its edits.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.utils.JniUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.SearchApi.now;

/**
 * Serves the account routes against the users and tokens that StubServer holds. Sign-in,
 * registration and addUser all end in signIn, which issues one token that serves as both the
 * System_Token and the chat token. Each reply passes through owner, a copy of the user without the
 * password. Registration needs a time from serverTime whose JniUtils.encryption value matches the
 * randomstr header; that time is removed when used, so it works for one registration only.
 */
public class AccountApi {
    /** Owner fields only the server sets: an edit from the app leaves them as they are. */
    private static final Set<String> HELD = new HashSet<>(Arrays.asList("id", "password", "systemToken",
            "vip", "vipFlag", "verifiedStatus", "userStatus", "email", "nickname", "registerDatetime",
            "activeDatetime", "listPhoto", "photoList", "headPhotoPath", "verifiedPhotoPath"));
    private static final Set<String> HELD_OTHER = new HashSet<>(Arrays.asList("chartToken", "modifyHeadPhotoPath",
            "modifyPhotoList", "whetherCommented", "verifiedPhotoPath", "verifiedUploadedDatetime",
            "verifiedCheckedDatetime"));

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** The base data modules (basedata.json beside this class), by name. */
    private final JSONObject baseData;
    /** Password reset codes, by user id. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Server times handed out for sign-up, each good for one registration. */
    private final Set<Long> times = ConcurrentHashMap.newKeySet();

    AccountApi(StubServer server) {
        this.server = server;
        server.settings.put("supportVersion", "1.0");
        server.settings.put("latestVersion", "1.0");
        server.settings.put("versionInfo", "A new version is available.");
        try (InputStream in = AccountApi.class.getResourceAsStream("basedata.json")) {
            baseData = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/basedata.json", e);
        }

        server.route("userLogin", call -> {
            JSONObject login = JSON.parseObject(call.body);
            JSONObject user = find(login.getString("nickname"));
            if (user == null && login.getString("email") != null) {
                user = find(login.getString("email"));
            }
            if (user == null || !user.getString("password").equals(login.getString("password"))) {
                throw new StubServer.Fail(400, "Incorrect account or password.");
            }
            signIn(user);
            return owner(user);
        });
        server.route("versionInfo", call -> {
            call.user();
            JSONObject version = new JSONObject();
            for (String key : new String[]{"supportVersion", "latestVersion", "versionInfo"}) {
                version.put(key, server.settings.get(key));
            }
            return version;
        });
        server.route("serverTime", call -> {
            long time = System.currentTimeMillis();
            times.add(time);
            return time;
        });
        server.route("baseData/versions", call -> {
            call.user();
            JSONObject versions = new JSONObject();
            for (String module : baseData.keySet()) {
                versions.put(module, baseData.getJSONObject(module).getInteger("version"));
            }
            return versions;
        });
        server.route("baseData/modules", call -> {
            call.user();
            JSONObject modules = new JSONObject();
            for (String module : JSON.parseArray(call.body, String.class)) {
                if (baseData.containsKey(module)) {
                    modules.put(module, baseData.getJSONObject(module));
                }
            }
            return modules;
        });
        server.route("user/info/register", call -> {
            Long time = null;
            for (Long t : times) {
                if (JniUtils.encryption(String.valueOf(t)).equals(call.header("randomstr"))) {
                    time = t;
                }
            }
            if (time == null || !times.remove(time)) {
                throw new StubServer.Fail(403, "Invalid request, please try again.");
            }
            JSONObject info = JSON.parseObject(call.required("userInfo"));
            if (find(info.getString("nickname")) != null || find(info.getString("email")) != null) {
                throw new StubServer.Fail(400, "Username or email is already taken.");
            }
            if (!call.files.containsKey("photo")) {
                throw new StubServer.Fail(400, "Missing photo");
            }
            JSONObject user = addUser(info.getString("nickname"), info.getString("email"), info.getString("password"),
                    info.getString("gender"), info.getIntValue("age"));
            for (String key : new String[]{"country", "state", "city", "moreAboutMe", "systemInfo"}) {
                user.put(key, info.get(key));
            }
            merge(user.getJSONObject("ownerOtherInfo"), info.getJSONObject("ownerOtherInfo"), HELD_OTHER);
            merge(user.getJSONObject("ownerExtendInfo"), info.getJSONObject("ownerExtendInfo"), new HashSet<>());
            String photo = server.store(call.files.get("photo"), "photo.jpg");
            user.put("headPhotoPath", photo);
            user.getJSONArray("photoList").add(photo);
            return owner(user);
        });
        server.route("user/info/checkNameUnique", call -> find(call.required("nickname")) == null);
        server.route("user/info/checkEmailUnique", call -> find(call.required("email")) == null);
        server.route("user/info/generateEmailVerificationCode", call -> {
            JSONObject user = find(call.required("email"));
            if (user == null || !user.getString("email").equalsIgnoreCase(call.required("email"))) {
                throw new StubServer.Fail(400, "No account uses this email.");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(user.getString("id"), code);
            System.out.println("[stub server] verification code for " + user.getString("email") + ": " + code);
            return user.getString("id");
        });
        server.route("user/info/resetPassword", call -> {
            JSONObject reset = JSON.parseObject(call.body);
            String id = reset.getString("id");
            JSONObject user = id == null ? null : server.users.get(id);
            if (user == null || !codes.remove(id, reset.getString("verificationCode"))) {
                throw new StubServer.Fail(400, "Wrong verification code.");
            }
            user.put("password", reset.getString("password"));
            return true;
        });
        server.route("user/info/modifyPassword", call -> {
            JSONObject user = call.user();
            checkPassword(user, call.required("password"));
            user.put("password", call.required("newPassword"));
            return true;
        });
        server.route("user/info/deletedByOneself", call -> {
            JSONObject user = call.user();
            checkPassword(user, call.required("password"));
            server.users.remove(user.getString("id"));
            server.tokens.values().removeIf(user.getString("id")::equals);
            return true;
        });
        server.route("user/info/pullOwnerInfo", call -> owner(call.user()));
        server.route("user/info/editUserInfo", call -> {
            JSONObject user = call.user();
            JSONObject edit = JSON.parseObject(call.body);
            merge(user, edit, HELD);
            merge(user.getJSONObject("ownerOtherInfo"), edit.getJSONObject("ownerOtherInfo"), HELD_OTHER);
            merge(user.getJSONObject("ownerExtendInfo"), edit.getJSONObject("ownerExtendInfo"), new HashSet<>());
            return owner(user);
        });
    }

    /**
     * Adds a user as registration does, signed in: the returned owner JSON (the one the server
     * holds) has its systemToken and ownerOtherInfo.chartToken.
     */
    public JSONObject addUser(String nickname, String email, String password, String gender, int age) {
        String now = now();
        JSONObject other = new JSONObject();
        other.put("modifyHeadPhotoPath", "");
        other.put("modifyPhotoList", new JSONArray());
        other.put("searchGender", new JSONArray());
        other.put("modifyMoreAboutMe", "");
        other.put("modifyIdealPartner", "");
        other.put("whetherCommented", false);
        other.put("verifiedPhotoPath", "");
        other.put("verifiedUploadedDatetime", "");
        other.put("verifiedCheckedDatetime", "");
        JSONObject extend = new JSONObject();
        for (String list : new String[]{"languages", "lookingGender", "interests", "role"}) {
            extend.put(list, new JSONArray());
        }
        JSONObject user = new JSONObject();
        user.put("id", server.newId());
        user.put("nickname", nickname);
        user.put("email", email);
        user.put("password", password);
        user.put("gender", gender);
        user.put("age", age);
        user.put("country", "");
        user.put("state", "");
        user.put("city", "");
        user.put("moreAboutMe", "");
        user.put("idealPartner", "");
        user.put("headPhotoPath", "");
        user.put("photoList", new JSONArray());
        user.put("vipFlag", false);
        user.put("verifiedStatus", "unverified");
        user.put("userStatus", "normal");
        user.put("registerDatetime", now);
        user.put("activeDatetime", now);
        user.put("ownerOtherInfo", other);
        user.put("ownerExtendInfo", extend);
        server.users.put(user.getString("id"), user);
        signIn(user);
        return user;
    }

    /** The user with this nickname or email, in any case, or null. */
    private JSONObject find(String account) {
        for (JSONObject user : server.users.values()) {
            if (account != null && (account.equalsIgnoreCase(user.getString("nickname"))
                    || account.equalsIgnoreCase(user.getString("email")))) {
                return user;
            }
        }
        return null;
    }

    /** Issues a new token, which is both the System_Token and the IM (chart) token. */
    private void signIn(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.tokens.put(token, user.getString("id"));
        user.put("systemToken", token);
        user.getJSONObject("ownerOtherInfo").put("chartToken", token);
        user.put("activeDatetime", now());
    }

    private static void checkPassword(JSONObject user, String password) {
        if (!user.getString("password").equals(password)) {
            throw new StubServer.Fail(400, "Wrong current password.");
        }
    }

    /** The owner's own view of the account: everything but the password. */
    private static JSONObject owner(JSONObject user) {
        JSONObject owner = JSON.parseObject(user.toJSONString());
        owner.remove("password");
        return owner;
    }

    private static void merge(JSONObject target, JSONObject edit, Set<String> held) {
        if (edit == null) {
            return;
        }
        for (Map.Entry<String, Object> field : edit.entrySet()) {
            // An edit never copies a key in the held set, and never copies a nested JSON object,
            // so ownerOtherInfo and ownerExtendInfo change only through their own merge calls; a
            // null edit changes nothing.
            if (!held.contains(field.getKey()) && !(field.getValue() instanceof JSONObject)) {
                target.put(field.getKey(), field.getValue());
            }
        }
    }
}
