/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: a push notification. The
 * stand-in has no pushes; the app only names the type.
 */
package io.rong.push.notification;

public final class PushNotificationMessage {
    private PushNotificationMessage() {
    }
}
