/*
 * Feeds the banner: the base adapter supplies an image holder per page, and onBindView puts that
 * page's drawable resource into it. Titles and view types are not read here.
 */
package com.ixronia.base.ui.adapter;

import com.ixronia.base.entitys.result.DataBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages showing each DataBean's image resource.
 */
public class ImageAdapter extends BannerImageAdapter<DataBean> {

    public ImageAdapter(List<DataBean> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
        holder.imageView.setImageResource(data.getImageRes());
    }
}
