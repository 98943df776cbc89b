/*
 * Callbacks a presenter uses to report the outcomes of actions on another user's profile: friend
 * add and removal, winks, photo loading, block state and unblocking.
 */
package com.zaldevex.hookder.main.fragment.zouther.view;

import com.zaldevex.hookder.main.fragment.me.entity.XBannerImageInfo;

import java.util.List;

public interface OtherProfileFragmentView {

    void addFriendSuccess(boolean add);

    void addFriendFailed(String errorTips);

    void removeFriendSuccess();

    void removeFriendFailed();

    void onWinkSuccess(String userId);

    void onWinkFailed(String errorTips);

    void onPhotoNotEmpty(List<XBannerImageInfo> data);

    void onPhotoEmpty();

    void isBlock(boolean isBlock);

    void cancelBlockSuccess(String userId);

    void cancelBlockFailed(String errorTips);
}
