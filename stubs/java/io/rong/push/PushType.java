/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the kind of push
 * service. The stand-in has no pushes; the app only names the type.
 */
package io.rong.push;

public final class PushType {
    private PushType() {
    }
}
