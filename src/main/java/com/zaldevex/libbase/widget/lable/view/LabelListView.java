/*
 * setData builds one styled TextView per Lable and keeps them in textViewList in child order.
 * onMeasure and onLayout then apply the same left-to-right wrapping rule, so the height measured
 * matches where chips are placed. Clicks report the chip's index to the OnLabelClickListener,
 * which is read at click time and so may be set before or after setData.
 */
package com.zaldevex.libbase.widget.lable.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.libbase.widget.lable.entity.Lable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one rounded chip per Lable, in list order, wrapping onto new lines as needed. A chip takes
 * its text, text colour, fill and border from its Lable (hex without '#'); a checked Lable is
 * drawn selected: a red fill with white text.
 */
public class LabelListView extends ViewGroup {

    /**
     * Fill used for checked labels in place of their own colours.
     */
    private static final String SELECTED_COLOR = "#FC3275";

    /**
     * Same order and size as the children, so an index from a click also addresses this list.
     */
    private final List<TextView> textViewList = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;
    /**
     * One gap, 8 dp, used both between chips on a line and between lines.
     */
    private final int chipSpacing;

    public LabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        chipSpacing = dp(8);
    }

    /**
     * position is the index of the clicked chip, the same index as in the list given to setData
     * and in getTextViewList.
     */
    public interface OnLabelClickListener {
        void onClick(LabelListView parent, int position);
    }

    /**
     * An overload taking OnLabelClickListener; it does not replace View's own click listener on
     * this group.
     */
    public void setOnClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    /**
     * Replaces all chips with one per label.
     */
    public void setData(List<Lable> lables) {
        // Both are cleared together so child indexes, list indexes and click positions stay
        // aligned.
        removeAllViews();
        textViewList.clear();
        for (int i = 0; i < lables.size(); i++) {
            Lable lable = lables.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(lable.name);
            // Fixed style for every chip: 14 sp single-line text, at least 34 dp high, corners of
            // 17 dp, which is half that height.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setMinHeight(dp(34));
            textView.setPadding(dp(14), dp(6), dp(14), dp(6));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(17));
            if (lable.isCheck) {
                background.setColor(Color.parseColor(SELECTED_COLOR));
                textView.setTextColor(Color.WHITE);
            } else {
                // The stored hex gets a '#' prefix; a missing or malformed value makes
                // Color.parseColor throw IllegalArgumentException.
                background.setColor(Color.parseColor("#" + lable.backgroudColor));
                background.setStroke(dp(1), Color.parseColor("#" + lable.strokeColor));
                textView.setTextColor(Color.parseColor("#" + lable.textColor));
            }
            textView.setBackground(background);
            // Copied to a final local so each lambda keeps its own index instead of the loop
            // variable.
            final int position = i;
            textView.setOnClickListener(v -> {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onClick(this, position);
                }
            });
            addView(textView);
            textViewList.add(textView);
        }
    }

    /**
     * The chips in the order of the labels given to setData.
     */
    public List<TextView> getTextViewList() {
        return textViewList;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED width there is no limit, so every chip stays on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each chip is capped at the line width; max(0, …) keeps the spec valid when padding
            // exceeds the given size.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + chipSpacing + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + chipSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? chipSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // resolveSize honours EXACTLY and AT_MOST limits from the parent over the computed size.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in the view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // x already includes the trailing gap, so this is the same test as in onMeasure; the
            // two must change together or chips fall outside the measured height.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + chipSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            // Moves past the chip and the following gap.
            x += childWidth + chipSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 8 dp at density 1.5 gives 12.
     */
    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
