/*
 * Sends one POST to HttpConstantApi.API_COMMENTED. The request carries the stored owner's system
 * token and an android platform header. The result is only logged. Nothing is reported to the view
 * passed to the constructor.
 */
package com.zaldevex.hookder.dialog.presenter;

import com.zaldevex.hookder.dialog.view.RateUsView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class RateUsPresenter extends BasePresenter {
    private RateUsView rateUsView;

    public RateUsPresenter(RateUsView rateUsView) {
        this.rateUsView = rateUsView;
    }

    /**
     * rate us
     */
    public void rateUs(){
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_COMMENTED, RequestMethod.POST);
        // The token is read from SpHelper on every call, so readOwnerInfo must return an Owner, or
        // this line throws before anything is queued.
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        // Success and failure only write a log line; no state is saved and the caller learns
        // nothing of the outcome.
        requestQueues.add(0,request,new OnNoHttpListener() {
            @Override
            public void onSuccess(String json) {
                PayneLogUtils.logI("rateUs onSuccess->" + json);
            }

            @Override
            public void onFailed(int what, String message) {
                PayneLogUtils.logW("rateUs onFailed->" + message);
            }
        });
    }
}
