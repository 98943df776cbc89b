/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: an image message. It is
 * made from the picked picture's local URI; sending uploads the picture to the stub server and sets
 * the remote URI that the server serves it under.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;

    private ImageMessage() {
    }

    public static ImageMessage obtain(Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.localUri = localUri;
        return message;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }
}
