/*
 * Supplies MeFragment with display strings built from the owner info stored in SpHelper. It also
 * runs two network calls, a photo upload and an activity-flags query, whose outcomes go back
 * through MeFragmentView. Every getter calls SpHelper.readOwnerInfo() afresh, so its value
 * reflects whatever was last stored. Both requests go on BasePresenter's requestQueues with
 * System_Token and Platform_Type headers.
 */
package com.zaldevex.hookder.main.fragment.me;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import com.zaldevex.hookder.constant.HttpConstantApi;

class MeFragmentPresenter extends BasePresenter {

    private final MeFragmentView meFragmentView;

    MeFragmentPresenter(MeFragmentView meFragmentView) {
        this.meFragmentView = meFragmentView;
    }

    /**
     * When offline, this shows a toast and reports the failure.
     */
    void uploadPhoto(Activity context, File file) {
        if (PayneNetworkUtils.isNetworkConnected()) {
            // A multipart POST carrying the file in the "photo" part. The success body goes to
            // onAddPhotoSuccess and the failure message to onAddPhotoFailed.
            Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_ADD_PHOTO, RequestMethod.POST);
            request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
            request.addHeader("Platform_Type", "android");
            request.add("photo", file);
            requestQueues.add(0, request, new OnNoHttpListener() {
                @Override
                public void onSuccess(String response) {
                    meFragmentView.onAddPhotoSuccess(response);
                }

                @Override
                public void onFailed(int what, String response) {
                    meFragmentView.onAddPhotoFailed(response);
                }
            });
        } else {
            PayneToastUtils.showToast(context, "Network unavailable.");
            meFragmentView.onAddPhotoFailed("Network unavailable.");
        }
    }

    /**
     * Asks for the viewedMe, likedMe and matches flags and passes them to dynamic(). A failed
     * request is ignored, so no event is posted.
     */
    void dynamicStat(){
        Request<String> stringRequest = NoHttp.createStringRequest(HttpConstantApi.API_DYNAMIC_STAT, RequestMethod.POST);
        stringRequest.addHeader("Platform_Type", "android");
        stringRequest.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        requestQueues.add(0, stringRequest, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                // The same response is parsed three times, and each key is read as a Boolean and
                // unboxed.
                boolean viewedMe = JSON.parseObject(response).getBoolean("viewedMe");
                boolean likedMe = JSON.parseObject(response).getBoolean("likedMe");
                boolean matches = JSON.parseObject(response).getBoolean("matches");
                meFragmentView.dynamic(viewedMe,likedMe,matches);
            }
            @Override
            public void onFailed(int what, String response) {
            }
        });
    }

    /**
     * An empty or null value becomes "", so the bound field never gets null. drinking() and
     * orientation() follow the same pattern.
     */
    String ethnicity() {
        return TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getEthnicity()) ?
                "" : SpHelper.readOwnerInfo().getOwnerExtendInfo().getEthnicity();
    }

    String drinking() {
        return TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getDrinking()) ?
                "" : SpHelper.readOwnerInfo().getOwnerExtendInfo().getDrinking();
    }

    String orientation() {
        return TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getOrientation()) ?
                "" : SpHelper.readOwnerInfo().getOwnerExtendInfo().getOrientation();
    }

    String role() {
        // Flattens the role list's JSON into comma-separated text. ["x","y"] loses its brackets,
        // spaces and quotes, then each comma gains a space, giving "x, y". A null list serialises
        // to null, which the last replace removes, leaving "".
        String text = JSON.toJSONString(SpHelper.readOwnerInfo().getOwnerExtendInfo().getRole())
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .replace(",", ", ")
                .replace("\"","")
                .replace("null","");
        return TextUtils.isEmpty(text)?"":text;
    }

    String nickName(){
        return SpHelper.readOwnerInfo().getNickname();
    }

    /**
     * Joins gender and age with ", " and appends the text from SpHelper.getLocation directly, with
     * no separator added here.
     */
    String baseInfo(){
        return SpHelper.readOwnerInfo().getGender()
                +", "+SpHelper.readOwnerInfo().getAge()
                + SpHelper.getLocation(SpHelper.readOwnerInfo());
    }

    /**
     * Prefers the approved about-me text, then the modified one, and finally "". dreamLover() does
     * the same for the ideal partner.
     */
    String aboutMe(){
        return TextUtils.isEmpty(SpHelper.readOwnerInfo().getMoreAboutMe()) ?
                (TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyMoreAboutMe()) ? "" : SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyMoreAboutMe())
                : SpHelper.readOwnerInfo().getMoreAboutMe();
    }

    String dreamLover(){
        return TextUtils.isEmpty(SpHelper.readOwnerInfo().getIdealPartner()) ?
                (TextUtils.isEmpty(SpHelper.readOwnerInfo().getModifyIdealPartner()) ? "" : SpHelper.readOwnerInfo().getModifyIdealPartner())
                : SpHelper.readOwnerInfo().getIdealPartner();
    }

    /**
     * Stays "" unless a starting age is stored. Otherwise the looking-for genders are flattened as
     * in role() and joined with the age range, and a missing end age defaults to 99: genders
     * ["x"], start "25" and no end give "x, 25-99".
     */
    String lookFor(){
        String lookFor = "";
        if (!TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeBegin())) {
            String gender = JSON.toJSONString(SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingGender())
                    .replace("[", "")
                    .replace("]", "")
                    .replace(" ", "")
                    .replace(",", ", ")
                    .replace("\"","");
            String age = ", " + (TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeBegin()) ?
                    "18" : SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeBegin()) +
                    "-" + (TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeEnd()) ?
                    "99" : SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeEnd());
            lookFor = gender + age;
        }
        return lookFor;
    }
}
