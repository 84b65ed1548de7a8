package com.tellerel.core.uis

import android.content.Context
import android.util.AttributeSet
import android.widget.ListAdapter
import android.widget.ListView

/** A list that moves on by one line every few seconds, back to the first after the last. */
class AutoScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    private var line = 0
    private val step = Runnable { scrollOneLine() }

    override fun setAdapter(adapter: ListAdapter?) {
        super.setAdapter(adapter)
        line = 0
        // Drops a pending step so a new adapter does not start a second loop.
        removeCallbacks(step)
        postDelayed(step, 3000)
    }

    private fun scrollOneLine() {
        val count = adapter?.count ?: 0
        // With one line or none it does not move, but it keeps rescheduling.
        if (count > 1) {
            // With 3 lines: 0, 1, 2, then back to 0.
            line = (line + 1) % count
            setSelection(line)
        }
        postDelayed(step, 3000)
    }

    override fun onDetachedFromWindow() {
        // Stops the loop so a detached list does not keep posting.
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }
}
