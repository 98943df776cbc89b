/*
 * Part of the stub backend (see StubServer): the relay behind the RongCloud IM stand-in
 * (stubs/java/io/rong), which stands in for RongCloud's service. A chat token from sign-in opens a
 * session; a later session of the same user kicks the earlier one. Each user's messages are kept as
 * that user sees them (targetId is the other side), with unread counts per conversation and an inbox
 * of messages the user's client has not fetched yet. Also the welcome message from support and the
 * messages a user writes to support.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.SearchApi.upload;

public class ImRelay {
    /** The support account: the welcome comes from it. */
    public static final String SUPPORT_ID = "fetl_system_notice";
    /** At most this many messages are handed out by one fetch. */
    private static final int FETCH_LIMIT = 50;

    private final StubServer server;
    /** Each user's messages, oldest first. */
    private final Map<String, List<JSONObject>> messages = new HashMap<>();
    /** Messages each user's client has not fetched yet. */
    private final Map<String, List<JSONObject>> inbox = new HashMap<>();
    /** Unread counts: user id, then "TYPE/targetId". */
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> sessionOf = new HashMap<>();
    private final Set<String> kicked = new HashSet<>();
    private final Map<String, List<String>> contacts = new HashMap<>();

    ImRelay(StubServer server) {
        this.server = server;
        on("im/connect", c -> {
            String userId = server.tokens.get(c.required("token"));
            if (userId == null) {
                throw new StubServer.Fail(401, "Invalid chat token");
            }
            JSONObject data = new JSONObject();
            data.put("userId", userId);
            data.put("session", connect(userId));
            data.put("unread", totals(userId));
            return data;
        });
        on("im/disconnect", c -> {
            String session = c.required("session");
            String userId = sessions.remove(session);
            if (userId != null) {
                sessionOf.remove(userId, session);
            }
            return true;
        });
        on("im/send", c -> {
            String userId = userOf(c);
            if ("SYSTEM".equals(c.required("type"))) {
                throw new StubServer.Fail(403, "A system conversation takes no messages");
            }
            return deliver(c.required("type"), userId, c.required("targetId"), JSON.parseObject(c.required("content")));
        });
        on("im/insert", c -> {
            String userId = userOf(c);
            JSONObject message = message(server.newId(), c.required("type"), c.required("targetId"), userId,
                    Long.parseLong(c.required("sentTime")), JSON.parseObject(c.required("content")));
            list(messages, userId).add(message);
            return message;
        });
        on("im/fetch", c -> {
            String userId = userOf(c);
            if (c.param("readType") != null) {
                read(userId, c.param("readType"), c.param("readTarget"));
            }
            List<JSONObject> waiting = list(inbox, userId);
            List<JSONObject> batch = new ArrayList<>(waiting.subList(0, Math.min(FETCH_LIMIT, waiting.size())));
            waiting.subList(0, batch.size()).clear();
            JSONObject data = new JSONObject();
            data.put("messages", batch);
            data.put("unread", totals(userId));
            return data;
        });
        on("im/read", c -> {
            String userId = userOf(c);
            read(userId, c.required("type"), c.required("targetId"));
            return totals(userId);
        });
        on("im/conversations", c -> {
            String userId = userOf(c);
            List<String> types = Arrays.asList(c.required("types").split(","));
            Map<String, JSONObject> latest = new HashMap<>();
            for (JSONObject message : list(messages, userId)) {
                if (types.contains(message.getString("type"))) {
                    latest.put(key(message.getString("type"), message.getString("targetId")), message);
                }
            }
            List<JSONObject> newestFirst = new ArrayList<>(latest.values());
            newestFirst.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("sentTime"))
                    .thenComparingLong(m -> m.getLongValue("id")).reversed());
            JSONArray conversations = new JSONArray();
            for (JSONObject message : newestFirst) {
                JSONObject conversation = new JSONObject();
                conversation.put("latest", message);
                conversation.put("unread", counts(userId).getOrDefault(key(message.getString("type"),
                        message.getString("targetId")), 0));
                conversations.add(conversation);
            }
            return conversations;
        });
        on("im/history", c -> {
            String userId = userOf(c);
            JSONArray history = new JSONArray();
            for (JSONObject message : list(messages, userId)) {
                if (message.getString("type").equals(c.required("type"))
                        && message.getString("targetId").equals(c.required("targetId"))) {
                    history.add(message);
                }
            }
            return history;
        });
        on("im/upload", c -> {
            userOf(c);
            return server.store(upload(c, "file"), "image.jpg");
        });
        on("user/info/sendWelcomeMessage", c -> {
            JSONObject user = c.user();
            JSONObject content = new JSONObject();
            content.put("kind", "text");
            content.put("content", "Welcome, " + user.getString("nickname")
                    + "! We are glad you are here. Write to us in this chat any time.");
            deliver("SYSTEM", SUPPORT_ID, user.getString("id"), content);
            return true;
        });
        on("user/userContact/contact", c -> {
            String userId = c.userId();
            File image = c.files.get("image");
            String content = image == null ? c.required("content") : server.store(image, "contact.jpg");
            contacts.computeIfAbsent(userId, k -> new ArrayList<>()).add(content);
            return true;
        });
    }

    /**
     * Opens a session for the user and returns it. An earlier session of the same user is kicked: its
     * next request is refused with status 409. A test may call this to sign in "elsewhere".
     */
    public synchronized String connect(String userId) {
        String session = UUID.randomUUID().toString();
        String earlier = sessionOf.put(userId, session);
        if (earlier != null) {
            sessions.remove(earlier);
            kicked.add(earlier);
        }
        sessions.put(session, userId);
        return session;
    }

    /**
     * Sends a message of the given type ("PRIVATE" or "SYSTEM") and content ({kind: "text", content,
     * extra} or {kind: "image", remoteUri}) from one user to another: kept for both, unread and
     * waiting for the recipient. Returns the sender's copy. Tests may call it to have a partner write.
     */
    public synchronized JSONObject deliver(String type, String from, String to, JSONObject content) {
        String id = server.newId();
        long time = System.currentTimeMillis();
        JSONObject sent = message(id, type, to, from, time, content);
        list(messages, from).add(sent);
        JSONObject received = message(id, type, from, from, time, content);
        list(messages, to).add(received);
        list(inbox, to).add(received);
        counts(to).merge(key(type, from), 1, Integer::sum);
        return sent;
    }

    /** What the user sent to support: texts, or the server paths of images. */
    public synchronized List<String> contactsOf(String userId) {
        return new ArrayList<>(contacts.getOrDefault(userId, new ArrayList<>()));
    }

    /** The user's messages, oldest first, as that user sees them. */
    public synchronized List<JSONObject> messagesOf(String userId) {
        return new ArrayList<>(list(messages, userId));
    }

    private void on(String path, StubServer.Handler handler) {
        server.route(path, c -> {
            synchronized (this) {
                return handler.handle(c);
            }
        });
    }

    private String userOf(Call c) {
        String session = c.required("session");
        String userId = sessions.get(session);
        if (userId == null) {
            throw kicked.contains(session) ? new StubServer.Fail(409, "Signed in on another device")
                    : new StubServer.Fail(401, "Not connected");
        }
        return userId;
    }

    private void read(String userId, String type, String targetId) {
        counts(userId).remove(key(type, targetId));
    }

    /** Unread totals by conversation type. */
    private JSONObject totals(String userId) {
        JSONObject totals = new JSONObject();
        for (Map.Entry<String, Integer> entry : counts(userId).entrySet()) {
            String type = entry.getKey().substring(0, entry.getKey().indexOf('/'));
            totals.put(type, totals.getIntValue(type) + entry.getValue());
        }
        return totals;
    }

    private static JSONObject message(String id, String type, String targetId, String senderUserId, long sentTime,
                                      JSONObject content) {
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("type", type);
        message.put("targetId", targetId);
        message.put("senderUserId", senderUserId);
        message.put("sentTime", sentTime);
        message.put("content", content);
        return message;
    }

    private static String key(String type, String targetId) {
        return type + "/" + targetId;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> map, String userId) {
        return map.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private Map<String, Integer> counts(String userId) {
        return unread.computeIfAbsent(userId, k -> new HashMap<>());
    }
}
