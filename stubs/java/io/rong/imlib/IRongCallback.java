/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the callback of
 * RongIMClient.sendMessage.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message is made and about to be sent. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
