/*
 * Stands in for Play Billing 2.x/3.x (com.android.billingclient.api), which can't be had here: only the
 * members MainActivity and UpgradeToVipV2Activity call, written from those callers.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {

    private final List<String> skusList;

    private SkuDetailsParams(List<String> skusList) {
        this.skusList = skusList;
    }

    List<String> getSkusList() {
        return skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> skusList = new ArrayList<>();

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        /** Every sku of this store is of the type asked for. */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList);
        }
    }
}
