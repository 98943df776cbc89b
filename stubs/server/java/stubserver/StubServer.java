/*
 * Stand-in for the app's backend, which can't be had here: a small working server (NanoHTTPD) on a
 * loopback port, all state in memory. Every answer is {status, data, message} as the app's
 * OnNoHttpListener reads it: status 200 with data, or another status with a message. The endpoints
 * live in one class per area (AccountApi, SearchApi, ...), each registering its paths here.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import fi.iki.elonen.NanoHTTPD;

public class StubServer extends NanoHTTPD {

    /** One endpoint: computes the "data" of a successful answer, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refused request: answered with this status and message. */
    public static class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Users by id, as the owner JSON that SpHelper.parseOwner reads (with a "password" field). */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** System tokens issued at login, to user ids. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Server settings that a test can change. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    public final File uploads;
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    public final AccountApi account;
    public final SearchApi search;
    public final ChatApi chat;
    public final ProfileApi profile;
    public final ImRelay im;

    public StubServer(int port) throws IOException {
        super("127.0.0.1", port);
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        account = new AccountApi(this);
        search = new SearchApi(this);
        new ContactsApi(this);
        chat = new ChatApi(this);
        new MeApi(this);
        profile = new ProfileApi(this);
        im = new ImRelay(this);
    }

    /** Registers an endpoint under its path below the root, e.g. "user/info/register". */
    public void route(String path, Handler handler) {
        routes.put("/" + path, handler);
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The root URL that the app's HttpConstantApi is pointed at, ending in "/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** Keeps an uploaded file and returns the server path it is served under (no leading "/"). */
    public String store(File file, String name) throws IOException {
        String path = "group1/" + newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        File target = new File(uploads, path);
        target.getParentFile().mkdirs();
        Files.copy(file.toPath(), target.toPath());
        return path;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        Handler handler = routes.get(uri);
        if (handler == null) {
            return serveFile(uri);
        }
        Map<String, Object> answer = new HashMap<>();
        try {
            Call call = new Call(this, session);
            answer.put("status", 200);
            answer.put("message", "success");
            answer.put("data", handler.handle(call));
        } catch (Fail fail) {
            answer.put("status", fail.status);
            answer.put("message", fail.getMessage());
        } catch (Exception e) {
            answer.put("status", 500);
            answer.put("message", "Server Error: " + e);
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8",
                JSON.toJSONString(answer));
    }

    /** Uploaded photos, also under the "!m300x300.jpg" thumbnail suffix that the app appends. */
    private Response serveFile(String uri) {
        String path = uri.substring(1);
        int thumb = path.indexOf('!');
        if (thumb >= 0) {
            path = path.substring(0, thumb);
        }
        File file = new File(uploads, path);
        if (path.isEmpty() || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found: " + uri);
        }
        try {
            return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.toString());
        }
    }
}
