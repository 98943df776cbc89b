/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the messaging client's
 * entry point and its callback types. The work is done by io.rong.imkit.Relay.
 */
package io.rong.imlib;

import io.rong.imkit.Relay;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a message straight to the server and the recipient, without the OnSendMessageListener.
     * There is no push here, so pushContent and pushData are not used.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Relay.get().sendDirect(type, targetId, content, callback);
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ConnectionErrorCode errorCode);

        void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public enum ConnectionErrorCode {
        TOKEN_INCORRECT(1), NETWORK_ERROR(2);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPENED
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        NOT_CONNECTED, REJECTED, NETWORK_ERROR
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages of the same fetch follow this one. */
        boolean onReceived(Message message, int left);
    }
}
