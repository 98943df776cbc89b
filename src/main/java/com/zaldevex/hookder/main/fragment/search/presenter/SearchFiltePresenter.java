/*
 * Presenter for the search filter screen. It turns the filter fields of the stored owner into
 * display strings and POSTs the edited owner to the user-info endpoint. Each init method reads the
 * stored owner again when it is called, so it reflects the latest local edits. saveFilter reports
 * its result only through the SearchFilterView callbacks.
 */
package com.zaldevex.hookder.main.fragment.search.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.main.fragment.search.view.SearchFilterView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class SearchFiltePresenter extends BasePresenter {

    private SearchFilterView searchFilterView;

    public SearchFiltePresenter(SearchFilterView view) {
        this.searchFilterView = view;
    }

    /**
     * When offline, this shows a toast and reports the failure.
     */
    public void saveFilter(Activity activity, Owner owner) {
        if (!PayneNetworkUtils.isNetworkConnected()) {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            searchFilterView.onSaveFilterFailed();
            return;
        }
        // The whole owner is sent as JSON to the edit-user-info endpoint. The System_Token header
        // comes from a fresh read of the stored owner, not from the owner argument.
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_EDIT_USER_INFO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(owner));
        // The response body is ignored. Both outcomes go to the view, which closes its loading
        // dialog in either case.
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                searchFilterView.onSaveFilterSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                searchFilterView.onSaveFilterFailed();
            }
        });
    }

    public String initGenders() {
        Owner owner = SpHelper.readOwnerInfo();
        String finalGenders = "All";
        // A null, empty or four-entry gender list is shown as "All".
        if (owner.getOwnerOtherInfo().getSearchGender() == null || owner.getOwnerOtherInfo().getSearchGender().size() == 4
                || owner.getOwnerOtherInfo().getSearchGender().size() == 0) {
            finalGenders = "All";
        } else {
            // The list is turned into JSON text and then trimmed. For example, ["A","B"] becomes
            // "A","B", then "A", "B", and finally A, B. Spaces are removed before the comma is
            // replaced, so any spaces inside the values are lost as well.
            finalGenders = JSON.toJSONString(SpHelper.readOwnerInfo().getOwnerOtherInfo().getSearchGender()).replace("[", "")
                    .replace("]", "").replace(" ", "").replace(",", ", ")
                    .replace("\"", "");
        }
        return finalGenders;
    }

    /**
     * A missing start age falls back to 18 and a missing end age falls back to 99. For example, a
     * start of "25" with no end gives "25~99".
     */
    public String initAges() {
        Owner owner = SpHelper.readOwnerInfo();
        String ageRange;
        if (TextUtils.isEmpty(owner.getOwnerOtherInfo().getSearchAgeBegin())) {
            ageRange = "18" + "~";
        } else {
            ageRange = owner.getOwnerOtherInfo().getSearchAgeBegin() + "~";
        }
        if (TextUtils.isEmpty(owner.getOwnerOtherInfo().getSearchAgeEnd())) {
            ageRange += "99";
        } else {
            ageRange += owner.getOwnerOtherInfo().getSearchAgeEnd();
        }
        return ageRange;
    }

    public String initLocation() {
        // With no country set, the result is "All Countries" whatever the city or state hold.
        // Otherwise the most specific non-empty value is returned: city, then state, then country.
        if (TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerOtherInfo().getSearchCountry())) {
            return "All Countries";
        } else if (!TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerOtherInfo().getSearchCity())) {
            return SpHelper.readOwnerInfo().getOwnerOtherInfo().getSearchCity();
        } else if (!TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerOtherInfo().getSearchState())) {
            return SpHelper.readOwnerInfo().getOwnerOtherInfo().getSearchState();
        } else {
            return SpHelper.readOwnerInfo().getOwnerOtherInfo().getSearchCountry();
        }
    }

    public boolean initSearchHeadOnly() {
        return SpHelper.readOwnerInfo().getOwnerOtherInfo().isSearchHeadPhotoOnly();
    }

}
