/*
 * Stands in for Play Billing 2.x/3.x (com.android.billingclient.api), which can't be had here: only the
 * members MainActivity and UpgradeToVipV2Activity call, written from those callers.
 */
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
