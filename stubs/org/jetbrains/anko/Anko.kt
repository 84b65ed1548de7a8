// Stand-in for the parts of Anko (org.jetbrains.anko, not served by a registry) that the app calls:
// starting an activity with extras, dip and the text size in pixels.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Anko also accepts Float, Double, Parcelable and arrays; this stub throws.
    params.forEach { (key, value) ->
        when (value) {
            null -> intent.putExtra(key, null as String?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Extra $key has an unsupported type")
        }
    }
    startActivity(intent)
}

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** A text size of value sp, in pixels. */
fun Context.x(value: Int): Float = value * resources.displayMetrics.scaledDensity
