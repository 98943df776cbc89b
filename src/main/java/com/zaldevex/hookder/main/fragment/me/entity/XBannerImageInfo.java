package com.zaldevex.hookder.main.fragment.me.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

/**
 * One banner photo. Serializable because a list of them is passed to the photo screen as an
 * Intent extra.
 */
public class XBannerImageInfo extends SimpleBannerInfo implements Serializable {

    private final String imageUrl;

    public XBannerImageInfo(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public Object getXBannerUrl() {
        return imageUrl;
    }
}
