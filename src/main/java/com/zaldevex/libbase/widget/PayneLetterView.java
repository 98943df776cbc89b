/*
 * Vertical A–Z index bar. The letters are drawn in equal rows: white if present in the list passed
 * to setLettersExist, grey otherwise, and the chosen one in accent pink. A touch maps to a row.
 * Moving onto a present letter updates the choice and calls onTouchingLetterChanged, and lifting
 * the finger reports through onTouchingLetterAfterChanged. Until a list is supplied, nothing is
 * drawn and touches are swallowed.
 */
package com.zaldevex.libbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PaynePixelUtil;

import java.util.List;

public class PayneLetterView extends View {

    private OnTouchingLetterChangedListener listener;

    /**
     * Shared by all instances; its length sets the row count for both drawing and touch mapping.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint();
    private List<String> letterExist;
    /**
     * Index into letters of the highlighted letter, -1 for none.
     */
    private int choose = -1;

    private static final String ALL = "All";


    public PayneLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public PayneLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PayneLetterView(Context context) {
        super(context);

    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onTouchingLetterAfterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setLettersExist(List<String> exist) {
        letterExist = exist;
        invalidate();
    }

    /**
     * Matches tag ignoring case. An unknown tag sets the choice to -1, and a null tag throws.
     */
    public void setChooes(String tag) {
        int i = 0;
        for (; i < letters.length; i++)
            if (letters[i].toUpperCase().equals(tag.toUpperCase()))
                break;
        if (i >= letters.length)
            i = -1;
        choose = i;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division: a 520 px view gives 20 px rows, and any remainder is left below Z.
        int singleHieght = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            if (letterExist == null) {
                return;
            } else {
                if (letterExist.contains(letters[i])) {
                    paint.setColor(Color.parseColor("#FFFFFF"));
                } else if (ALL.equals(letters[i])) {
                    paint.setColor(Color.parseColor("#FFFFFF"));
                } else {
                    paint.setColor(Color.parseColor("#CCCCCC"));
                }
            }

            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(PaynePixelUtil.dp2px(18.0F, getContext()));
            if (i == choose) {
                if (letterExist.contains(letters[i]) || ALL.equals(letters[i])) {
                    paint.setColor(Color.parseColor("#FC236D"));
                    paint.setFakeBoldText(true);
                }
            }
            // With nothing chosen, row 0 (A) is accented whether or not it is present.
            if (choose == -1) {
                if (i == 0) {
                    paint.setColor(Color.parseColor("#FC236D"));
                    paint.setFakeBoldText(true);
                }
            }
            float xpos = width / 2.0F - paint.measureText(letters[i]) / 2.0F;
            float ypos = singleHieght * (i + 1);
            canvas.drawText(letters[i], xpos, ypos, paint);
            // reset clears colour and bold so the next row starts fresh, which is why size and
            // typeface are set again on each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Nothing is drawn, so nothing can be chosen, until setLettersExist has supplied a list.
        if (letterExist == null) {
            return true;
        }
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // At y = 130 in a 520 px view, c = 130/520*26 = 6.5, truncated to 6, which is G. A touch
        // far enough above the view gives a negative c, which throws in the lookup below and is
        // caught there.
        int c = (int) (y / getHeight() * letters.length);
        if (letters.length <= c) {
            return true;
        }

        try {
            if (!letterExist.contains(letters[c]) && !ALL.equals(letters[c])) {
                // An absent letter falls back to the current choice, so dragging over gaps keeps
                // the old highlight.
                c = choose;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            PayneLogUtils.logW("ArrayIndexOutOfBoundsException-->"+e.getMessage());
        }


        switch (action) {
            case MotionEvent.ACTION_UP:
                invalidate();
                if (c >= 0 && c < letters.length && listener != null && (letterExist.contains(letters[c]) || ALL.equals(letters[c])))
                    listener.onTouchingLetterAfterChanged(letters[c]);
                break;

            default:
                // Fires only when the row changes, so a drag reports each letter once as it is
                // entered.
                if (c != oldChoose && c >= 0 && c < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[c]);
                    }
                    choose = c;
                }
                break;
        }
        return true;
    }


}
