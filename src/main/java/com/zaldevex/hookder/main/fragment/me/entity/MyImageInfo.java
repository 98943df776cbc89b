package com.zaldevex.hookder.main.fragment.me.entity;

/**
 * One photo slot of the edit-profile screen: its image url and whether it awaits review.
 */
public class MyImageInfo {

    private String imageUrl;
    private boolean pending;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
