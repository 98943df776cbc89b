/*
 * Marker view type for the liked-me list; adds no methods.
 */
package com.zaldevex.hookder.main.fragment.contact.subView;

public interface LikeMeView extends BaseSubView {
}
