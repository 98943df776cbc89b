/*
 * Stands in for RangeSeekBar 2.x's OnRangeChangedListener (com.jaygoo.widget), which can't be had
 * here: the callbacks the app implements.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    /** The range changed, by a drag (isFromUser) or by setValue. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
