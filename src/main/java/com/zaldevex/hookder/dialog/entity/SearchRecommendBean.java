package com.zaldevex.hookder.dialog.entity;

/**
 * One entry of the recommendation grid: avatar path, nickname and whether its delete icon shows.
 */
public class SearchRecommendBean {

    private String headPhotoPath;
    private String nickname;
    private boolean showDelete;

    public SearchRecommendBean(String headPhotoPath, String nickname, boolean showDelete) {
        this.headPhotoPath = headPhotoPath;
        this.nickname = nickname;
        this.showDelete = showDelete;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
