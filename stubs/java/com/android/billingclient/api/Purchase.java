/*
 * Stands in for Play Billing 2.x/3.x (com.android.billingclient.api), which can't be had here: only the
 * members MainActivity and UpgradeToVipV2Activity call, written from those callers.
 */
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String orderId;
    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String orderId, String sku, String purchaseToken, int purchaseState) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The app never sets a payload, so there is none. */
    public String getDeveloperPayload() {
        return "";
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
