/*
 * Part of the stub backend (see StubServer): what the chat screens ask about a partner (name and
 * photo for the chat list, VIP state), blocks and reports. Holds the blocks that the deck, the
 * profiles and the contacts lists honour.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.SearchApi.body;
import static stubserver.SearchApi.gone;
import static stubserver.SearchApi.now;
import static stubserver.SearchApi.on;
import static stubserver.SearchApi.other;
import static stubserver.SearchApi.pick;

public class ChatApi {
    /** Blocks: blocker id, then the ids blocked. */
    public final Map<String, Set<String>> blocks = new HashMap<>();
    /** Reports as sent: from, userId, reportContent, time. */
    public final List<JSONObject> reports = new ArrayList<>();

    ChatApi(StubServer server) {
        on(server, "user/info/pullChatListInfo", c -> {
            c.user();
            JSONObject u = server.users.get(String.valueOf(body(c).getString("id")));
            // no data for a gone user: the chat list keeps its placeholder
            return gone(u) ? null : pick(u, "id", "nickname", "headPhotoPath");
        });
        on(server, "user/info/vipInfo", c -> {
            c.user();
            JSONObject u = server.users.get(c.required("userId"));
            return u != null && u.getBooleanValue("vipFlag");
        });
        on(server, "user/userBlock/whetherBlockedOther", c -> blocked(c.userId(), c.required("userId")));
        on(server, "user/userBlock/blockUser", c -> {
            String me = c.userId();
            blocks.computeIfAbsent(me, k -> new HashSet<>()).add(other(c, "blockedUserId").getString("id"));
            return true;
        });
        on(server, "user/userBlock/cancelBlock", c -> {
            String me = c.userId();
            blocks.getOrDefault(me, new HashSet<>()).remove(c.required("blockedUserId"));
            return true;
        });
        on(server, "user/report/reportUser", c -> {
            JSONObject report = new JSONObject();
            report.put("from", c.userId());
            report.put("userId", other(c, "userId").getString("id"));
            report.put("reportContent", c.required("reportContent"));
            report.put("time", now());
            reports.add(report);
            return true;
        });
    }

    public boolean blocked(String blocker, String blocked) {
        return blocks.getOrDefault(blocker, Collections.emptySet()).contains(blocked);
    }
}
