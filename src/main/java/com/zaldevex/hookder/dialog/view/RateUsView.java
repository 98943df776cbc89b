/*
 * Empty interface for the view side of RateUsPresenter; it declares no methods.
 */
package com.zaldevex.hookder.dialog.view;

public interface RateUsView {
}
