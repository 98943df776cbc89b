/*
 * Shared base for the contact tab presenters. It reads VIP status from stored owner info and
 * builds a location suffix from a result's address fields. It also posts two requests whose
 * replies go to the BaseSubView given at construction. Each request carries the stored system
 * token and the android platform header, and a failure leaves the view unchanged.
 */
package com.zaldevex.hookder.main.fragment.contact.subPresenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zaldevex.hookder.main.fragment.contact.subView.BaseSubView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class BaseSubPresenter extends BasePresenter {
    private final BaseSubView subView;

    public BaseSubPresenter(BaseSubView subView) {
        this.subView = subView;
    }

    /**
     * Reads from local storage on each call, so it reflects whatever owner info was last saved.
     */
    public boolean isVip() {
        return SpHelper.readOwnerInfo().isVip();
    }

    /**
     * Picks the most specific non-empty field, trying city, then state, then country, and prefixes
     * it with ", ". For example, an empty city with a state of Ohio yields ", Ohio", and three
     * empty fields yield "".
     */
    public String getLocation(SearchUnLimitResult searchUnLimitResult){
        String location;
        if (TextUtils.isEmpty(searchUnLimitResult.getCity())) {
            if (TextUtils.isEmpty(searchUnLimitResult.getState())) {
                if (TextUtils.isEmpty(searchUnLimitResult.getCountry())) {
                    location = "";
                } else {
                    location = ", " + searchUnLimitResult.getCountry();
                }
            } else {
                location = ", " + searchUnLimitResult.getState();
            }
        } else {
            location = ", " + searchUnLimitResult.getCity();
        }
        return location;
    }


    /**
     * Sends userId as a form parameter rather than a JSON body, and passes the raw response
     * together with the same id to goProfile.
     */
    public void pullUserInfo(final String userId) {
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_USER_INFO,
                RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("userId", userId);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                subView.goProfile(result, userId);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
            }
        });
    }

    public void dynamicStat() {
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_DYNAMIC_STAT,
                RequestMethod.POST);
        request.addHeader("Platform_Type", "android");
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                // The reply is an object with three boolean flags, handed to the view in the order
                // viewed, liked, matched.
                boolean viewedMe = JSON.parseObject(result).getBoolean("viewedMe");
                boolean likedMe = JSON.parseObject(result).getBoolean("likedMe");
                boolean matches = JSON.parseObject(result).getBoolean("matches");
                subView.dynamic(viewedMe, likedMe, matches);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
            }
        });
    }

}
