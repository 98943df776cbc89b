/*
 * Marker view type for the viewed-me list; adds no methods.
 */
package com.zaldevex.hookder.main.fragment.contact.subView;

public interface ViewMeView extends BaseSubView {
}
