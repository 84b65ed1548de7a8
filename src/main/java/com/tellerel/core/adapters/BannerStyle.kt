/*
 * Gives the BannerViewPager one holder per page, and each holder draws a Banner as a full-size,
 * centre-cropped ImageView whose image Glide loads and whose title becomes the content
 * description.
 */
package com.tellerel.core.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tellerel.core.beans.Banner
import com.zhpan.bannerview.BannerViewPager

/** Makes the home banner's pages. */
class BannerStyle : BannerViewPager.HolderCreator<BannerHolder> {
    override fun createViewHolder() = BannerHolder()
}

/** A banner page: the banner's image, filling the page. */
class BannerHolder : BannerViewPager.ViewHolder<Banner> {
    override fun createView(parent: ViewGroup): View = ImageView(parent.context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onBind(view: View, data: Banner, position: Int) {
        view.contentDescription = data.title
        // The cast holds because createView returns an ImageView.
        Glide.with(view).load(data.image).into(view as ImageView)
    }
}
