/*
 * Binds each Small.Data item to one row, writing its text into android.R.id.text1, which is drawn
 * bold, centered and in the font_33 colour.
 */
package com.tellerel.core.update2

import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.beans.Small

private class SmallDataAdapter(layout: Int, beans: ArrayList<Small.Data>) :
    BaseQuickAdapter<Small.Data, BaseViewHolder>(layout, beans) {
    override fun convert(helper: BaseViewHolder, item: Small.Data) {
        // The text is name, role in brackets, then level with the 级 suffix, e.g. gname "A",
        // role_name "B", level_2 "3" gives "A(B)3级".
        helper.setText(
            android.R.id.text1,
            item.gname + "(" + item.role_name + ")" + item.level_2 + "级"
        )
            .setTextColor(android.R.id.text1,mContext.resources.getColor(R.color.font_33))
            .setTypeface(android.R.id.text1, Typeface.DEFAULT_BOLD)
            .getView<TextView>(android.R.id.text1)
            .gravity = Gravity.CENTER
    }
}
