/*
 * Part of the stub backend (see StubServer): the search deck (pullUsers with the saved filter and a
 * cursor), likes and matches, dislikes, another user's profile (which records the view), the
 * rate-us flag. Holds the likes, views and dislikes that the contacts lists read, and the small
 * helpers that the area classes share.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchApi {

    /** A like (liker to liked) or a profile view (viewed by viewer): its order and whether it was read. */
    public static class Mark {
        public final long seq;
        /** Read in the liked-me or viewed-me list of the one it was done to. */
        public boolean read;
        /** The match read in the match list of the one it was done to. */
        public boolean matchRead;

        public Mark(long seq) {
            this.seq = seq;
        }
    }

    /** Numeric strings (ids, sequence numbers) in number order. */
    static final Comparator<String> NUMERIC = Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder());
    static final String[] ROW = {"id", "nickname", "headPhotoPath", "gender", "age", "vipFlag", "verifiedStatus", "country", "state", "city"};

    /** Likes: liker id, then liked id. */
    public final Map<String, Map<String, Mark>> likes = new HashMap<>();
    /** Profile views: viewed id, then viewer id. */
    public final Map<String, Map<String, Mark>> views = new HashMap<>();
    /** Users that each user disliked; they leave that user's deck. */
    public final Map<String, Set<String>> dislikes = new HashMap<>();
    private final StubServer server;
    private long seq;

    SearchApi(StubServer server) {
        this.server = server;
        on(server, "user/info/pullUsers", this::pullUsers);
        on(server, "user/friend/addFriend", c -> {
            String me = c.userId();
            String id = other(c, "userId").getString("id");
            likes.computeIfAbsent(me, k -> new HashMap<>()).computeIfAbsent(id, k -> new Mark(++seq));
            // true when the other user liked back: a match
            return liked(id, me);
        });
        on(server, "user/userBlock/disLikeUser", c -> {
            String me = c.userId();
            dislikes.computeIfAbsent(me, k -> new HashSet<>()).add(other(c, "disLikeUserId").getString("id"));
            return true;
        });
        on(server, "user/info/pullOtherInfo", this::pullOtherInfo);
        on(server, "user/info/updateCommented", c -> {
            extra(c.user(), "ownerOtherInfo").put("whetherCommented", true);
            return true;
        });
    }

    /** The deck: other users that fit the filter the app sends, newest first, a page after the cursor. */
    private Object pullUsers(Call c) {
        JSONObject body = body(c);
        JSONObject filter = body.getJSONObject("params") == null ? new JSONObject() : body.getJSONObject("params");
        String me = c.userId();
        Set<String> disliked = dislikes.getOrDefault(me, Collections.emptySet());
        List<Map.Entry<String, JSONObject>> rows = new ArrayList<>();
        for (JSONObject u : server.users.values()) {
            if (visible(me, u) && !disliked.contains(u.getString("id")) && fits(u, filter)) {
                rows.add(entry(u.getString("id"), row(me, u)));
            }
        }
        return page(rows, body);
    }

    private static boolean fits(JSONObject u, JSONObject filter) {
        JSONArray genders = filter.getJSONArray("genders");
        Integer age = u.getInteger("age");
        Integer begin = filter.getInteger("beginAge");
        Integer end = filter.getInteger("endAge");
        return (genders == null || genders.isEmpty() || genders.stream().anyMatch(g -> String.valueOf(g).equalsIgnoreCase(u.getString("gender"))))
                && (begin == null || age != null && age >= begin)
                && (end == null || age != null && age <= end)
                && (!filter.getBooleanValue("viewProfilesWithPhotosOnly") || !empty(u.getString("headPhotoPath")) || u.getJSONArray("photoList") != null && !u.getJSONArray("photoList").isEmpty())
                && same(filter, u, "country") && same(filter, u, "state") && same(filter, u, "city");
    }

    private static boolean same(JSONObject filter, JSONObject u, String key) {
        String wanted = filter.getString(key);
        return empty(wanted) || wanted.equalsIgnoreCase(u.getString(key));
    }

    /**
     * Another user's public profile with what the asker's page shows (liked, matched, may wink),
     * recording the view for that user's "viewed me" list. A user who blocked the asker answers
     * only whetherBlockedByOther; a gone one answers userStatus "blocked", which the app shows as
     * unavailable.
     */
    private Object pullOtherInfo(Call c) {
        String me = c.userId();
        String id = c.required("userId");
        JSONObject u = server.users.get(id);
        JSONObject profile = new JSONObject();
        profile.put("id", id);
        boolean blockedMe = server.chat.blocked(id, me);
        profile.put("whetherBlockedByOther", blockedMe);
        if (gone(u) || blockedMe) {
            profile.put("userStatus", gone(u) ? "blocked" : "normal");
            return profile;
        }
        profile.putAll(pick(u, ROW));
        profile.putAll(pick(u, "photoList", "moreAboutMe", "idealPartner", "userStatus", "ownerExtendInfo"));
        profile.putIfAbsent("userStatus", "normal");
        profile.putIfAbsent("ownerExtendInfo", new JSONObject());
        profile.put("whetherFriend", liked(me, id));
        profile.put("whetherMatch", liked(me, id) && liked(id, me));
        profile.put("canWink", server.profile.canWink(me, id));
        if (!me.equals(id)) {
            views.computeIfAbsent(id, k -> new HashMap<>()).put(me, new Mark(++seq));
        }
        return profile;
    }

    public boolean liked(String from, String to) {
        return likes.getOrDefault(from, Collections.emptyMap()).containsKey(to);
    }

    /** Another user that the asker may see: there, not the asker, no block either way. */
    public boolean visible(String me, JSONObject u) {
        String id = u == null ? null : u.getString("id");
        return !gone(u) && !me.equals(id) && !server.chat.blocked(me, id) && !server.chat.blocked(id, me);
    }

    /** A user as a list row (the app's SearchUnLimitResult). */
    public JSONObject row(String me, JSONObject u) {
        JSONObject row = pick(u, ROW);
        row.put("whetherFriend", liked(me, u.getString("id")));
        return row;
    }

    // ---- helpers shared by the area classes ----

    /** Registers an endpoint that runs under the one lock of the user data. */
    static void on(StubServer server, String path, StubServer.Handler handler) {
        server.route(path, c -> {
            synchronized (server.users) {
                return handler.handle(c);
            }
        });
    }

    static boolean gone(JSONObject u) {
        return u == null || "blocked".equals(u.getString("userStatus")) || "deleted".equals(u.getString("userStatus"));
    }

    /** The user named by a form field, refused when gone. */
    static JSONObject other(Call c, String field) {
        JSONObject u = c.server.users.get(c.required(field));
        if (gone(u)) {
            throw new StubServer.Fail(400, "This user is unavailable");
        }
        return u;
    }

    static JSONObject body(Call c) {
        JSONObject body = c.body == null ? null : JSON.parseObject(c.body);
        if (body == null) {
            throw new StubServer.Fail(400, "Missing request body");
        }
        return body;
    }

    static File upload(Call c, String field) {
        File file = c.files.get(field);
        if (file == null) {
            throw new StubServer.Fail(400, "Missing file " + field);
        }
        return file;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            if (from.get(key) != null) {
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    /** A nested object of a record (e.g. ownerOtherInfo), made when missing. */
    static JSONObject extra(JSONObject record, String key) {
        JSONObject o = record.getJSONObject(key);
        o = o == null ? new JSONObject() : o;
        record.put(key, o);
        return o;
    }

    /** A list of a record (e.g. photoList) as a changeable array put back in its place, made when missing. */
    static JSONArray list(JSONObject record, String key) {
        JSONArray a = new JSONArray();
        if (record.getJSONArray(key) != null) {
            a.addAll(record.getJSONArray(key));
        }
        record.put(key, a);
        return a;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map.Entry<String, JSONObject> entry(String order, JSONObject row) {
        return new AbstractMap.SimpleEntry<>(order, row);
    }

    /**
     * One page of rows, highest order value first: after the cursor that the app sends back
     * (params.compareOrderValue), then offset and limit. otherInfo is the last row's order value,
     * the next cursor; null when the page is empty.
     */
    static JSONObject page(List<Map.Entry<String, JSONObject>> rows, JSONObject body) {
        JSONObject params = body.getJSONObject("params");
        String cursor = params == null ? null : params.getString("compareOrderValue");
        int limit = body.containsKey("limit") ? body.getIntValue("limit") : 10;
        rows.sort((a, b) -> NUMERIC.compare(b.getKey(), a.getKey()));
        JSONArray page = new JSONArray();
        String last = null;
        int skip = body.getIntValue("offset");
        for (Map.Entry<String, JSONObject> row : rows) {
            if (page.size() < limit && (empty(cursor) || NUMERIC.compare(row.getKey(), cursor) < 0) && skip-- <= 0) {
                page.add(row.getValue());
                last = row.getKey();
            }
        }
        JSONObject data = new JSONObject();
        data.put("rows", page);
        data.put("otherInfo", last);
        return data;
    }
}
