/*
 * Loads the people the owner has liked, in pages of 10, and hands each page to an ILikeView. The
 * first page is requested with a plain offset and limit. The reply's otherInfo string goes to the
 * view and must come back through iLikeMoreList to fetch the next page. Both calls post JSON to
 * the same endpoint and read the rows array into SearchUnLimitResult items.
 */
package com.zaldevex.hookder.main.fragment.contact.subPresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.entity.core.SearchOther;
import com.zaldevex.hookder.entity.core.SearchParam;
import com.zaldevex.hookder.entity.core.SearchUnLimit;
import com.zaldevex.hookder.main.fragment.contact.subView.ILikeView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.List;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class ILikePresenter extends BaseSubPresenter {
    /**
     * The same object as the base's view, held here with its ILikeView type for the list
     * callbacks.
     */
    private final ILikeView iLikeView;

    public ILikePresenter(ILikeView iLikeView) {
        super(iLikeView);
        this.iLikeView = iLikeView;
    }

    public void ilikeList() {
        SearchUnLimit searchUnLimit = new SearchUnLimit();
        searchUnLimit.setOffset(0);
        searchUnLimit.setLimit(10);
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_I_LIKE_LIST,
                RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchUnLimit));
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                JSONObject objectResult = JSON.parseObject(result);
                // The otherInfo value is read as a string and forwarded unchanged as the cursor
                // for the next page.
                List<SearchUnLimitResult> list = objectResult.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String orderValue = objectResult.getString("otherInfo");
                iLikeView.onDataLoaded(orderValue, list);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                // Only the first-page load reports failure to the view; the more-load below does
                // not.
                iLikeView.onError(errMessage);
            }
        });
    }

    /**
     * Offset stays 0 and limit 10, as in the first load, and the page is selected only by the
     * compare order value taken from the previous reply. For example, a first reply with otherInfo
     * "k1" leads to "k1" being sent here as params.compareOrderValue.
     */
    public void iLikeMoreList(String orderValue) {
        SearchOther searchOther = new SearchOther();
        searchOther.setOffset(0);
        searchOther.setLimit(10);
        SearchParam searchParam = new SearchParam();
        searchParam.setCompareOrderValue(orderValue);
        searchOther.setParams(searchParam);
        Request<String> request = NoHttp.createStringRequest(
                HttpConstantApi.API_I_LIKE_LIST,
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
                String orderValue = objectResult.getString("otherInfo");
                // Hands back a fresh otherInfo for the view to pass into the following call.
                iLikeView.onDataLoadedMore(orderValue, list);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
            }
        });
    }

}
