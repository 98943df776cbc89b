/*
 * A custom View that draws a background ring, a progress arc over it and the percentage text in
 * the centre. setProgress stores a clamped value and requests a redraw, and onDraw reads that
 * value each time it paints.
 */
package com.zaldevex.libbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 100, with the percentage in
 * the middle. setProgress may be called from any thread.
 */
public class CircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * volatile so a value written by setProgress on another thread is seen by onDraw on the UI
     * thread.
     */
    private volatile int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#DADADC"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FC3275"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the view.
        float half = ringPaint.getStrokeWidth() / 2;
        // The ring sits in the largest square of the padded area, centred: a 200x100 content area
        // gives size 100, with left shifted by 50.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        // Sweep 0 to 360 paints the full background ring that the progress arc covers.
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Start angle -90 is twelve o'clock; 25% sweeps 360f * 25 / 100 = 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centres the text vertically.
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", oval.centerX(), baseline, textPaint);
    }
}
