// Stand-in for EasyPhotos' image-engine interface (shrunk name f.a, not served by a registry):
// c loads a photo, d a gif as a still bitmap, a a cached bitmap of a size, b an animated gif.
package com.huantansheng.easyphotos.f

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

interface a {
    fun c(context: Context, uri: Uri, imageView: ImageView)
    fun d(context: Context, gifUri: Uri, imageView: ImageView)
    fun a(context: Context, uri: Uri, width: Int, height: Int): Bitmap?
    fun b(context: Context, gifUri: Uri, imageView: ImageView)
}
