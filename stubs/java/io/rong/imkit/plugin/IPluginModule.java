/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: one button of the
 * conversation screen's "+" board.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.fragment.ConversationFragment;

public interface IPluginModule {
    String obtainTitle(Context context);

    /** Tapped on the board of this conversation screen; an activity it starts uses requestCode. */
    void onClick(ConversationFragment fragment, int requestCode);

    /** The result of the activity that onClick started. */
    void onActivityResult(ConversationFragment fragment, int resultCode, Intent data);
}
