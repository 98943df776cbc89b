/*
 * Sends a report about another user and passes the result to otherProfileReportView. report checks
 * connectivity first, then posts the user id and report text with the token and platform headers.
 * It ends in onReportSuccess, or in onReportFailed carrying either the offline message or the
 * failure response.
 */
package com.zaldevex.hookder.main.fragment.zouther.presenter;

import android.app.Activity;

import com.zaldevex.hookder.main.fragment.zouther.view.OtherProfileReportView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class OtherProfileReportPresenter extends BasePresenter {

    private OtherProfileReportView otherProfileReportView;

    public OtherProfileReportPresenter(OtherProfileReportView otherProfileReportView) {
        this.otherProfileReportView = otherProfileReportView;
    }



    /**
     * activity is used only for the offline toast. The request itself does not depend on it.
     */
    public void report(Activity activity, String otherUserId, String reportContent){

        // Checked before the request is built. When offline, a toast is shown and the view gets
        // onReportFailed.
        if(!PayneNetworkUtils.isNetworkConnected()){
            PayneToastUtils.showToast(activity,"Network unavailable.");
            otherProfileReportView.onReportFailed("Network unavailable.");
            return;
        }

        Request request = NoHttp.createStringRequest(HttpConstantApi.API_USER_REPORT, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type","android");
        request.add("userId",otherUserId);
        request.add("reportContent",reportContent);

        // The success body is never read, so any successful response counts as a filed report.
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {

                otherProfileReportView.onReportSuccess();
            }

            @Override
            public void onFailed(int what, String response) {
                otherProfileReportView.onReportFailed(response);
            }
        });
    }


}
