/*
 * Stands in for Play Billing 2.x/3.x (com.android.billingclient.api), which can't be had here: only the
 * members MainActivity and UpgradeToVipV2Activity call, written from those callers. There is no Play
 * store behind it: it connects at once, lists every sku asked for, and answers every purchase unpaid
 * (USER_CANCELED) with no owned purchases. Only a test's own call (BillingTestHook, in the test
 * sources) can put a purchase on the account; it then arrives through onPurchasesUpdated when its
 * sku's billing flow is launched, and through queryPurchases. Callbacks run on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public interface SkuType {
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /**
     * The purchases on the device's account, shared by every client. Only BillingTestHook (test
     * sources) adds to it; the app has no way to.
     */
    static final List<Purchase> accountPurchases = Collections.synchronizedList(new ArrayList<>());

    /** Queued purchases whose billing flow has already answered. */
    static final List<Purchase> deliveredPurchases = Collections.synchronizedList(new ArrayList<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /** Pending purchases are always allowed here. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /** Details for every sku asked for. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(
                new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /**
     * The flow starts; its answer goes to the listener. A purchase a test queued for this sku is
     * delivered once; anything else is cancelled by the user, unpaid.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        Purchase bought = null;
        synchronized (accountPurchases) {
            for (Purchase purchase : accountPurchases) {
                if (purchase.getSku().equals(sku) && !deliveredPurchases.contains(purchase)) {
                    deliveredPurchases.add(purchase);
                    bought = purchase;
                    break;
                }
            }
        }
        final Purchase result = bought;
        mainHandler.post(() -> {
            if (result != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                        Collections.singletonList(result));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED,
                        "The purchase was cancelled: nothing was paid"), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** The purchases the account owns, answered at once from the local record. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned;
        synchronized (accountPurchases) {
            owned = new ArrayList<>(accountPurchases);
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), owned);
    }
}
