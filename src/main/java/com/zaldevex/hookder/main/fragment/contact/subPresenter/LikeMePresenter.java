/*
 * Loads the people who liked the owner, in pages of 10, and marks a liked-me entry as read. Paging
 * follows a cursor. likedMeList posts a plain offset and limit, and its reply's otherInfo goes to
 * the LikeMeView. likedMeListMore then sends that value back as the compare order value for the
 * next page. readFriend posts one user id to a separate endpoint and, on success, tells the view
 * which id was marked. Every request carries the stored system token and the android platform
 * header.
 */
package com.zaldevex.hookder.main.fragment.contact.subPresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.entity.core.SearchOther;
import com.zaldevex.hookder.entity.core.SearchParam;
import com.zaldevex.hookder.entity.core.SearchUnLimit;
import com.zaldevex.hookder.main.fragment.contact.subView.LikeMeView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class LikeMePresenter extends BaseSubPresenter {
    private final LikeMeView likeMeView;

    public LikeMePresenter(LikeMeView likeMeView) {
        super(likeMeView);
        this.likeMeView = likeMeView;
    }

    public void likedMeList() {
        SearchUnLimit searchUnLimit = new SearchUnLimit();
        searchUnLimit.setOffset(0);
        searchUnLimit.setLimit(10);
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_LIKED_ME_LIST,
                RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchUnLimit));
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                JSONObject objectResult = JSON.parseObject(result);
                // Rows become SearchUnLimitResult items, and otherInfo is forwarded unchanged as
                // the cursor for likedMeListMore.
                List<SearchUnLimitResult> list = objectResult.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = objectResult.getString("otherInfo");
                likeMeView.onDataLoaded(otherInfo, list);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                // A failed first page is reported to the view as the error message text only; the
                // error code is not passed on.
                likeMeView.onError(errMessage);
            }
        });
    }

    /**
     * Offset is still 0 on this call, and only the compare order value differs from the first
     * request. For example, a previous otherInfo of "k1" is sent inside params alongside offset 0
     * and limit 10.
     */
    public void likedMeListMore(String orderValue) {
        SearchOther searchOther = new SearchOther();
        searchOther.setOffset(0);
        searchOther.setLimit(10);
        SearchParam searchParam = new SearchParam();
        searchParam.setCompareOrderValue(orderValue);
        searchOther.setParams(searchParam);
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_LIKED_ME_LIST,
                RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchOther));
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                JSONObject objectResult = JSON.parseObject(result);
                List<SearchUnLimitResult> list = objectResult.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = objectResult.getString("otherInfo");
                likeMeView.onDataLoadedMore(otherInfo, list);
            }

            // A failed more-load produces no callback to the view.
            @Override
            public void onFailed(int errCode, String errMessage) {
            }
        });
    }

    public void readFriend(final String userId) {
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_READ_FRIEND,
                RequestMethod.POST);
        request.addHeader("Platform_Type", "android");
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Content-Type", "application/json");
        // The endpoint takes a JSON array of ids, and this sends a one-element array, so an id of
        // 42 is posted as ["42"].
        List<String> likeIds = new ArrayList<>();
        likeIds.add(userId);
        request.setDefineRequestBodyForJson(JSON.toJSONString(likeIds));
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                // The id captured from the call, not anything in the reply, identifies which entry
                // was marked as read.
                likeMeView.readFriendSuccess(userId);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
            }
        });
    }

}
