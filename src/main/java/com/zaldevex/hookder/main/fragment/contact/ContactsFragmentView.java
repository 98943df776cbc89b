package com.zaldevex.hookder.main.fragment.contact;

import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;

import java.util.List;

/**
 * Results the presenter hands back. Each list callback gets otherInfo as the raw "otherInfo"
 * string from the response, or null if that key was absent. readFriendSuccess serves both the
 * viewed-me read and the liked-me read. goProfile receives the unparsed pullOtherInfo body. In
 * dynamic, each flag is the matching boolean from the response.
 */
interface ContactsFragmentView {
    /**
     * 动态
     *
     * @param viewMe  谁看过我
     * @param likedMe 谁喜欢过我
     * @param matched 匹配列表
     */
    void dynamic(boolean viewMe, boolean likedMe, boolean matched);

    /**
     * 查看好友资料
     *
     * @param responseString 返回结果
     * @param userId         用户系统id
     */
    void goProfile(String responseString, String userId);

    /**
     * 移除成功
     *
     * @param position 位置
     * @param remain   是否饱含免费
     */
    void removeFriendSuccess(int position, boolean remain, String userId);

    /**
     * 移除失败
     *
     * @param errorResult 返回结果
     */
    void removeFriendFailed(String errorResult);

    /**
     * 加好友成功
     *
     * @param userId  系统id
     * @param matched 是否匹配
     */
    void addFriendSuccess(String userId, boolean matched);

    /**
     * 加好友失败
     *
     * @param errorResult 返回结果
     */
    void addFriendFailed(String errorResult);

    /**
     * 网络失败
     *
     * @param error 结果
     */
    void onNetworkError(String error);

    /**
     * 已读成功
     *
     * @param userId   系统id
     */
    void readFriendSuccess(String userId);

    /**
     * 已读失败
     *
     * @param error 返回结果
     */
    void readFriendFailed(String error);

    /**
     * 查询列表成功
     *
     * @param otherInfo  其它信息
     * @param resultList 返回结果列表
     */
    void onViewMeListSuccess(String otherInfo, List<SearchUnLimitResult> resultList);

    /**
     * 加载更多
     */
    void onViewMeOtherListSuccess(String otherInfo, List<SearchUnLimitResult> resultList);

    /**
     * 查询列表失败
     *
     * @param error 返回结果
     */
    void onViewMeListFailed(String error);

    /**
     * 查询谁喜欢我的列表成功
     *
     * @param otherInfo  其它信息
     * @param resultList 列表
     */
    void onLikedMeListSuccess(String otherInfo, List<SearchUnLimitResult> resultList);

    /**
     * 谁喜欢我列表失败的时候
     */
    void onLikeMeListFailed();

    /**
     * 我喜欢的列表
     *
     * @param otherInfo  其它信息
     * @param resultList 结果列表
     */
    void onILikeListSuccess(String otherInfo, List<SearchUnLimitResult> resultList);

    /**
     * 我喜欢的列表失败
     */
    void onILikeListFailed();

    /**
     * 我喜欢的列表加载更多
     */
    void onILikeMoreListSuccess(String otherInfo, List<SearchUnLimitResult> resultList);

    /**
     * 谁喜欢我列表加载更多
     */
    void onLikedMeMoreListSuccess(String otherInfo, List<SearchUnLimitResult> resultList);

    /**
     * 我的匹配列表成功
     *
     * @param otherInfo  其它信息
     * @param resultList 结果列表
     */
    void onMatchesListSuccess(String otherInfo, List<SearchUnLimitResult> resultList);

    /**
     * 匹配列表加载更多
     */
    void onMatchesListMoreSuccess(String otherInfo, List<SearchUnLimitResult> resultList);

    /**
     * 已读匹配列表
     */
    void onReadMatchSuccess(String userId);
}
