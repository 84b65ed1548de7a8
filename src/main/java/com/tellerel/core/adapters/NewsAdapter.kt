/*
 * Feeds news titles to a ListView, one TextView per item, with the position as the item id.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import com.tellerel.core.R
import com.tellerel.core.beans.News

/** The news ticker's lines, each itemHeight high (or its own height when that is 0). */
class NewsAdapter(val context: Context, val news: List<News>, val itemHeight: Int) : BaseAdapter() {
    override fun getCount() = news.size

    override fun getItem(position: Int) = news[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused as it is; otherwise news_item is inflated, and its root must
        // be a TextView or the cast fails.
        val view = convertView as TextView? ?: View.inflate(context, R.layout.news_item, null) as TextView
        // Set on every call, so recycled views get the height as well; a non-positive itemHeight
        // keeps the layout's own params.
        if (itemHeight > 0) view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        view.text = news[position].title
        return view
    }
}
