/*
 * Extension functions that load a URL into an ImageView with Glide. loadImage ties the request to
 * an Activity; the others use the application instance, one adding rounded corners.
 */
package com.tellerel.core.update2

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellerel.core.MyApplication

fun ImageView.loadImage(context: Activity, url: String) {
    // Glide rejects a destroyed Activity, so then the load is skipped.
    if (context.isDestroyed.not()){
        Glide.with(context).load(url).into(this)
    }
}

fun ImageView.loadImageWithAppContext(url: String?) {
    Glide.with(MyApplication.instance).load(url).into(this)
}

fun ImageView.loadRoundedImage(url: String?, radius: Int) {
    val options = RequestOptions.bitmapTransform(RoundedCorners(radius))
    Glide.with(MyApplication.instance).load(url).apply(options).into(this)
}
