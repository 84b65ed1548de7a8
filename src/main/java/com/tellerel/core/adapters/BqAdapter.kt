/*
 * Binds each tag string into the R.id.text view of the given item layout, one row per tag.
 */
package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R

/** A game's tags, one label each. */
class BqAdapter(layout: Int, tags: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(layout, tags) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.text, item)
    }
}
