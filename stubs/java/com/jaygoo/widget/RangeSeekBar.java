/*
 * Stands in for RangeSeekBar 2.x (com.jaygoo.widget.RangeSeekBar), which can't be had here: only the
 * members the app calls, written from its callers. A track from min to max with two thumbs; a touch
 * takes the nearer thumb to the finger and drags it, never past the other one. Each thumb's value is
 * written above it in the indicator format. The layout sets the range with the framework attributes
 * android:min and android:max (0 and 100 when left out).
 */
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {

    /** Framework attributes read from the layout, in ascending id order as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.min};

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private final float gap;

    private final float min;
    private final float max;
    private float leftValue;
    private float rightValue;
    private DecimalFormat indicatorFormat = new DecimalFormat("0.##");
    private OnRangeChangedListener listener;
    private boolean tracking;
    private boolean trackingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        max = a.getInt(0, 100);
        min = a.getInt(1, 0);
        a.recycle();
        leftValue = min;
        rightValue = max;
        thumbRadius = dp(12);
        trackHeight = dp(4);
        gap = dp(6);
        textPaint.setColor(Color.parseColor("#FF0064"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The pattern (java.text.DecimalFormat) of the values written above the thumbs. */
    public void setIndicatorTextDecimalFormat(String formatPattern) {
        indicatorFormat = new DecimalFormat(formatPattern);
        invalidate();
    }

    /** Puts the thumbs at left and right, kept within min..max and in order. */
    public void setValue(float leftValue, float rightValue) {
        this.leftValue = clamp(leftValue, min, max);
        this.rightValue = clamp(rightValue, this.leftValue, max);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.leftValue, this.rightValue, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb; on a tie the right one, unless both sit together and the touch
                // is below them.
                float toLeft = Math.abs(value - leftValue);
                float toRight = Math.abs(value - rightValue);
                trackingLeft = leftValue == rightValue ? value < leftValue : toLeft < toRight;
                tracking = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, trackingLeft);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    moveThumb(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, trackingLeft);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        float left = leftValue;
        float right = rightValue;
        if (trackingLeft) {
            left = clamp(value, min, rightValue);
        } else {
            right = clamp(value, leftValue, max);
        }
        if (left != leftValue || right != rightValue) {
            leftValue = left;
            rightValue = right;
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(this, leftValue, rightValue, true);
            }
        }
    }

    /** The value under x: the track runs from the left padding to the right padding. */
    private float valueAt(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || max <= min) {
            return min;
        }
        return clamp(min + (x - getPaddingLeft()) / width * (max - min), min, max);
    }

    private float xOf(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = max <= min ? 0 : (value - min) / (max - min);
        // The thumb is drawn whole even at the ends of the track.
        return clamp(getPaddingLeft() + fraction * width, thumbRadius, getWidth() - thumbRadius);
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
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);

        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#D7D7D7"));
        canvas.drawLine(thumbRadius, centerY, getWidth() - thumbRadius, centerY, trackPaint);
        trackPaint.setColor(Color.parseColor("#FF0064"));
        canvas.drawLine(leftX, centerY, rightX, centerY, trackPaint);

        float textY = centerY - thumbRadius - gap - metrics.descent;
        for (int i = 0; i < 2; i++) {
            float x = i == 0 ? leftX : rightX;
            boolean active = tracking && (trackingLeft == (i == 0));
            thumbPaint.setStyle(Paint.Style.FILL);
            thumbPaint.setColor(active ? Color.parseColor("#FF0064") : Color.WHITE);
            canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
            thumbPaint.setStyle(Paint.Style.STROKE);
            thumbPaint.setStrokeWidth(dp(2));
            thumbPaint.setColor(Color.parseColor("#FF0064"));
            canvas.drawCircle(x, centerY, thumbRadius - dp(1), thumbPaint);
            canvas.drawText(indicatorFormat.format(i == 0 ? leftValue : rightValue), x, textY, textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
