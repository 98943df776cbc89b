package com.zaldevex.libbase.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from the change in the height of the window's
 * visible area. The height passed is the size of that change in pixels.
 */
public class SoftKeyBoardListener {

    /**
     * Smaller changes (for example a status bar appearing) are not taken as the keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first layout only records the starting height.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.listener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
