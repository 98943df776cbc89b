/*
 * Callbacks through which SearchFragmentPresenter hands results back: first-page and load-more
 * search results with the otherInfo string, profile fetches, friend requests, photo uploads and
 * dislikes, most paired with a failure callback carrying a message; like callbacks are declared
 * too.
 */
package com.zaldevex.hookder.main.fragment.search;

import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;

import java.util.List;

public interface SearchFragmentView {

    void onSearchUnLimitSuccess(String lastTime, List<SearchUnLimitResult> searchResultList);
    void onSearchFailed(int code, String message);

    void pullUserInfoSuccess(String info, String id);
    void pullUserInfoFailed(String msg);

    void onLikeSuccess();
    void onLikeFailed();

    void addFriendSuccess(SearchUnLimitResult searchUnLimitResult, boolean isFriend);
    void addFriendFailed(int code, String msg);

    void onAddPhotoSuccess(String url);
    void onAddPhotoFailed(String msg);

    void onLoadMoreSuccess(String otherInfo, List<SearchUnLimitResult> list);
    void onDislikeSuccess();
    void onDisLikeFailed(String msg);
}
