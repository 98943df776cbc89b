/*
 * Builds the POST requests for the viewed-me, liked-me, I-like and matches lists, their read
 * markers, a status call and a profile lookup, and passes parsed results to the
 * ContactsFragmentView given at construction. Every request carries a Platform_Type header and the
 * System_Token from SpHelper's stored owner info. Each list has a first-page call that sends
 * offset 0 and limit 10, and a load-more call that also sends the caller's compareOrderValue. Both
 * read 'rows' as SearchUnLimitResult objects plus an 'otherInfo' string. Results reach the view
 * only through OnNoHttpListener callbacks.
 */
package com.zaldevex.hookder.main.fragment.contact;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.entity.core.SearchOther;
import com.zaldevex.hookder.entity.core.SearchParam;
import com.zaldevex.hookder.entity.core.SearchUnLimit;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;
import com.zaldevex.hookder.constant.HttpConstantApi;

/**
 * Keeps no list or paging state of its own; the caller passes the compareOrderValue cursor back in
 * for each load-more request.
 */
class ContactsFragmentPresenter extends BasePresenter {
    /**
     * Receives every result callback; it is set once in the constructor and never replaced, so it
     * must be non-null by the time any response arrives.
     */
    private ContactsFragmentView contactsFragmentView;

    ContactsFragmentPresenter(ContactsFragmentView view) {
        this.contactsFragmentView = view;
    }

