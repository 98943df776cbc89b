/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the receiver of push
 * notifications. There is no push service here, so no broadcast carries one and its handlers are
 * never called.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType,
                                                         PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType,
                                                         PushNotificationMessage message);
}
