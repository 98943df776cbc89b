/*
 * Marker view type for the match list; adds no methods.
 */
package com.zaldevex.hookder.main.fragment.contact.subView;

public interface MatchView extends BaseSubView {
}
