package com.zaldevex.hookder.main.fragment.search.swiping.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards made by an Adapter: position 0 is the top card, with up to three more peeking
 * out below it. The top card can be dragged; let go far enough to the left or right it flies off
 * that side, otherwise it springs back. swipeLeft and swipeRight fly it off without a drag.
 *
 * When a card has flown off, the listener hears removeFirstObjectInAdapter first (it must remove
 * item 0 from the adapter) and then onLeftCardExit or onRightCardExit with the card's item, so by
 * then item 0 is the next card. Every change of the adapter's data rebuilds the stack and reports
 * onDataChange with the new count, preceded by onAdapterAboutToEmpty when few cards are left.
 */
public class SwipeFlingAdapterView extends FrameLayout {

    private static final int MAX_VISIBLE = 4;
    private static final float MAX_ROTATION = 15f;
    private static final long FLING_DURATION = 250;
    private static final long RETURN_DURATION = 200;

    /**
     * While false the top card does not follow a drag; the first drag of each touch calls
     * onNotSwipeScroll instead. It is read at every drag, so it can be set at any time.
     * swipeLeft and swipeRight work either way.
     */
    public boolean isNeedSwipe = true;

    private Adapter adapter;
    private SwipeListener flingListener;
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            onDataSetChanged();
        }
    };

    private View topView;
    private Object topItem;
    private boolean flinging;

    private final int touchSlop;
    private final float stackOffset;
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean dragging;
    private boolean notSwipeReported;

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackOffset = 8 * getResources().getDisplayMetrics().density;
    }

    public interface SwipeListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onDataChange(int remain);

        void onNotSwipeScroll();

        /**
         * Drag progress of the top card, horizontal then vertical, each from -1 to 1; 1 is far
         * enough to fly off.
         */
        void onScroll(float horizontalProgress, float verticalProgress);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    public void setIsNeedSwipe(boolean isNeedSwipe) {
        this.isNeedSwipe = isNeedSwipe;
    }

    public void setFlingListener(SwipeListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        refreshCards();
    }

    /**
     * Flies the top card off to the left; nothing happens on an empty stack or while a card is
     * already flying.
     */
    public void swipeLeft() {
        flingTopCard(true);
    }

    public void swipeRight() {
        flingTopCard(false);
    }

    private void onDataSetChanged() {
        refreshCards();
        if (flingListener != null) {
            int count = adapter.getCount();
            if (count <= MAX_VISIBLE) {
                flingListener.onAdapterAboutToEmpty(count);
            }
            flingListener.onDataChange(count);
        }
    }

    /**
     * Rebuilds the stack from the adapter. The top card's view is kept while item 0 is still the
     * same object, so adding cards below does not disturb a drag or a fling.
     */
    private void refreshCards() {
        int count = adapter == null ? 0 : adapter.getCount();
        Object item = count > 0 ? adapter.getItem(0) : null;
        boolean keepTop = topView != null && item != null && item == topItem;
        removeAllViews();
        if (!keepTop) {
            topView = null;
            topItem = null;
            flinging = false;
            tracking = false;
            dragging = false;
        }
        if (count == 0) {
            return;
        }
        int visible = Math.min(count, MAX_VISIBLE);
        for (int i = visible - 1; i >= 1; i--) {
            View card = adapter.getView(i, null, this);
            card.setTranslationY(i * stackOffset);
            card.setScaleX(1 - i * 0.05f);
            card.setScaleY(1 - i * 0.05f);
            addView(card);
        }
        if (!keepTop) {
            topView = adapter.getView(0, null, this);
            topItem = item;
        }
        addView(topView);
    }

    private void flingTopCard(final boolean toLeft) {
        final View card = topView;
        if (card == null || flinging) {
            return;
        }
        flinging = true;
        final Object dataObject = topItem;
        float distance = getWidth() + card.getWidth();
        card.animate()
                .translationX(toLeft ? -distance : distance)
                .rotation(toLeft ? -MAX_ROTATION : MAX_ROTATION)
                .setDuration(FLING_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        card.animate().setListener(null);
                        // The stack was rebuilt with another top card meanwhile (for example the
                        // data was cleared): this card's exit is no longer reported.
                        if (card != topView) {
                            return;
                        }
                        flinging = false;
                        removeView(card);
                        topView = null;
                        topItem = null;
                        if (flingListener != null) {
                            flingListener.removeFirstObjectInAdapter();
                            if (toLeft) {
                                flingListener.onLeftCardExit(dataObject);
                            } else {
                                flingListener.onRightCardExit(dataObject);
                            }
                        }
                    }
                });
    }

    private void startTracking(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        notSwipeReported = false;
        tracking = topView != null && !flinging
                && downX >= topView.getLeft() && downX < topView.getRight()
                && downY >= topView.getTop() && downY < topView.getBottom();
    }

    private boolean movedPastSlop(MotionEvent ev) {
        return Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
    }

    /**
     * Taps are left to the card's own views; a drag that starts on the top card is taken over.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return tracking && movedPastSlop(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                if (!dragging && movedPastSlop(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    onDrag(ev.getX() - downX, ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                if (dragging) {
                    release(ev.getX() - downX);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(ev, topView, topItem);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (tracking && dragging) {
                    release(0);
                }
                tracking = false;
                return true;
            default:
                return false;
        }
    }

    private float flingThreshold() {
        return Math.max(1, getWidth() / 4f);
    }

    private void onDrag(float dx, float dy) {
        if (!isNeedSwipe) {
            if (!notSwipeReported) {
                notSwipeReported = true;
                if (flingListener != null) {
                    flingListener.onNotSwipeScroll();
                }
            }
            return;
        }
        topView.setTranslationX(dx);
        topView.setTranslationY(dy);
        topView.setRotation(MAX_ROTATION * dx / Math.max(1, getWidth()));
        if (flingListener != null) {
            float threshold = flingThreshold();
            flingListener.onScroll(Math.max(-1, Math.min(1, dx / threshold)),
                    Math.max(-1, Math.min(1, dy / threshold)));
        }
    }

    /**
     * A card dragged past a quarter of the width flies off that side; any other springs back.
     */
    private void release(float dx) {
        if (Math.abs(dx) > flingThreshold() && isNeedSwipe) {
            flingTopCard(dx < 0);
            return;
        }
        topView.animate()
                .translationX(0)
                .translationY(0)
                .rotation(0)
                .setDuration(RETURN_DURATION)
                .setListener(null);
        if (flingListener != null) {
            flingListener.onScroll(0, 0);
        }
    }
}
