/*
 * Uploads a photo for account verification as a NoHttp multipart POST, then passes the server's
 * raw reply or failure text to the view.
 */
package com.zaldevex.hookder.main.fragment.me.presenter;

import com.zaldevex.hookder.main.fragment.me.view.MeVerifyPhotoView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class MeVerifyPhotoPresenter extends BasePresenter {
    private MeVerifyPhotoView meVerifyPhotoView;

    public MeVerifyPhotoPresenter(MeVerifyPhotoView meVerifyPhotoView) {
        this.meVerifyPhotoView = meVerifyPhotoView;
    }

    /**
     * The token header is read from SpHelper at call time. No connectivity check runs first, and
     * failures return through onVerifyPhotoFailed with the response text.
     */
    public void verifyPhoto(File file) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_USER_VERIFY_PHOTO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("photo", file);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                meVerifyPhotoView.onVerifyPhotoSuccess(response);
            }

            @Override
            public void onFailed(int what, String response) {
                meVerifyPhotoView.onVerifyPhotoFailed(response);
            }
        });
    }
}
