/*
 * Callback with two entry points, each given the tapped ChatItemBean: one for the whole chat item,
 * one for its avatar.
 */
package com.zaldevex.hookder.main.fragment.chat.listeners;

import com.zaldevex.hookder.main.fragment.chat.entity.ChatItemBean;

public interface ChatClickListener {
    /**
     * 聊天条目点击
     */
    void onChatClick(ChatItemBean bean);

    /**
     * 头像点击
     */
    void onAvatarClick(ChatItemBean bean);
}
