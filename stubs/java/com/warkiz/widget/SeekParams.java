/*
 * Stands in for IndicatorSeekBar 2.x's SeekParams (com.warkiz.widget), which can't be had here: what
 * OnSeekChangeListener.onSeeking is told while the thumb is dragged.
 */
package com.warkiz.widget;

public class SeekParams {

    /** The progress the thumb has reached. */
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
