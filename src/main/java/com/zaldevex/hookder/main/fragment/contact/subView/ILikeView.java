/*
 * Marker view type for the I-like list; adds no methods.
 */
package com.zaldevex.hookder.main.fragment.contact.subView;

public interface ILikeView extends BaseSubView {
}
