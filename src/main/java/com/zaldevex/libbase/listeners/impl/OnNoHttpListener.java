/*
 * Turns NoHttp string responses into two callbacks. onSucceed parses the body as JSON and sends
 * the "data" field to onSuccess, or the body's status and message to onFailed. A transport failure
 * reaches onFailed with the request's what code and the raw body. Subclasses implement only those
 * two abstract methods.
 */
package com.zaldevex.libbase.listeners.impl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public abstract class OnNoHttpListener implements OnResponseListener<String> {


    private static final String STATUS = "status";

    private static final String DATA = "data";

    private static final String MESSAGE = "message";

    private static final int STATUS_CODE_SUCCESS = 200;

    public abstract void onFailed(int code, String message);

    public abstract void onSuccess(String data);

    private static final String ERROR_TOAST = "Server Error, Please Try Again Later";

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(response.get());
            if (jsonObject != null) {
                // Only a body status of exactly 200 counts as success, and then only the "data"
                // field reaches onSuccess. A missing status reads as 0, a failure.
                if (jsonObject.getIntValue(STATUS) == STATUS_CODE_SUCCESS) {
                    onSuccess(jsonObject.getString(DATA));
                } else {
                    onFailed(jsonObject.getIntValue(STATUS), jsonObject.getString(MESSAGE));
                }
            } else {
                // When parsing yields null, or below when the body is not valid JSON, onFailed
                // gets code 404 with the fixed error text.
                onFailed(404, ERROR_TOAST);
            }
        } catch (JSONException e) {
            onFailed(404, ERROR_TOAST);
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Here the failure code is the request's what value, not a status read from a body.
        String content = response.get();
        onFailed(what, content);
    }

    @Override
    public void onFinish(int what) {

    }
}
