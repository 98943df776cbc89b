/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the "+" board's image
 * plugin. It asks the system for a picture and sends it as an ImageMessage.
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "Image";
    }

    @Override
    public void onClick(ConversationFragment fragment, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        fragment.startActivityForResult(pick, requestCode);
    }

    @Override
    public void onActivityResult(ConversationFragment fragment, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            fragment.sendMessage(ImageMessage.obtain(data.getData()));
        }
    }
}
