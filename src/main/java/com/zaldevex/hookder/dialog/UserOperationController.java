/*
 * Sends three form POST calls about another user (cancel block, block, and fetch profile) and
 * reports each outcome to a UserOperationDialog.HttpResult. Every request carries the stored
 * owner's system token and an android platform header, and all of them share one static request
 * queue. Block calls end in success or failed, while profile fetches end in goProfile, which gets
 * the raw response string, or goProfileFailed. Every failure forwards only the message and drops
 * the status code.
 */
package com.zaldevex.hookder.dialog;

import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class UserOperationController {

    /** One queue for all of these requests, so each request starts no queue of its own. */
    private static final RequestQueue requestQueue = NoHttp.newRequestQueue();

    /**
     * The methods are package-private, so only classes in this package, such as
     * UserOperationDialog, can call them.
     */
    void cancelBlock(String userId, UserOperationDialog.HttpResult httpResult) {
        final Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_USER_BLOCK_CANCEL, RequestMethod.POST);
        // The token is read at call time, so saved owner info must exist. readOwnerInfo's result
        // is used without a null check.
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("blockedUserId", userId);
        // Every call queues with the same what code 0, and each request gets its own listener.
        requestQueue.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                httpResult.success();
            }

            @Override
            public void onFailed(int status, String msg) {
                httpResult.failed(msg);
            }
        });
    }

    void blockUser(String userId, UserOperationDialog.HttpResult httpResult) {
        // This matches cancelBlock exactly except for the endpoint, so the same blockedUserId
        // field serves both block and unblock.
        final Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_USER_BLOCK, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("blockedUserId", userId);
        requestQueue.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                httpResult.success();
            }

            @Override
            public void onFailed(int status, String msg) {
                httpResult.failed(msg);
            }
        });
    }

    void pullUserInfo(String userId, UserOperationDialog.HttpResult httpResult) {
        final Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_USER_INFO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        // This request sends a userId field rather than blockedUserId.
        request.add("userId", userId);
        requestQueue.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                // The body is passed on untouched, and the caller parses it.
                httpResult.goProfile(response);
            }

            @Override
            public void onFailed(int status, String msg) {
                httpResult.goProfileFailed(msg);
            }
        });
    }
}
