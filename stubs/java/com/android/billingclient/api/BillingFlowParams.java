/*
 * Stands in for Play Billing 2.x/3.x (com.android.billingclient.api), which can't be had here: only the
 * members MainActivity and UpgradeToVipV2Activity call, written from those callers.
 */
package com.android.billingclient.api;

public final class BillingFlowParams {

    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails);
        }
    }
}
