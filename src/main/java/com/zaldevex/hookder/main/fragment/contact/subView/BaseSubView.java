/*
 * Callbacks through which the contact-list screens receive list pages, continuation pages,
 * read-marking results, profile payloads, errors and three activity flags.
 */
package com.zaldevex.hookder.main.fragment.contact.subView;

import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;

import java.util.List;

public interface BaseSubView {
    void readFriendSuccess(String userId);

    void readFriendFailed(String msgString);

    void onError(String msgString);

    void goProfile(String response, String userId);

    void onDataLoaded(String otherInfo, List<SearchUnLimitResult> results);

    void onDataLoadedMore(String otherInfo, List<SearchUnLimitResult> results);

    void dynamic(boolean viewedMe, boolean likedMe, boolean matched);
}
