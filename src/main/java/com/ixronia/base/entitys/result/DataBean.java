package com.ixronia.base.entitys.result;

/**
 * One banner page: an image resource with its title and view type.
 */
public class DataBean {
    private int imageRes;
    private String title;
    private int viewType;

    public DataBean(int imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }
}
