/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the IM kit's entry point.
 * The work is done by Relay, through the stub server at the system property rong.server.url.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    /** Forgets everything of an earlier init: connection, listeners, modules. */
    public static void init(Context context) {
        Relay.get().init(context);
    }

    /**
     * Opens a session with the chat token that the server issued at sign-in. Connecting again with
     * the same token while connected keeps the session and reports success again.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        Relay.get().connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        Relay.get().statusListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        Relay.get().receiveListener = listener;
    }

    /**
     * The provider is asked for the partner once, when a conversation screen opens; that answer is
     * kept for the screen whatever isCacheUserInfo says.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        Relay.get().userInfoProvider = provider;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        Relay.get().clickListener = listener;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Told the total unread count of these types after connecting and on each change. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        Relay.get().addUnreadObserver(observer, types);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        Relay.get().sendListener = listener;
    }

    /** Stores a message as sent by the owner (SENT, the only status here), on the server only: no listener and no recipient. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        Relay.get().insert(type, targetId, content, sentTime, callback);
    }

    /** The conversations of these types, newest first; null when there are none. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        Relay.get().conversations(callback, types);
    }

    /** Opens the app's conversation screen: VIEW rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** The owner's name and portrait on the conversation screen; null forgets them. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        Relay.get().currentUserInfo = userInfo;
    }

    /** Ends the session: nothing more is delivered until the next connect. */
    public void disconnect() {
        Relay.get().disconnect();
    }

    public void logout() {
        Relay.get().disconnect();
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationClickListener {
        /** A portrait on the conversation screen was tapped; userInfo is never null. */
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnSendMessageListener {
        /** Called before a message from the conversation screen is sent; null drops it. */
        Message onSend(Message message);

        /** Called after the send; errorCode is null when it reached the server. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_CONNECTED, REJECTED, NETWORK_ERROR
    }
}
