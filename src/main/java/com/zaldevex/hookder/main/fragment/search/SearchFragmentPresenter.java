/*
 * Sends the search screen's server calls and routes each reply to a SearchFragmentView. Every
 * method builds a NoHttp POST, stamps it with the System_Token read from SpHelper's stored owner
 * info and a Platform_Type of android, and adds it to the inherited requestQueues with a listener
 * whose onSuccess and onFailed call back into the view. The four search methods send a
 * fastjson-serialized body with offset 0 and limit 10; first-page calls report through
 * onSearchUnLimitSuccess, while the two that take a compare-order value report through
 * onLoadMoreSuccess. Friend, dislike, profile and photo calls send form parameters instead.
 */
package com.zaldevex.hookder.main.fragment.search;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.entity.SearchLimit;
import com.zaldevex.hookder.entity.core.SearchLimitOther;
import com.zaldevex.hookder.entity.core.SearchLimitOtherParam;
import com.zaldevex.hookder.entity.core.SearchOther;
import com.zaldevex.hookder.entity.core.SearchParam;
import com.zaldevex.hookder.entity.core.SearchUnLimit;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.util.List;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class SearchFragmentPresenter extends BasePresenter {

    /**
     * The only receiver of results; set once in the constructor and called from inside the network
     * listeners.
     */
    private final SearchFragmentView searchFragmentView;

    public SearchFragmentPresenter(SearchFragmentView searchFragmentView) {
        this.searchFragmentView = searchFragmentView;
    }

    /**
     * Fetches the first page without saved search settings: the SearchUnLimit body carries only
     * offset 0 and limit 10, posted to the unlimited search endpoint.
     */
    public void searchUnlimitTen() {
        SearchUnLimit search = new SearchUnLimit();
        search.setOffset(0);
        search.setLimit(10);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_SEARCH_UN_LIMIT, RequestMethod.POST);
        // The token is read from storage each time a request is built, so the request carries
        // whatever token is stored at that moment.
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        // fastjson turns the entity's getters into JSON keys, so renaming a getter on the entity
        // changes the request body.
        request.setDefineRequestBodyForJson(JSON.toJSONString(search));

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                // The reply must be a JSON object with a "rows" array, mapped element by element
                // to SearchUnLimitResult, and an "otherInfo" string that is handed to the view
                // unchanged.
                List<SearchUnLimitResult> list = object.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = object.getString("otherInfo");
                searchFragmentView.onSearchUnLimitSuccess(otherInfo, list);
            }

            @Override
            public void onFailed(final int code,final String msg) {
                // Passes the listener's code and message through unchanged.
                searchFragmentView.onSearchFailed(code, msg);
            }
        });
    }

    /**
     * Same page size and reply handling as searchUnlimitTen, but posts to the limited endpoint and
     * includes the saved search settings; both first-page methods report through the same view
     * callback.
     */
    public void searchLimit() {
        SearchLimit search = new SearchLimit();
        search.setOffset(0);
        search.setLimit(10);
        // Settings are read from SpHelper.readSearchSetting() at call time, so whatever is stored
        // then is what gets sent.
        search.setParams(SpHelper.readSearchSetting());

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_SEARCH_LIMIT, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(search));

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                List<SearchUnLimitResult> list = object.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = object.getString("otherInfo");
                searchFragmentView.onSearchUnLimitSuccess(otherInfo, list);
            }

            @Override
            public void onFailed(int code, String msg) {
                searchFragmentView.onSearchFailed(code, msg);
            }
        });
    }

    /**
     * Loads the next page under the saved settings. The offset stays 0; the page is chosen by
     * compareOrderValue, which SearchLimitOtherParam carries alongside the settings.
     */
    public void searchLimitOtherTen(String compareOrderValue) {
        PayneLogUtils.logW("searchLimitOtherTen");
        SearchLimitOther search = new SearchLimitOther();
        search.setOffset(0);
        search.setLimit(10);
        search.setParams(new SearchLimitOtherParam(SpHelper.readSearchSetting(), compareOrderValue));

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_SEARCH_LIMIT, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(search));

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                List<SearchUnLimitResult> list = object.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = object.getString("otherInfo");
                // Replies go to onLoadMoreSuccess, the callback shared by the two compare-value
                // methods.
                searchFragmentView.onLoadMoreSuccess(otherInfo, list);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure here is only logged; the view receives no callback, unlike the other
                // search methods.
                PayneLogUtils.logW(msg);
            }
        });
    }

    /**
     *
     * @param lastTime 分页参数
     */
    public void searchUnlimitOtherTen(String lastTime){
        // Next page without saved settings: SearchParam carries only the compare-order value,
        // passed in as lastTime, and the offset stays 0.
        SearchOther search = new SearchOther();
        search.setLimit(10);
        search.setOffset(0);
        SearchParam params = new SearchParam();
        params.setCompareOrderValue(lastTime);
        search.setParams(params);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_SEARCH_UN_LIMIT, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(search));

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                List<SearchUnLimitResult> list = object.getJSONArray("rows").toJavaList(SearchUnLimitResult.class);
                String otherInfo = object.getString("otherInfo");
                searchFragmentView.onLoadMoreSuccess(otherInfo, list);
            }

            @Override
            public void onFailed(int code, String msg) {
                searchFragmentView.onSearchFailed(code, msg);
            }
        });
    }

    /**
     * Offline, only a toast is shown and neither view callback fires. The result object is
     * captured so the success callback can pass it back to the view with the reply.
     */
    public void addFriend(Activity context, final SearchUnLimitResult result) {
        if (!PayneNetworkUtils.isNetworkConnected()) {
            PayneToastUtils.showToast(context, "Network unavailable.");
            return;
        }

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_FRIEND_ADD, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        // Sent as a form parameter; no JSON body or explicit Content-Type header is set here.
        request.add("userId", result.getId());

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                // Boolean.parseBoolean yields true only for the text "true" in any letter case;
                // any other body, including null, gives false, so "1" gives false.
                boolean isFriend = Boolean.parseBoolean(response);
                searchFragmentView.addFriendSuccess(result, isFriend);
            }

            @Override
            public void onFailed(int code, String msg) {
                searchFragmentView.addFriendFailed(code, msg);
            }
        });
    }

    /**
     * Same offline handling as addFriend: a toast and an early return with no view callback.
     */
    public void dislike(Activity activity, String disLikeUserId) {
        if (!PayneNetworkUtils.isNetworkConnected()) {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            return;
        }

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_ROOT_USER_USER_BLOCK_DISLIKE, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        // The form Content-Type is set explicitly here, while addFriend, pullUserInfo and
        // uploadPhoto do not set one.
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        request.add("disLikeUserId", disLikeUserId);

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                searchFragmentView.onDislikeSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                searchFragmentView.onDisLikeFailed(msg);
            }
        });
    }

    /**
     * No connectivity check, so offline failures arrive only through onFailed. The reply body is
     * passed raw, together with the requested userId.
     */
    public void pullUserInfo(final String userId) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_USER_INFO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("userId", userId);

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                searchFragmentView.pullUserInfoSuccess(response, userId);
            }

            @Override
            public void onFailed(int code, String msg) {
                searchFragmentView.pullUserInfoFailed(msg);
            }
        });
    }

    /**
     * Reads a stored flag; no request is made.
     */
    public boolean isUploadPhoto(){
        return SpHelper.isUploadPhoto();
    }

    /**
     * Checks connectivity first; offline it shows a toast and reports the failure.
     */
    public void uploadPhoto(Activity activity, File file) {
        if (!PayneNetworkUtils.isNetworkConnected()) {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            searchFragmentView.onAddPhotoFailed("Network unavailable.");
            return;
        }

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_ADD_PHOTO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        // The file is attached under the "photo" form field; the success body is handed to the
        // view as the photo URL.
        request.add("photo", file);

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                searchFragmentView.onAddPhotoSuccess(response);
            }

            @Override
            public void onFailed(int code, String msg) {
                searchFragmentView.onAddPhotoFailed(msg);
            }
        });
    }
}
