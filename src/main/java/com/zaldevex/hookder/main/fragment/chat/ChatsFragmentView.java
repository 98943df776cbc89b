/*
 * Callbacks for handing profile lookups and activity flags back to the screen.
 */
package com.zaldevex.hookder.main.fragment.chat;

interface ChatsFragmentView {
    void goProfile(String body);
    void dynamicStat(boolean viewMe,boolean likeMe);
    void goProfileFailed(String message);
}
