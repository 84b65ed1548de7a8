// Stand-in for com.gushenge.atools' app-info helper (shrunk name e_2.b, not served by a
// registry): the app's version code.
package com.gushenge.atools.e

import android.content.Context

object e_2 {
    @Suppress("DEPRECATION")
    fun b(context: Context): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
}
