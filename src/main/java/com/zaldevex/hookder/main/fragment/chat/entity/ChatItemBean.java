package com.zaldevex.hookder.main.fragment.chat.entity;

/**
 * One row of the chat list, as ChatClickListener hands it on. No caller reads a member of it.
 */
public class ChatItemBean {
}
