/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the engine behind RongIM,
 * RongIMClient and the conversation screen (not part of the SDK's surface). It relays through the
 * stub server at the system property rong.server.url (ending in "/"), paths "im/...": the chat token
 * opens a session; messages are stored there per user; received ones are fetched by a poll while
 * connected. All network work runs in order on one background thread; every callback comes on the
 * main thread.
 */
package io.rong.imkit;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public final class Relay {
    private static final Relay INSTANCE = new Relay();
    private static final long POLL_MS = 300;
    private static final int TIMEOUT_MS = 10000;

    RongIMClient.ConnectionStatusListener statusListener;
    RongIMClient.OnReceiveMessageListener receiveListener;
    RongIM.OnSendMessageListener sendListener;
    RongIM.UserInfoProvider userInfoProvider;
    RongIM.ConversationClickListener clickListener;
    UserInfo currentUserInfo;
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    /** The last unread totals by type name (main thread). */
    private JSONObject unread = new JSONObject();

    private Context context;
    private Handler main;
    private volatile ScheduledExecutorService worker;
    private ScheduledFuture<?> poll;
    /** Written on the worker only. */
    private volatile String token, session, userId;
    /** The conversation on screen: its messages are read as they come. */
    private volatile Conversation.ConversationType openType;
    private volatile String openTarget;
    private Runnable openListener;

    private Relay() {
    }

    public static Relay get() {
        return INSTANCE;
    }

    void init(Context context) {
        if (worker != null) {
            worker.shutdownNow();
        }
        this.context = context.getApplicationContext();
        main = new Handler(Looper.getMainLooper());
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "rong-relay");
            thread.setDaemon(true);
            return thread;
        });
        poll = null;
        token = session = userId = null;
        statusListener = null;
        receiveListener = null;
        sendListener = null;
        userInfoProvider = null;
        clickListener = null;
        currentUserInfo = null;
        unreadObservers.clear();
        unread = new JSONObject();
        openType = null;
        openTarget = null;
        openListener = null;
        RongExtensionManager.getInstance().reset();
    }

    void connect(String token, RongIMClient.ConnectCallback callback) {
        worker.execute(() -> {
            if (TextUtils.isEmpty(token)) {
                onMain(() -> callback.onError(RongIMClient.ConnectionErrorCode.TOKEN_INCORRECT));
                return;
            }
            JSONObject totals = null;
            if (session == null || !token.equals(this.token)) {
                stopPoll();
                session = null;
                JSONObject data;
                try {
                    data = (JSONObject) call("im/connect", "token", token);
                } catch (Exception e) {
                    onMain(() -> callback.onError(e instanceof Refused
                            ? RongIMClient.ConnectionErrorCode.TOKEN_INCORRECT : RongIMClient.ConnectionErrorCode.NETWORK_ERROR));
                    return;
                }
                this.token = token;
                userId = data.getString("userId");
                session = data.getString("session");
                totals = data.getJSONObject("unread");
                poll = worker.scheduleWithFixedDelay(this::fetch, POLL_MS, POLL_MS, TimeUnit.MILLISECONDS);
            }
            String id = userId;
            JSONObject fresh = totals;
            onMain(() -> {
                // The status passed here is fixed because this stub keeps no local message
                // database, whereas the RongCloud SDK uses this callback to report opening the
                // message store it keeps on the device.
                callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPENED);
                callback.onSuccess(id);
                tellUnread(fresh != null ? fresh : unread, true);
            });
        });
    }

    void disconnect() {
        worker.execute(() -> {
            String ended = session;
            stopPoll();
            session = token = userId = null;
            if (ended != null) {
                try {
                    call("im/disconnect", "session", ended);
                } catch (Exception ignored) {
                    // the session ends here either way
                }
            }
        });
    }

    void addUnreadObserver(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        unreadObservers.put(observer, types);
        if (session != null) {
            observer.onCountChanged(count(unread, types));
        }
    }

    void conversations(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType[] types) {
        request(callback, session -> {
            StringBuilder names = new StringBuilder();
            for (Conversation.ConversationType type : types) {
                names.append(names.length() == 0 ? "" : ",").append(type.name());
            }
            JSONArray rows = (JSONArray) call("im/conversations", "session", session, "types", names.toString());
            List<Conversation> conversations = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                conversations.add(new Conversation(message(row.getJSONObject("latest")), row.getIntValue("unread")));
            }
            return conversations.isEmpty() ? null : conversations;
        }, false);
    }

    void insert(Conversation.ConversationType type, String targetId, MessageContent content, long sentTime,
                RongIMClient.ResultCallback<Message> callback) {
        request(callback, session -> {
            upload(content, session);
            return message((JSONObject) call("im/insert", "session", session, "type", type.name(),
                    "targetId", targetId, "sentTime", String.valueOf(sentTime), "content", encode(content)));
        }, true);
    }

    /** Sends from the conversation screen: through the OnSendMessageListener, then onSent. */
    public void send(Message message) {
        Message sending = sendListener == null ? message : sendListener.onSend(message);
        if (sending == null) {
            return;
        }
        transmit(sending, error -> {
            if (sendListener != null) {
                sendListener.onSent(sending, error == null ? null : RongIM.SentMessageErrorCode.valueOf(error.name()));
            }
        });
    }

    /** RongIMClient.sendMessage: no OnSendMessageListener. */
    public void sendDirect(Conversation.ConversationType type, String targetId, MessageContent content,
                           IRongCallback.ISendMessageCallback callback) {
        Message message = new Message(type, targetId, userId, content, System.currentTimeMillis());
        callback.onAttached(message);
        transmit(message, error -> {
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        });
    }

    /** The signed-in user's id, or null. */
    public String userId() {
        return userId;
    }

    /** The owner as set by setCurrentUserInfo, else just the id. */
    public UserInfo currentUserInfo() {
        return currentUserInfo != null ? currentUserInfo : new UserInfo(userId, userId, null);
    }

    /** The provider's answer for a user, else just the id. */
    public UserInfo userInfo(String id) {
        UserInfo info = userInfoProvider == null ? null : userInfoProvider.getUserInfo(id);
        return info != null ? info : new UserInfo(id, id, null);
    }

    public void portraitClicked(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId) {
        if (clickListener != null) {
            clickListener.onUserPortraitClick(context, type, userInfo, targetId);
        }
    }

    /** A conversation screen shows this conversation: it is read now and as messages come; onChange on each change. */
    public void open(Conversation.ConversationType type, String targetId, Runnable onChange) {
        openType = type;
        openTarget = targetId;
        openListener = onChange;
        worker.execute(() -> {
            String current = session;
            if (current == null) {
                return;
            }
            try {
                JSONObject totals = (JSONObject) call("im/read", "session", current, "type", type.name(), "targetId", targetId);
                onMain(() -> tellUnread(totals, false));
            } catch (Exception ignored) {
                // the next fetch reads it
            }
        });
    }

    public void close(Runnable onChange) {
        if (openListener == onChange) {
            openType = null;
            openTarget = null;
            openListener = null;
        }
    }

    /** The conversation's messages, oldest first. */
    public void history(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<List<Message>> callback) {
        request(callback, session -> {
            JSONArray rows = (JSONArray) call("im/history", "session", session, "type", type.name(), "targetId", targetId);
            List<Message> messages = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                messages.add(message(rows.getJSONObject(i)));
            }
            return messages;
        }, false);
    }

    private void fetch() {
        String current = session;
        if (current == null) {
            return;
        }
        Conversation.ConversationType type = openType;
        JSONObject data;
        try {
            data = (JSONObject) call("im/fetch", "session", current, "readType", type == null ? null : type.name(),
                    "readTarget", openTarget);
        } catch (Refused e) {
            if (e.status == 409 && current.equals(session)) {
                stopPoll();
                session = token = userId = null;
                onMain(() -> {
                    if (statusListener != null) {
                        // This is the only status this stub ever gives the
                        // ConnectionStatusListener, whereas the RongCloud SDK also reports states
                        // such as connecting and connected through it.
                        statusListener.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    }
                });
            }
            return;
        } catch (Exception e) {
            return;
        }
        JSONArray rows = data.getJSONArray("messages");
        List<Message> received = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            received.add(message(rows.getJSONObject(i)));
        }
        JSONObject totals = data.getJSONObject("unread");
        onMain(() -> {
            for (int i = 0; i < received.size(); i++) {
                if (receiveListener != null) {
                    receiveListener.onReceived(received.get(i), received.size() - 1 - i);
                }
            }
            if (!received.isEmpty()) {
                changed();
            }
            tellUnread(totals, false);
        });
    }

    /** Uploads an image, stores and relays the message, then done(null) or done(error) on the main thread. */
    private void transmit(Message message, Done done) {
        worker.execute(() -> {
            String current = session;
            try {
                if (current == null) {
                    throw new Refused(401, "Not connected");
                }
                upload(message.getContent(), current);
                call("im/send", "session", current, "type", message.getConversationType().name(),
                        "targetId", message.getTargetId(), "content", encode(message.getContent()));
                onMain(() -> {
                    done.run(null);
                    changed();
                });
            } catch (Exception e) {
                onMain(() -> done.run(errorCode(e)));
            }
        });
    }

    private interface Done {
        void run(RongIMClient.ErrorCode error);
    }

    private interface Work<T> {
        T run(String session) throws Exception;
    }

    /** Runs work with the session on the worker; its result or error goes to the callback. */
    private <T> void request(RongIMClient.ResultCallback<T> callback, Work<T> work, boolean changes) {
        worker.execute(() -> {
            String current = session;
            try {
                if (current == null) {
                    throw new Refused(401, "Not connected");
                }
                T result = work.run(current);
                onMain(() -> {
                    callback.onSuccess(result);
                    if (changes) {
                        changed();
                    }
                });
            } catch (Exception e) {
                onMain(() -> callback.onError(errorCode(e)));
            }
        });
    }

    private void changed() {
        if (openListener != null) {
            openListener.run();
        }
    }

    private void tellUnread(JSONObject totals, boolean always) {
        if (!always && totals.equals(unread)) {
            return;
        }
        unread = totals;
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : new ArrayList<>(unreadObservers.entrySet())) {
            entry.getKey().onCountChanged(count(totals, entry.getValue()));
        }
    }

    private static int count(JSONObject totals, Conversation.ConversationType[] types) {
        int count = 0;
        for (Conversation.ConversationType type : types) {
            count += totals.getIntValue(type.name());
        }
        return count;
    }

    private void stopPoll() {
        if (poll != null) {
            poll.cancel(false);
            poll = null;
        }
    }

    /** Posts to the main thread, unless init has started over since. */
    private void onMain(Runnable runnable) {
        ScheduledExecutorService owner = worker;
        main.post(() -> {
            if (owner == worker) {
                runnable.run();
            }
        });
    }

    private static RongIMClient.ErrorCode errorCode(Exception e) {
        if (e instanceof Refused) {
            int status = ((Refused) e).status;
            return status == 401 || status == 409 ? RongIMClient.ErrorCode.NOT_CONNECTED : RongIMClient.ErrorCode.REJECTED;
        }
        return RongIMClient.ErrorCode.NETWORK_ERROR;
    }

    private static String encode(MessageContent content) {
        JSONObject json = new JSONObject();
        if (content instanceof ImageMessage) {
            Uri remote = ((ImageMessage) content).getRemoteUri();
            json.put("kind", "image");
            json.put("remoteUri", remote == null ? null : remote.toString());
        } else if (content instanceof TextMessage) {
            json.put("kind", "text");
            json.put("content", ((TextMessage) content).getContent());
            json.put("extra", ((TextMessage) content).getExtra());
        }
        return json.toJSONString();
    }

    private static Message message(JSONObject json) {
        JSONObject body = json.getJSONObject("content");
        MessageContent content;
        if ("image".equals(body.getString("kind"))) {
            ImageMessage image = ImageMessage.obtain(null);
            String remote = body.getString("remoteUri");
            image.setRemoteUri(remote == null ? null : Uri.parse(remote));
            content = image;
        } else {
            TextMessage text = TextMessage.obtain(body.getString("content"));
            text.setExtra(body.getString("extra"));
            content = text;
        }
        return new Message(Conversation.ConversationType.valueOf(json.getString("type")), json.getString("targetId"),
                json.getString("senderUserId"), content, json.getLongValue("sentTime"));
    }

    /** A picked image goes to the server first; its remote URI is where the server serves it. */
    private void upload(MessageContent content, String session) throws IOException {
        if (!(content instanceof ImageMessage) || ((ImageMessage) content).getRemoteUri() != null) {
            return;
        }
        ImageMessage image = (ImageMessage) content;
        String boundary = "relay" + System.nanoTime();
        HttpURLConnection connection = open("im/upload?session=" + URLEncoder.encode(session, "UTF-8"));
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (InputStream in = context.getContentResolver().openInputStream(image.getLocalUri());
             OutputStream out = connection.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.jpg\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            copy(in, out);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The remote URI points at the stub server, unlike the RongCloud SDK, which uploads a
        // picked image to its own file storage before sending the message.
        image.setRemoteUri(Uri.parse(root() + answer(connection)));
    }

    /** A form POST; pairs of name and value, a null value is left out. Returns the answer's data. */
    private Object call(String path, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
        }
        HttpURLConnection connection = open(path);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return answer(connection);
    }

    private static String root() {
        return System.getProperty("rong.server.url");
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(root() + path).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        return connection;
    }

    /** The data of a {status, data, message} answer; another status throws Refused. */
    private static Object answer(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            JSONObject answer = JSON.parseObject(body.toString("UTF-8"));
            if (answer.getIntValue("status") != 200) {
                throw new Refused(answer.getIntValue("status"), answer.getString("message"));
            }
            return answer.get("data");
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /** The server refused the request. */
    private static class Refused extends IOException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
