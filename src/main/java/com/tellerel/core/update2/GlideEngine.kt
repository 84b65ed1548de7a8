/*
 * Loads images through Glide for the a interface. c loads a URI into a view; d loads a GIF URI as
 * a still bitmap; b loads it as an animated GIF; a fetches a bitmap of the given size. instance is
 * created once, lazily, under synchronization.
 */
package com.tellerel.core.update2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.f.a
import java.util.concurrent.ExecutionException
import kotlin.LazyThreadSafetyMode

class GlideEngine private constructor() : a {
    override fun c(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context).load(uri).into(imageView)
    }

    override fun d(context: Context, gifUri: Uri, imageView: ImageView) {
        Glide.with(context).asBitmap().load(gifUri).into(imageView)
    }

    @Throws(ExecutionException::class, InterruptedException::class)
    override fun a(context: Context, uri: Uri, width: Int, height: Int): Bitmap? {
        // get() blocks until the decode finishes, so callers must not use this on the main thread.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get()
    }

    override fun b(context: Context, gifUri: Uri, imageView: ImageView) {
        Glide.with(context).asGif().load(gifUri).into(imageView)
    }

    companion object {
        val instance: GlideEngine by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GlideEngine() }
    }
}
