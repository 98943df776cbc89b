/*
 * Stands in for IndicatorSeekBar 2.x (com.warkiz.widget.IndicatorSeekBar), which can't be had here:
 * only the members the app calls, written from its callers. A track from min to max with one thumb
 * that a touch takes to the finger and drags, in whole steps; the progress is written above the
 * thumb. The layout sets the range and the first progress with the framework attributes
 * android:min, android:max and android:progress (0, 100 and min when left out).
 */
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {

    /** Framework attributes read from the layout, in ascending id order as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.progress, android.R.attr.min};

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private final float gap;

    private final float min;
    private final float max;
    private float progress;
    private OnSeekChangeListener listener;
    private boolean tracking;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        max = a.getInt(0, 100);
        min = a.getInt(2, 0);
        progress = clamp(a.getInt(1, (int) min));
        a.recycle();
        thumbRadius = dp(12);
        trackHeight = dp(4);
        gap = dp(6);
        textPaint.setColor(Color.parseColor("#FF0064"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    /** Moves the thumb to progress, kept within min..max. */
    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The thumb goes to the whole step under x: the track runs between the paddings. */
    private void moveThumb(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float value = width <= 0 ? min : min + (x - getPaddingLeft()) / width * (max - min);
        float stepped = clamp(Math.round(value));
        if (stepped != progress) {
            progress = stepped;
            invalidate();
            if (listener != null) {
                listener.onSeeking(new SeekParams());
            }
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int wanted = (int) Math.ceil(getPaddingTop() + (metrics.descent - metrics.ascent) + gap
                + 2 * thumbRadius + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float centerY = getHeight() - getPaddingBottom() - thumbRadius;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = max <= min ? 0 : (progress - min) / (max - min);
        // The thumb is drawn whole even at the ends of the track.
        float x = Math.max(thumbRadius, Math.min(getWidth() - thumbRadius, getPaddingLeft() + fraction * width));

        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#D7D7D7"));
        canvas.drawLine(thumbRadius, centerY, getWidth() - thumbRadius, centerY, trackPaint);
        trackPaint.setColor(Color.parseColor("#FF0064"));
        canvas.drawLine(thumbRadius, centerY, x, centerY, trackPaint);

        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(tracking ? Color.parseColor("#FF0064") : Color.WHITE);
        canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(dp(2));
        thumbPaint.setColor(Color.parseColor("#FF0064"));
        canvas.drawCircle(x, centerY, thumbRadius - dp(1), thumbPaint);

        float textY = centerY - thumbRadius - gap - metrics.descent;
        canvas.drawText(String.valueOf(getProgress()), x, textY, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
