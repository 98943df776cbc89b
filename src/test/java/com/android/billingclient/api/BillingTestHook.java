/*
 * Test-only hook of the Play Billing stand-in (stubs/java/com/android/billingclient/api): the one way
 * to put a purchase on the account. It lives in the test sources, so no app code can reach it.
 */
package com.android.billingclient.api;

import java.util.UUID;

public final class BillingTestHook {

    private BillingTestHook() {
    }

    /**
     * Puts a purchase of sku on the account: queryPurchases lists it from now on, and the next
     * billing flow for sku answers with it (OK) instead of USER_CANCELED.
     * purchaseState is Purchase.PurchaseState.PURCHASED or PENDING.
     */
    public static Purchase queuePurchaseForTest(String sku, int purchaseState) {
        String orderId = "GPA." + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_0000_0000_0000L);
        Purchase purchase = new Purchase(orderId, sku, UUID.randomUUID().toString(), purchaseState);
        BillingClient.accountPurchases.add(purchase);
        return purchase;
    }

    /** Empties the account again; call it after each test that queued a purchase. */
    public static void clearPurchasesForTest() {
        BillingClient.accountPurchases.clear();
        BillingClient.deliveredPurchases.clear();
    }
}
