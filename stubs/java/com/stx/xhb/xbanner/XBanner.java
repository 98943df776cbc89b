/*
 * Stands in for XBanner (com.stx.xhb.xbanner.XBanner), which can't be had here: only the members the
 * app calls, written from its callers. A paging banner (a ViewPager) with one page per item; each page
 * holds an ImageView with the app's id banner_image, which the loadImage adapter fills. No published
 * XBanner has setBannerData(List, boolean): here the flag says whether each page shows its whole
 * image (true, the full-screen viewer) or fills the page with it, cropping the edges (false).
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends ViewPager {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final List<Object> models = new ArrayList<>();
    /** The pages now made, by position. */
    private final SparseArray<View> pages = new SparseArray<>();
    private boolean showWholeImage;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener onItemClickListener;
    private int autoPlayTime = 5000;

    /** Turns to the next page, after the last back to the first, every autoPlayTime ms. */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % models.size());
            }
            postDelayed(this, autoPlayTime);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BannerPagerAdapter());
    }

    /** Shows models, one page each, from the first. */
    public void setBannerData(List<? extends SimpleBannerInfo> models, boolean showWholeImage) {
        this.models.clear();
        this.models.addAll(models);
        this.showWholeImage = showWholeImage;
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
    }

    /** Fills every page, those already made and those to come. */
    public void loadImage(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
        for (int i = 0; i < pages.size(); i++) {
            int position = pages.keyAt(i);
            adapter.loadBanner(this, models.get(position), pages.valueAt(i), position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** The time between pages while auto play runs, in ms. */
    public void setAutoPalyTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }

    public void startAutoPlay() {
        removeCallbacks(autoPlayTask);
        postDelayed(autoPlayTask, autoPlayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    public void setBannerCurrentItem(int position) {
        setCurrentItem(position, false);
    }

    private View makePage(int position) {
        Context context = getContext();
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setId(context.getResources().getIdentifier("banner_image", "id", context.getPackageName()));
        image.setScaleType(showWholeImage ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, models.get(position), page, position);
            }
        });
        return page;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /** New data: every page is made again. */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = makePage(position);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, models.get(position), page, position);
            }
            container.addView(page);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            if (pages.get(position) == object) {
                pages.remove(position);
            }
        }
    }
}
