/*
 * Stands in for IndicatorSeekBar 2.x's OnSeekChangeListener (com.warkiz.widget), which can't be had
 * here: the callbacks the app implements.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /** The dragged thumb reached a new progress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
