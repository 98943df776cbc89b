/*
 * Callbacks through which MeFragmentPresenter returns upload and activity-flag results.
 */
package com.zaldevex.hookder.main.fragment.me;

public interface MeFragmentView {

    void onAddPhotoSuccess(String result);

    void onAddPhotoFailed(String result);

    void dynamic(boolean viewedMe,boolean likedMe,boolean matches);
}
