/*
 * Stands in for XBanner's entity.SimpleBannerInfo (com.stx.xhb.xbanner), which can't be had here: the
 * base of the items an XBanner shows (the app's XBannerImageInfo extends it). Serializable, since the
 * app passes lists of them in intent extras.
 */
package com.stx.xhb.xbanner.entity;

import java.io.Serializable;

public abstract class SimpleBannerInfo implements Serializable {

    /** The address of the item's image. */
    public abstract Object getXBannerUrl();
}
