/*
 * Part of the stub backend (see StubServer): what another user's profile does besides liking
 * (unlike, wink at most once a week), and the Google Play receipt check. This server cannot ask
 * Google, so it takes the receipt as the app sends it, records it and makes the user VIP: the only
 * way a user becomes VIP here.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.SearchApi.body;
import static stubserver.SearchApi.empty;
import static stubserver.SearchApi.now;
import static stubserver.SearchApi.on;
import static stubserver.SearchApi.other;

public class ProfileApi {
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    /** Winks: winker id, then winked id and when (ms). */
    private final Map<String, Map<String, Long>> winks = new HashMap<>();
    /** Receipts as sent (orderId, packageName, productId, purchaseToken), with userId and time. */
    public final List<JSONObject> receipts = new ArrayList<>();

    ProfileApi(StubServer server) {
        on(server, "user/friend/removeFriend", c -> {
            server.search.likes.getOrDefault(c.userId(), new HashMap<>()).remove(c.required("userId"));
            return true;
        });
        on(server, "user/wink/wink", c -> {
            String me = c.userId();
            String id = other(c, "winkUserId").getString("id");
            if (!canWink(me, id)) {
                throw new StubServer.Fail(400, "You've winked in a week. Please try again later");
            }
            winks.computeIfAbsent(me, k -> new HashMap<>()).put(id, System.currentTimeMillis());
            return true;
        });
        on(server, "purchases/googlePlay/verifiedAndSaveReceipt", c -> {
            JSONObject u = c.user();
            JSONObject receipt = body(c);
            if (empty(receipt.getString("purchaseToken")) || empty(receipt.getString("productId"))) {
                throw new StubServer.Fail(400, "Invalid receipt");
            }
            receipt.put("userId", u.getString("id"));
            receipt.put("time", now());
            receipts.add(receipt);
            u.put("vipFlag", true);
            return true;
        });
    }

    public boolean canWink(String from, String to) {
        Long last = winks.getOrDefault(from, Collections.emptyMap()).get(to);
        return last == null || System.currentTimeMillis() - last >= WEEK;
    }
}
