/*
 * Stands in for Play Billing 2.x/3.x (com.android.billingclient.api), which can't be had here: only the
 * members MainActivity and UpgradeToVipV2Activity call, written from those callers.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
