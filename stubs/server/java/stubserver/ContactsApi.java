/*
 * Part of the stub backend (see StubServer): the contacts lists (viewed me, liked me, I like,
 * matches) from the likes and views that SearchApi holds, paged by cursor, their read marks and the
 * red dots (dynamicStat). Every user gets the full rows; the app shows a non-VIP only their count.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import static stubserver.SearchApi.Mark;
import static stubserver.SearchApi.body;
import static stubserver.SearchApi.entry;
import static stubserver.SearchApi.on;
import static stubserver.SearchApi.page;

public class ContactsApi {
    private final StubServer server;

    ContactsApi(StubServer server) {
        this.server = server;
        on(server, "user/profileViewed/list", c -> page(viewedMe(c.userId()), body(c)));
        on(server, "user/friend/friendsMe", c -> page(likedMe(c.userId()), body(c)));
        on(server, "user/friend/myFriends", c -> page(iLike(c.userId()), body(c)));
        on(server, "user/friend/matcheds", c -> page(matches(c.userId()), body(c)));
        // the read calls send a JSON array of the other users' ids
        on(server, "user/profileViewed/read", c -> read(c,
                (me, id) -> server.search.views.getOrDefault(me, Collections.emptyMap()).get(id), view -> view.read = true));
        on(server, "user/friend/readFriend", c -> read(c, (me, id) -> likeOf(id, me), like -> like.read = true));
        on(server, "user/friend/readMatch", c -> read(c, (me, id) -> likeOf(id, me), like -> like.matchRead = true));
        on(server, "user/info/dynamicStat", c -> {
            String me = c.userId();
            JSONObject dots = new JSONObject();
            dots.put("viewedMe", unread(viewedMe(me), "whetherRead"));
            dots.put("likedMe", unread(likedMe(me), "whetherRead"));
            dots.put("matches", unread(matches(me), "whetherMatchRead"));
            return dots;
        });
    }

    /** Marks the asker's mark with each listed user, found by (asker id, user id). */
    private static boolean read(Call c, BiFunction<String, String, Mark> markOf, Consumer<Mark> mark) {
        String me = c.userId();
        if (c.body == null) {
            throw new StubServer.Fail(400, "Missing request body");
        }
        for (String id : JSON.parseArray(c.body, String.class)) {
            Mark found = markOf.apply(me, id);
            if (found != null) {
                mark.accept(found);
            }
        }
        return true;
    }

    private Mark likeOf(String from, String to) {
        return server.search.likes.getOrDefault(from, Collections.emptyMap()).get(to);
    }

    private static boolean unread(List<Map.Entry<String, JSONObject>> rows, String flag) {
        return rows.stream().anyMatch(r -> !r.getValue().getBooleanValue(flag));
    }

    /** A row of a visible user, or null, ordered by the given mark. */
    private Map.Entry<String, JSONObject> row(String me, String id, long order, boolean read) {
        JSONObject u = server.users.get(id);
        if (!server.search.visible(me, u)) {
            return null;
        }
        JSONObject row = server.search.row(me, u);
        row.put("whetherRead", read);
        return entry(String.valueOf(order), row);
    }

    private static void add(List<Map.Entry<String, JSONObject>> rows, Map.Entry<String, JSONObject> row) {
        if (row != null) {
            rows.add(row);
        }
    }

    private List<Map.Entry<String, JSONObject>> viewedMe(String me) {
        List<Map.Entry<String, JSONObject>> rows = new ArrayList<>();
        for (Map.Entry<String, Mark> view : server.search.views.getOrDefault(me, Collections.emptyMap()).entrySet()) {
            add(rows, row(me, view.getKey(), view.getValue().seq, view.getValue().read));
        }
        return rows;
    }

    private List<Map.Entry<String, JSONObject>> likedMe(String me) {
        List<Map.Entry<String, JSONObject>> rows = new ArrayList<>();
        for (String id : server.search.likes.keySet()) {
            Mark like = likeOf(id, me);
            if (like != null) {
                add(rows, row(me, id, like.seq, like.read));
            }
        }
        return rows;
    }

    private List<Map.Entry<String, JSONObject>> iLike(String me) {
        List<Map.Entry<String, JSONObject>> rows = new ArrayList<>();
        for (Map.Entry<String, Mark> like : server.search.likes.getOrDefault(me, Collections.emptyMap()).entrySet()) {
            add(rows, row(me, like.getKey(), like.getValue().seq, true));
        }
        return rows;
    }

    /** Mutual likes, ordered by the like that made the match; match-read as the asker read the match. */
    private List<Map.Entry<String, JSONObject>> matches(String me) {
        List<Map.Entry<String, JSONObject>> rows = new ArrayList<>();
        for (Map.Entry<String, Mark> like : server.search.likes.getOrDefault(me, Collections.emptyMap()).entrySet()) {
            Mark back = likeOf(like.getKey(), me);
            if (back != null) {
                Map.Entry<String, JSONObject> row = row(me, like.getKey(), Math.max(like.getValue().seq, back.seq), back.read);
                if (row != null) {
                    row.getValue().put("whetherMatchRead", back.matchRead);
                }
                add(rows, row);
            }
        }
        return rows;
    }
}
