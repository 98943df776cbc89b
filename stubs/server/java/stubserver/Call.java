/*
 * Part of the stub backend (see StubServer): one parsed request. Form fields and multipart parts
 * are in params, uploaded files in files, a JSON body in body.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class Call {
    public final StubServer server;
    private final Map<String, String> headers;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, File> files = new HashMap<>();
    public final String body;

    Call(StubServer server, NanoHTTPD.IHTTPSession session) throws Exception {
        this.server = server;
        this.headers = session.getHeaders();
        String type = headers.getOrDefault("content-type", "");
        Map<String, String> parts = new HashMap<>();
        session.parseBody(parts);
        String json = null;
        if (type.startsWith("application/json")) {
            json = parts.get("postData");
        } else {
            for (Map.Entry<String, String> part : parts.entrySet()) {
                List<String> fileName = session.getParameters().get(part.getKey());
                if (fileName != null && !fileName.isEmpty() && fileName.get(0) == null) {
                    // A multipart text field with its own Content-Type: NanoHTTPD keeps it in a
                    // file and gives it no file name.
                    params.put(part.getKey(), new String(Files.readAllBytes(new File(part.getValue()).toPath()),
                            StandardCharsets.UTF_8));
                } else {
                    files.put(part.getKey(), new File(part.getValue()));
                }
            }
        }
        for (Map.Entry<String, List<String>> p : session.getParameters().entrySet()) {
            if (!p.getValue().isEmpty() && !files.containsKey(p.getKey()) && !params.containsKey(p.getKey())) {
                params.put(p.getKey(), p.getValue().get(0));
            }
        }
        this.body = json;
    }

    /** A header, by its name in any case. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A field that must be there: a missing one is refused with status 400. */
    public String required(String name) {
        String value = params.get(name);
        if (value == null) {
            throw new StubServer.Fail(400, "Missing parameter " + name);
        }
        return value;
    }

    /** The signed-in user, by the System_Token header; an unknown token is refused with 401. */
    public JSONObject user() {
        String id = server.tokens.get(String.valueOf(header("System_Token")));
        JSONObject user = id == null ? null : server.users.get(id);
        if (user == null) {
            throw new StubServer.Fail(401, "Please sign in again");
        }
        return user;
    }

    public String userId() {
        return user().getString("id");
    }
}
