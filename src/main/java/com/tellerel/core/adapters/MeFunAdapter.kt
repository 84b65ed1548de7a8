/*
 * Binds each MeBean.Nav to a row of the given layout, putting its name in R.id.name and loading
 * its icon into R.id.image with Glide.
 */
package com.tellerel.core.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.beans.MeBean

class MeFunAdapter (val layoutRes: Int, beans: List<MeBean.Nav>) : BaseQuickAdapter<MeBean.Nav, BaseViewHolder>(layoutRes, beans){
    override fun convert(helper: BaseViewHolder, item: MeBean.Nav?) {
        // A null item skips binding and leaves the recycled row's earlier text and image.
        item?.apply {
            helper.setText(R.id.name, name)
            Glide.with(mContext)
                .load(icon)
                .into(helper.getView<ImageView>(R.id.image))
        }
    }


}