    void dynamicStat() {
        // Sends no body; only the two headers identify the caller, and the token is read from
        // SpHelper on each call, so a newly saved token is used.
        Request<String> stringRequest = NoHttp.createStringRequest(HttpConstantApi.API_DYNAMIC_STAT, RequestMethod.POST);
        stringRequest.addHeader("Platform_Type", "android");
        stringRequest.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        requestQueues.add(0, stringRequest, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                // Each flag comes from a fresh parse of the same string, and the third flag is
                // read from the key 'matches'. getBoolean yields a Boolean, so a missing key
                // unboxes null and throws before the view is told anything.
                boolean viewMe = JSON.parseObject(responseString).getBoolean("viewedMe");
                boolean likedMe = JSON.parseObject(responseString).getBoolean("likedMe");
                boolean matchedMe = JSON.parseObject(responseString).getBoolean("matches");
                contactsFragmentView.dynamic(viewMe, likedMe, matchedMe);
            }

            // A failed status request is ignored, so the view keeps whatever dot state it already
            // shows.
            @Override
            public void onFailed(int resposneCode, String resultMsg) {

            }
        });
    }

    /**
     * 近期谁看过我
     */
    void viewedMeList() {
        // Asks for up to ten rows, starting at the beginning of the list.
        SearchUnLimit searchUnLimit = new SearchUnLimit();
        searchUnLimit.setOffset(0);
        searchUnLimit.setLimit(10);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_VIEW_ME_LIST, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        // The JSON Content-Type header goes with the JSON body set on the next line, which is the
        // serialized SearchUnLimit.
        request.addHeader("Content-Type","application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchUnLimit));
        requestQueues.add(0, request, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                JSONObject resultObject = JSON.parseObject(responseString);
                // The response must hold a 'rows' array. getJSONArray returns null when it is
                // absent, and the toJavaList call would then throw.
                List<SearchUnLimitResult> onLineListResults = resultObject.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                // otherInfo is passed through as an unparsed string for the view to interpret.
                String otherInfo = resultObject.getString("otherInfo");
                contactsFragmentView.onViewMeListSuccess(otherInfo, onLineListResults);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
                // Only first-page loads report failures to the view through onNetworkError; the
                // load-more variants give no callback.
                contactsFragmentView.onNetworkError(resultMsg);
            }
        });
    }

    /**
     * 加载更多
     *
     * @param compareOrderValue 当前orderValue
     */
    void viewedMeListMore(String compareOrderValue) {
        // Offset stays 0 on every page. A later page differs only by the compareOrderValue placed
        // in params, so the caller must supply the order value taken from the list it already
        // holds.
        SearchOther searchOther = new SearchOther();
        searchOther.setOffset(0);
        searchOther.setLimit(10);

        SearchParam searchParam = new SearchParam();
        searchParam.setCompareOrderValue(compareOrderValue);

        searchOther.setParams(searchParam);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_VIEW_ME_LIST, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type","application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchOther));
        requestQueues.add(0, request, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                JSONObject resultObject = JSON.parseObject(responseString);
                List<SearchUnLimitResult> onLineListResults = resultObject.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = resultObject.getString("otherInfo");
                // Results go to onViewMeOtherListSuccess rather than onViewMeListSuccess, which
                // lets the view tell a later page from a fresh first page.
                contactsFragmentView.onViewMeOtherListSuccess(otherInfo, onLineListResults);
            }

            // A failure is dropped without any view callback.
            @Override
            public void onFailed(int resposneCode, String resultMsg) {
            }
        });
    }

    /**
     * 近期谁看过我的已读
     */
    void readViewedMe(String userId) {
        // The body is a JSON array holding only this id; for example, userId u1 is sent as ["u1"].
        Request<String> stringRequest = NoHttp.createStringRequest(HttpConstantApi.API_READ_VIEN_ME, RequestMethod.POST);
        stringRequest.addHeader("Platform_Type", "android");
        stringRequest.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        stringRequest.addHeader("Content-Type","application/json");
        List<String> stringList = new ArrayList<>();
        stringList.add(userId);
        stringRequest.setDefineRequestBodyForJson(JSON.toJSONString(stringList));
        requestQueues.add(0, stringRequest, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                // Reports through readFriendSuccess and readFriendFailed, the same callbacks the
                // liked-me read marker uses. The id returned is the captured argument, and the
                // response body is ignored.
                contactsFragmentView.readFriendSuccess(userId);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
                contactsFragmentView.readFriendFailed(resultMsg);
            }
        });
    }

    /**
     * 拉取用户信息
     *
     * @param userId 用户系统id
     */
    void pullUserInfo(String userId) {
        // Unlike the list calls, userId goes as a request parameter via add rather than in a JSON
        // body, and no Content-Type header is set.
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_USER_INFO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("userId", userId);
        requestQueues.add(0, request, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                // The raw response is handed over unparsed, together with the requested id. If the
                // request fails, goProfile is never called.
                contactsFragmentView.goProfile(responseString, userId);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
            }
        });
    }

    /**
     * 谁喜欢我列表
     */
    void likedMeList() {
        // Same first-page request shape as viewedMeList, sent to API_LIKED_ME_LIST; results arrive
        // through onLikedMeListSuccess.
        SearchUnLimit searchUnLimit = new SearchUnLimit();
        searchUnLimit.setOffset(0);
        searchUnLimit.setLimit(10);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_LIKED_ME_LIST, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type","application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchUnLimit));
        requestQueues.add(0, request, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                JSONObject resultObject = JSON.parseObject(responseString);
                List<SearchUnLimitResult> onLineListResults = resultObject.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = resultObject.getString("otherInfo");
                contactsFragmentView.onLikedMeListSuccess(otherInfo, onLineListResults);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
                contactsFragmentView.onNetworkError(resultMsg);
            }
        });
    }


    /**
     * 喜欢我的列表已读红点
     */
    void readFriend(String userId) {
        // Same one-id array body as readViewedMe, but against API_READ_FRIEND. A failure here
        // gives no callback, while readViewedMe calls readFriendFailed.
        Request<String> stringRequest = NoHttp.createStringRequest(HttpConstantApi.API_READ_FRIEND, RequestMethod.POST);
        stringRequest.addHeader("Platform_Type", "android");
        stringRequest.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        stringRequest.addHeader("Content-Type","application/json");
        List<String> stringList = new ArrayList<>();
        stringList.add(userId);
        stringRequest.setDefineRequestBodyForJson(JSON.toJSONString(stringList));
        requestQueues.add(0, stringRequest, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                contactsFragmentView.readFriendSuccess(userId);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
            }
        });
    }

    /**
     * 我喜欢的列表
     */
    void ilikeList() {
        // First page of API_I_LIKE_LIST with the same offset 0 and limit 10 body; failures reach
        // onNetworkError like the other first-page loads.
        SearchUnLimit searchUnLimit = new SearchUnLimit();
        searchUnLimit.setOffset(0);
        searchUnLimit.setLimit(10);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_I_LIKE_LIST, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type","application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchUnLimit));
        requestQueues.add(0, request, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                JSONObject resultObject = JSON.parseObject(responseString);
                List<SearchUnLimitResult> onLineListResults = resultObject.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = resultObject.getString("otherInfo");
                contactsFragmentView.onILikeListSuccess(otherInfo, onLineListResults);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
                contactsFragmentView.onNetworkError(resultMsg);
            }
        });
    }

    /**
     * 加载更多
     *
     * @param compareOrderValue 当前这次的orderValue
     */
    void iLikeMoreList(String compareOrderValue) {
        // Cursor page for the same endpoint as ilikeList; results go to onILikeMoreListSuccess,
        // and failures are dropped.
        SearchOther searchOther = new SearchOther();
        searchOther.setOffset(0);
        searchOther.setLimit(10);

        SearchParam searchParam = new SearchParam();
        searchParam.setCompareOrderValue(compareOrderValue);

        searchOther.setParams(searchParam);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_I_LIKE_LIST, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type","application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchOther));
        requestQueues.add(0, request, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                JSONObject resultObject = JSON.parseObject(responseString);
                List<SearchUnLimitResult> onLineListResults = resultObject.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = resultObject.getString("otherInfo");
                contactsFragmentView.onILikeMoreListSuccess(otherInfo, onLineListResults);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
            }
        });
    }

    /**
     * 加载更多谁喜欢我的
     *
     * @param compareOrderValue 当前这次的orderValue
     */
    void likedMeListMore(String compareOrderValue) {
        // Cursor page for API_LIKED_ME_LIST, built the same way as the other load-more calls;
        // results go to onLikedMeMoreListSuccess.
        SearchOther searchOther = new SearchOther();
        searchOther.setOffset(0);
        searchOther.setLimit(10);

        SearchParam searchParam = new SearchParam();
        searchParam.setCompareOrderValue(compareOrderValue);

        searchOther.setParams(searchParam);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_LIKED_ME_LIST, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type","application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchOther));
        requestQueues.add(0, request, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                JSONObject resultObject = JSON.parseObject(responseString);
                List<SearchUnLimitResult> onLineListResults = resultObject.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = resultObject.getString("otherInfo");
                contactsFragmentView.onLikedMeMoreListSuccess(otherInfo, onLineListResults);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
            }
        });
    }


    /**
     * 匹配的列表
     */
    void matchesList() {
        SearchUnLimit searchUnLimit = new SearchUnLimit();
        searchUnLimit.setOffset(0);
        searchUnLimit.setLimit(10);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_MATCHES_LIST, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type","application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchUnLimit));
        requestQueues.add(0, request, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                // Logs the full response body before parsing; the other list loads do not.
                PayneLogUtils.logI("matchesList-->" + responseString);
                JSONObject resultObject = JSON.parseObject(responseString);
                List<SearchUnLimitResult> onLineListResults = resultObject.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = resultObject.getString("otherInfo");
                contactsFragmentView.onMatchesListSuccess(otherInfo, onLineListResults);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
                contactsFragmentView.onNetworkError(resultMsg);
            }
        });
    }

    /**
     * 加载更多
     *
     * @param compareOrderValue 当前这次的orderValue
     */
    public void matchesListMore(String compareOrderValue) {
        // Builds the same cursor request as the other load-more calls, against API_MATCHES_LIST;
        // it is the only list method declared public.
        SearchOther searchOther = new SearchOther();
        searchOther.setOffset(0);
        searchOther.setLimit(10);

        SearchParam searchParam = new SearchParam();
        searchParam.setCompareOrderValue(compareOrderValue);

        searchOther.setParams(searchParam);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_MATCHES_LIST, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type","application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(searchOther));
        requestQueues.add(0, request, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                JSONObject resultObject = JSON.parseObject(responseString);
                List<SearchUnLimitResult> onLineListResults = resultObject.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = resultObject.getString("otherInfo");
                contactsFragmentView.onMatchesListMoreSuccess(otherInfo, onLineListResults);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
            }
        });
    }

    /**
     * 已读匹配列表
     */
    void readMatches(String userId) {
        // Same single-id array body as the other read markers. Success reaches onReadMatchSuccess;
        // failure is only logged as a warning.
        Request<String> stringRequest = NoHttp.createStringRequest(HttpConstantApi.API_READ_MATCH, RequestMethod.POST);
        stringRequest.addHeader("Platform_Type", "android");
        stringRequest.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        stringRequest.addHeader("Content-Type","application/json");
        List<String> stringList = new ArrayList<>();
        stringList.add(userId);
        stringRequest.setDefineRequestBodyForJson(JSON.toJSONString(stringList));
        requestQueues.add(0, stringRequest, new OnNoHttpListener() {

            @Override
            public void onSuccess(String responseString) {
                PayneLogUtils.logI("readMatches:onSuccess-->" + responseString);
                contactsFragmentView.onReadMatchSuccess(userId);
            }

            @Override
            public void onFailed(int resposneCode, String resultMsg) {
                PayneLogUtils.logW("readMatch API:" + resultMsg);
            }
        });
    }



    /**
     * 获取地点信息
     *
     * @param bean 查询结果
     * @return 返回地点信息
     */
    String getLocation(SearchUnLimitResult bean) {
        // Picks the most specific non-empty field in the order city, state, country and prefixes
        // it with a comma and a space. TextUtils.isEmpty treats null and "" alike. For example, a
        // null city with state Ohio gives ", Ohio", and all three empty gives "".
        if (TextUtils.isEmpty(bean.getCity())){
            if (TextUtils.isEmpty(bean.getState())){
                if (TextUtils.isEmpty(bean.getCountry())) {
                    return "";
                } else {
                    return ", " + bean.getCountry();
                }
            } else {
                return ", " + bean.getState();
            }
        } else {
            return ", " + bean.getCity();
        }
    }

    /**
     * 是否是VIP
     *
     * @return VIP
     */
    boolean isVip() {
        // Reads the flag from the stored owner info on every call rather than caching it, so a
        // newly saved value is reflected at once.
        return SpHelper.readOwnerInfo().isVip();
    }
}
