/*
 * Callbacks telling the payment screen the result of a purchase check.
 */
package com.zaldevex.hookder.main.fragment.zouther.view;

public interface UpgradeToVipView {

    void onPaySuccess(String transactionId,String productId);

    void onPayFailed(String errorTips);

}
