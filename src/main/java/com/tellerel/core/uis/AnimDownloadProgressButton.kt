package com.tellerel.core.uis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A button whose background fills from the left with the download's progress. */
class AnimDownloadProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    // The progress in percent, or -1 when no download is shown.
    private var progress = -1
    /**
     * The alpha of 0x66 keeps the bar translucent.
     */
    private val paint = Paint().apply { color = 0x6633AA33 }

    init {
        gravity = Gravity.CENTER
    }

    /** The text size in pixels. */
    override fun setTextSize(size: Float) = setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

    fun setCurrentText(text: CharSequence) {
        // -1 stops the bar being drawn.
        progress = -1
        this.text = text
        invalidate()
    }

    fun setProgressText(text: String, progress: Int) {
        this.progress = progress
        this.text = "$text $progress%"
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Progress 50 on a 200-pixel-wide button fills 100 pixels; the bar is drawn first so the
        // text sits on top.
        if (progress >= 0) canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
        super.onDraw(canvas)
    }
}
