// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview, not served by a registry): shows one
// banner page at a time, moves to the next every interval and reports a tap with the page index.
// Members keep the shrunk names the app calls: m0 page margin, q0 reveal width, W indicator style,
// g0 interval, O holder creator, k0 page click listener, s create, K start the loop.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class BannerViewPager<T, VH : BannerViewPager.ViewHolder<T>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Makes the view of one page and fills it with its data. */
    interface ViewHolder<T> {
        fun createView(parent: ViewGroup): View
        fun onBind(view: View, data: T, position: Int)
    }

    fun interface HolderCreator<VH> {
        fun createViewHolder(): VH
    }

    private var interval = 3000L
    private var creator: HolderCreator<VH>? = null
    private var clickListener: ((Int) -> Unit)? = null
    private var pages: List<View> = emptyList()
    private var currentItem = 0
    private val next = Runnable { showPage((currentItem + 1) % pages.size); loop() }

    fun m0(margin: Int) = apply { setPadding(margin, paddingTop, margin, paddingBottom) }

    /**
     * This only adds padding; the library shows the edges of neighbouring pages in it.
     */
    fun q0(revealWidth: Int) = apply { setPadding(paddingLeft + revealWidth, paddingTop, paddingRight + revealWidth, paddingBottom) }

    /**
     * The style is ignored and no indicator is drawn here.
     */
    fun W(style: Int) = this

    fun g0(interval: Int) = apply { this.interval = interval.toLong() }

    fun O(creator: HolderCreator<VH>) = apply { this.creator = creator }

    fun k0(listener: (Int) -> Unit) = apply { clickListener = listener }

    fun s(list: List<T>) {
        removeCallbacks(next)
        removeAllViews()
        val holder = creator!!.createViewHolder()
        pages = list.mapIndexed { index, data ->
            holder.createView(this).also { page ->
                holder.onBind(page, data, index)
                page.setOnClickListener { clickListener?.invoke(index) }
                addView(page)
            }
        }
        showPage(0)
    }

    fun K() {
        removeCallbacks(next)
        loop()
    }

    private fun loop() {
        if (pages.size > 1) postDelayed(next, interval)
    }

    private fun showPage(index: Int) {
        currentItem = index
        pages.forEachIndexed { i, page -> page.visibility = if (i == index) View.VISIBLE else View.GONE }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
