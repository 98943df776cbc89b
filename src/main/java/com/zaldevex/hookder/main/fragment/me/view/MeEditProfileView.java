/*
 * Callbacks for profile editing results: adding and deleting a photo by slot index, and saving,
 * which hands back the updated Owner; failures carry a message.
 */
package com.zaldevex.hookder.main.fragment.me.view;

import com.zaldevex.hookder.entity.Owner;

public interface MeEditProfileView {

    void onAddPhotoSuccess(int index, String url);
    void onAddPhotoFailed(String msg);

    void onDeletePhotoSuccess(int index);
    void onDeletePhotoFailed(String msg);

    void onSaveSuccess(Owner owner);
    void onSaveFailed(String msg);
}
