/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: told the total unread
 * count of the conversation types it was registered for.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
