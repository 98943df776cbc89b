/*
 * Stands in for IndicatorSeekBar 2.x's SeekParams (com.warkiz.widget), which can't be had here: the
 * argument of OnSeekChangeListener.onSeeking, of which the app reads nothing.
 */
package com.warkiz.widget;

public class SeekParams {

    SeekParams() {
    }
}
