/*
 * Confirms a purchase with the server and tells upgradeToVipView the outcome. checkPayResult packs
 * the order id, the package name, the product id and the purchase token into a PayResult. It
 * serialises this with fastjson into a JSON request body and posts it with the token and platform
 * headers. On success the view gets the purchase token and the developer payload, and the payload
 * is not sent in the request. On failure the view gets the response text.
 */
package com.zaldevex.hookder.main.fragment.zouther.presenter;

import com.alibaba.fastjson.JSON;
import com.zaldevex.hookder.main.fragment.zouther.view.UpgradeToVipView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.AppInfo;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class UpgradeToVipPresenter extends BasePresenter {
    private UpgradeToVipView upgradeToVipView;

    public UpgradeToVipPresenter(UpgradeToVipView upgradeToVipView) {
        this.upgradeToVipView = upgradeToVipView;
    }

    /**
     * purchaseToken and developerPayload are final so the anonymous listener can pass them to
     * onPaySuccess after the request returns.
     */
    public void checkPayResult(String orderId, final String productId, final String purchaseToken, final String developerPayload){
        PayResult payResult = new PayResult();
        payResult.setOrderId(orderId);
        // The package name comes from AppInfo, not from a caller argument.
        payResult.setPackageName(AppInfo.packageName());
        payResult.setProductId(productId);
        payResult.setPurchaseToken(purchaseToken);


        Request request = NoHttp.createStringRequest(HttpConstantApi.API_CHECK_PAY_RESULT, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type","android");
        // The JSON Content-Type matches the body set below, which replaces form parameters, so
        // none are added with request.add.
        request.addHeader("Content-Type","application/json");

        String jsonBody = JSON.toJSONString(payResult);

        // The body carries the purchase token, so only the order and product are logged
        PayneLogUtils.logI("checkPayResult-->orderId="+orderId+", productId="+productId);

        // The serialised PayResult becomes the whole request body.
        request.setDefineRequestBodyForJson(jsonBody);

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {

                PayneLogUtils.logI("onSuccess-->"+response);

                upgradeToVipView.onPaySuccess(purchaseToken,developerPayload);

            }

            @Override
            public void onFailed(int what, String response) {
                 PayneLogUtils.logW("onFailed-->"+response);
                 upgradeToVipView.onPayFailed(response);
            }
        });
    }



    /**
     * Exists only to be serialised. fastjson takes the JSON keys from the getter names, so
     * renaming a getter renames the key the server receives.
     */
    private class PayResult{
        private String orderId;

        private String packageName;

        private String productId;

        private String purchaseToken;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public void setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }
    }
}
