/*
 * Callbacks that ConversationPresenter uses to hand server and RongIM results back to the chat
 * screen.
 */
package com.zaldevex.hookder.main.fragment;

interface ConversationView {
    void onBlockResult(boolean isBLock);

    void onUserPortraitClick(String userId);

    void goProfile(String response);

    void goProfileFailed(String error);

    void onPullInfoIsVipSuccess(boolean response);

    void onPullInfoIsVipFailed(String error);
}
