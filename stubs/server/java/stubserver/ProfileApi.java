/*
 * Part of the stub backend (see StubServer): what another user's profile does besides liking
 * (unlike, wink at most once a week), and the Google Play receipt check. This server cannot ask
 * Google, so it holds every receipt unpaid and refuses it ("not verified"), as the billing stand-in
 * answers unpaid. Only a test's own call, markPaidForTest (this server is built with the tests, out
 * of the app's reach), marks a purchase token paid; a receipt with a paid token and a product id is
 * recorded and makes the user VIP: the only way a user becomes VIP here.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
    /** Purchase tokens that a test's own call marked paid. */
    private final Set<String> paidTokens = ConcurrentHashMap.newKeySet();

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
            String token = receipt.getString("purchaseToken");
            if (empty(token) || !paidTokens.contains(token) || empty(receipt.getString("productId"))) {
                throw new StubServer.Fail(400, "The receipt is not verified");
            }
            receipt.put("userId", u.getString("id"));
            receipt.put("time", now());
            receipts.add(receipt);
            u.put("vipFlag", true);
            return true;
        });
    }

    /** Test-only: Google Play was paid for this purchase token. */
    public void markPaidForTest(String purchaseToken) {
        paidTokens.add(purchaseToken);
    }

    public boolean canWink(String from, String to) {
        Long last = winks.getOrDefault(from, Collections.emptyMap()).get(to);
        return last == null || System.currentTimeMillis() - last >= WEEK;
    }
}
