/*
 * Talks to the server and to RongIM for a ConversationView. Each of the three network methods
 * POSTs the given user ID, the owner's stored system token and an android platform header to its
 * own endpoint. It then reports the reply through the matching view callback. Block and VIP
 * replies are read with Boolean.parseBoolean, so any body other than "true" (ignoring case) counts
 * as false. setConversationClickListener installs a global RongIM hook that turns taps on another
 * user's portrait into a view call.
 */
package com.zaldevex.hookder.main.fragment;

import android.content.Context;
import android.view.View;

import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import com.zaldevex.hookder.constant.HttpConstantApi;

class ConversationPresenter extends BasePresenter {

    /**
     * Receives every result; it is set once in the constructor.
     */
    private ConversationView conversationView;

    ConversationPresenter(ConversationView conversationView) {
        this.conversationView = conversationView;
    }


    /**
     * 检查是否已拉黑对方
     */
    void userBlocked(String userId) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_BLOCK_OTHER, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("userId", userId);
        // requestQueues comes from BasePresenter, and the reply arrives later through this
        // listener.
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                conversationView.onBlockResult(Boolean.parseBoolean(response));
            }

            // Failure is ignored, so the view keeps its earlier block flag.
            @Override
            public void onFailed(int responseCodeError, String error) {
            }
        });
    }

    /**
     * 监听聊天对象的头像点击事件
     */
    void setConversationClickListener() {
        // The listener is static on RongIM, so it covers every conversation screen until it is
        // replaced; ChatsFragment.onDestroyView sets it to null.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // Taps on the support account's avatar or the owner's own avatar are dropped; any
                // other tap forwards the tapped user's ID.
                if (!userInfo.getUserId().equals("fetl_system_notice") && !userInfo.getUserId().equals(SpHelper.readOwnerInfo().getId())) {// 不能是客服和自己
                    conversationView.onUserPortraitClick(userInfo.getUserId());
                }
                // Every callback in this listener returns false, and only the portrait click does
                // anything else.
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    /**
     * 获取用户信息
     */
    void pullUserInfo(String userId) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_USER_INFO, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("userId", userId);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                // The raw body is passed on unchanged for the profile screen to read.
                conversationView.goProfile(response);
            }

            @Override
            public void onFailed(int responseCodeError, String error) {
                conversationView.goProfileFailed(error);
            }
        });
    }


    /**
     * 通过用户id获取vip资格
     */
    void pullUserInfoIsVip(String userId) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_OTHER_IS_VIP, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("userId", userId);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                // For example, a body of "true" gives true, while "1" or "yes" give false.
                conversationView.onPullInfoIsVipSuccess(Boolean.parseBoolean(response));
            }

            @Override
            public void onFailed(int responseCodeError, String error) {
                conversationView.onPullInfoIsVipFailed(error);
            }
        });
    }
}
