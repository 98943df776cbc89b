/*
 * Push receiver that leaves both arrived and clicked notifications unhandled by returning false.
 */
package com.zaldevex.hookder;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class NotificationReceiver extends PushMessageReceiver {
  @Override
  public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
    // Nothing is done with the incoming message; false is returned for every type.
    return false;
  }

  @Override
  public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
    // Clicks are likewise ignored and return false.
    return false;
  }
}
