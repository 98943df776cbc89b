/*
 * Loads the owner's matches in pages of 10 and marks a match as read, reporting to a MatchView.
 * matchesList posts a plain offset and limit, and the reply's otherInfo is given to the view. That
 * value comes back through matchesListMore as the compare order value that selects the next page.
 * readMatches posts a single user id and tells the view which id succeeded. Unlike its sibling
 * presenters, this one logs the first-page reply and the outcome of the read call.
 */
package com.zaldevex.hookder.main.fragment.contact.subPresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.entity.core.SearchOther;
import com.zaldevex.hookder.entity.core.SearchParam;
import com.zaldevex.hookder.entity.core.SearchUnLimit;
import com.zaldevex.hookder.main.fragment.contact.subView.MatchView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class MatchPresenter extends BaseSubPresenter {
    private final MatchView matchView;

    public MatchPresenter(MatchView matchView) {
        super(matchView);
        this.matchView = matchView;
    }

    public void matchesList() {
        SearchUnLimit searchUnLimit = new SearchUnLimit();
        searchUnLimit.setOffset(0);
        searchUnLimit.setLimit(10);
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_MATCHES_LIST,
                RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchUnLimit));
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                // The full raw reply is written to the log before parsing.
                PayneLogUtils.logI("matchesList-->" + result);
                JSONObject objectResult = JSON.parseObject(result);
                // Rows become SearchUnLimitResult items, and otherInfo is forwarded unchanged as
                // the next-page cursor.
                List<SearchUnLimitResult> list = objectResult.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = objectResult.getString("otherInfo");
                matchView.onDataLoaded(otherInfo, list);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                // Only this first-page request reports failure to the view.
                matchView.onError(errMessage);
            }
        });
    }

    /**
     * Offset remains 0 and limit 10. The page is chosen solely by orderValue, the otherInfo from
     * the previous reply, placed in params as the compare order value.
     */
    public void matchesListMore(String orderValue) {
        SearchOther searchOther = new SearchOther();
        searchOther.setOffset(0);
        searchOther.setLimit(10);
        SearchParam searchParam = new SearchParam();
        searchParam.setCompareOrderValue(orderValue);
        searchOther.setParams(searchParam);
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_MATCHES_LIST,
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
                matchView.onDataLoadedMore(otherInfo, list);
            }

            // Failure here produces no callback to the view.
            @Override
            public void onFailed(int errCode, String errMessage) {
            }
        });
    }

    /**
     * Posts to the read-match endpoint and needs no paging state, unlike the list calls.
     */
    public void readMatches(final String userId) {
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_READ_MATCH,
                RequestMethod.POST);
        request.addHeader("Platform_Type", "android");
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Content-Type", "application/json");
        // Sent as a one-element JSON array of ids, so an id of 7 is posted as ["7"].
        List<String> readIds = new ArrayList<>();
        readIds.add(userId);
        request.setDefineRequestBodyForJson(JSON.toJSONString(readIds));
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                PayneLogUtils.logI("readMatches:onSuccess-->" + result);
                // The callback reuses the name readFriendSuccess and passes the captured id, not
                // data from the reply.
                matchView.readFriendSuccess(userId);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                // A failed read is only logged as a warning, and the view is not told.
                PayneLogUtils.logW("readMatch API:" + errMessage);
            }
        });
    }

}
