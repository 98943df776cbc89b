/*
 * Loads the people who viewed the owner's profile, in pages of 10, and marks a viewer entry as
 * read, reporting to a ViewMeView. viewedMeList posts a plain offset and limit and hands the
 * reply's otherInfo to the view. viewedMeListMore sends that value back as the compare order value
 * to fetch the following page. readViewedMe posts one user id and reports either success with that
 * id or failure with the error message. It is the only read call in these presenters that reports
 * failure.
 */
package com.zaldevex.hookder.main.fragment.contact.subPresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.entity.core.SearchOther;
import com.zaldevex.hookder.entity.core.SearchParam;
import com.zaldevex.hookder.entity.core.SearchUnLimit;
import com.zaldevex.hookder.main.fragment.contact.subView.ViewMeView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class ViewMePresenter extends BaseSubPresenter {
    private final ViewMeView viewMeView;

    public ViewMePresenter(ViewMeView viewMeView) {
        super(viewMeView);
        this.viewMeView = viewMeView;
    }

    public void viewedMeList() {
        SearchUnLimit searchUnLimit = new SearchUnLimit();
        searchUnLimit.setOffset(0);
        searchUnLimit.setLimit(10);
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_VIEW_ME_LIST,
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
                // the cursor for viewedMeListMore.
                List<SearchUnLimitResult> list = objectResult.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = objectResult.getString("otherInfo");
                viewMeView.onDataLoaded(otherInfo, list);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                // A first-page failure is passed on as the message text alone.
                viewMeView.onError(errMessage);
            }
        });
    }

    /**
     * Offset 0 and limit 10 are reused, and only params.compareOrderValue differs, holding the
     * previous reply's otherInfo. For example, "k1" from the first page is sent here to get the
     * second.
     */
    public void viewedMeListMore(String orderValue) {
        SearchOther searchOther = new SearchOther();
        searchOther.setOffset(0);
        searchOther.setLimit(10);
        SearchParam searchParam = new SearchParam();
        searchParam.setCompareOrderValue(orderValue);
        searchOther.setParams(searchParam);
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_VIEW_ME_LIST,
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
                viewMeView.onDataLoadedMore(otherInfo, list);
            }

            // A failed more-load is not reported to the view.
            @Override
            public void onFailed(int errCode, String errMessage) {
            }
        });
    }

    public void readViewedMe(final String userId) {
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_READ_VIEN_ME,
                RequestMethod.POST);
        request.addHeader("Platform_Type", "android");
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Content-Type", "application/json");
        // The endpoint takes a JSON array of ids, so a single id of 42 is posted as ["42"].
        List<String> readIds = new ArrayList<>();
        readIds.add(userId);
        request.setDefineRequestBodyForJson(JSON.toJSONString(readIds));
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                // Success is identified by the captured id, since the reply body is not read.
                viewMeView.readFriendSuccess(userId);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                // Failure reaches the view through readFriendFailed, carrying the server's error
                // message.
                viewMeView.readFriendFailed(errMessage);
            }
        });
    }

}
