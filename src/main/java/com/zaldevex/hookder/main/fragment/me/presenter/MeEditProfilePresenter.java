/*
 * Sends profile edits to the server and turns the stored owner's extended info into display
 * strings. Each network method builds a NoHttp POST with the stored owner's System_Token and an
 * android Platform_Type header, then queues it on the inherited requestQueues. Results go back
 * through the view callbacks, except in addHeadPhoto, which updates the RongIM current-user info
 * on success and only logs on failure. The string methods read the owner from SpHelper on each
 * call.
 */
package com.zaldevex.hookder.main.fragment.me.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.main.fragment.me.view.MeEditProfileView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class MeEditProfilePresenter extends BasePresenter {
    private MeEditProfileView meEditProfileView;

    public MeEditProfilePresenter(MeEditProfileView meEditProfileView) {
        this.meEditProfileView = meEditProfileView;
    }

    /**
     * Only save checks connectivity. When offline it shows a toast and reports the failure.
     */
    public void save(Activity activity, final Owner owner) {
        if (!PayneNetworkUtils.isNetworkConnected()) {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            meEditProfileView.onSaveFailed("Network unavailable.");
            return;
        }

        // fastjson serializes the whole owner as the JSON body, and the Content-Type header
        // matches that body.
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_EDIT_USER_INFO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(owner));
        // Success hands the view the same owner object the caller passed in, not the response
        // text.
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                meEditProfileView.onSaveSuccess(owner);
            }

            @Override
            public void onFailed(int what, String response) {
                meEditProfileView.onSaveFailed(response);
            }
        });
    }

    /**
     * index is never sent. It is held only for the success callback, so the view learns which
     * photo slot the result belongs to.
     */
    public void deletePhoto(final int index, String photoUri) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_DELETE_PHOTO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("photoPath", photoUri);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                meEditProfileView.onDeletePhotoSuccess(index);
            }

            @Override
            public void onFailed(int what, String response) {
                meEditProfileView.onDeletePhotoFailed(response);
            }
        });
    }

    public void addHeadPhoto(final String path) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_CONFIG_HEADER, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("headPath", path);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                // The avatar URI is API_LOGIN_COMMON_URL with path appended as plain text. The id
                // and nickname are read from the stored owner when the response arrives, not when
                // the request was made.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(SpHelper.readOwnerInfo().getId(), SpHelper.readOwnerInfo().getNickname(), Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL + path)));
            }

            @Override
            public void onFailed(int what, String response) {
                // On failure the view is not told; only a warning is logged.
                PayneLogUtils.logW("addHeadPhoto onFailed");
            }
        });
    }

    /**
     * The file goes as the multipart field "photo", and the raw response string reaches the view
     * together with index.
     */
    public void addPhoto(final int index, File file) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_ADD_PHOTO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("photo", file);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                meEditProfileView.onAddPhotoSuccess(index, response);
            }

            @Override
            public void onFailed(int what, String response) {
                meEditProfileView.onAddPhotoFailed(response);
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing value comes back as "" instead
     * of null; drinking and orientation follow the same pattern.
     */
    public String ethnicity() {
        return TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getEthnicity()) ? "" : SpHelper.readOwnerInfo().getOwnerExtendInfo().getEthnicity();
    }

    public String drinking() {
        return TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getDrinking()) ? "" : SpHelper.readOwnerInfo().getOwnerExtendInfo().getDrinking();
    }

    public String orientation() {
        return TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getOrientation()) ? "" : SpHelper.readOwnerInfo().getOwnerExtendInfo().getOrientation();
    }

    /**
     * Turns the role list's JSON into a comma list. For example, ["Top","Vers"] loses its
     * brackets, giving "Top","Vers". Each comma then gains a space, giving "Top", "Vers", and
     * removing the quotes leaves Top, Vers. Spaces are stripped before the commas get theirs, so
     * each comma is followed by exactly one space. A null list serializes as null, and the last
     * replace turns that into "".
     */
    public String role() {
        String str = (JSON.toJSONString(SpHelper.readOwnerInfo().getOwnerExtendInfo().getRole())
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .replace(",", ", ")
                .replace("\"", ""))
                .replace("null", "");
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Uses the same steps as role, but a null list is caught by comparing the whole result with
     * "null" instead of replacing the substring.
     */
    public String interest() {
        String str = (JSON.toJSONString(SpHelper.readOwnerInfo().getOwnerExtendInfo().getInterests())
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .replace(",", ", ")
                .replace("\"", ""));
        return str.equals("null") ? "" : str;
    }
}
