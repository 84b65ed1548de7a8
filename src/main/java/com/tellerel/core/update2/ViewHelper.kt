/*
 * Pixel-level view helpers: rasterizing a drawable resource to a bitmap, scaling a value by a
 * density multiplier, reading the status bar height, and resizing views or setting margins through
 * their layout params.
 */
package com.tellerel.core.update2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.graphics.drawable.DrawableCompat

object ViewHelper {
    fun drawableToBitmap(context: Context, resId: Int): Bitmap {
        // mutate keeps the bounds set below from touching a drawable instance shared through the
        // resource cache. The bitmap takes the intrinsic size, so a drawable without one (reported
        // as -1) makes createBitmap throw.
        val vectorDrawable = DrawableCompat.wrap(AppCompatDrawableManager.get().getDrawable(context, resId)).mutate()
        val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap
    }

    fun scaleByDensity(context: Context, v: Int): Int {
        // The multiplier follows densityDpi: 300–350 gives ×2, 400–500 gives ×3, 600–660 gives ×4,
        // and any other value gives ×3. For example, v=10 at 420 dpi returns 30, and at 560 dpi it
        // also returns 30.
        val dpi = context.resources.displayMetrics.densityDpi
        if (dpi in 400..500) {
            return v * 3
        } else if (dpi in 300..350) {
            return v * 2
        } else if (dpi in 600..660) {
            return v * 4
        }
        return v * 3
    }

    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        // The system dimen is looked up by name. An id of 0 means it was not found, and 0 is
        // returned.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    fun setViewHeight(view: View, v: Int) {
        // layoutParams must already be set, or this throws. Assigning them back makes the view
        // request a new layout.
        val viewGroupLayoutParams = view.layoutParams
        viewGroupLayoutParams.height = v
        view.layoutParams = viewGroupLayoutParams
    }

    fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        // Margins apply only when the params support them. Otherwise the call does nothing.
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.layoutParams = p
        }
    }

    fun setViewWidth(view: View, v: Int) {
        val viewGroupLayoutParams = view.layoutParams
        viewGroupLayoutParams.width = v
        view.layoutParams = viewGroupLayoutParams
    }
}
