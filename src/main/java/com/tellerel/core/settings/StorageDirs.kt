/*
 * Names the Downloads directory type that Environment defines.
 */
package com.tellerel.core.settings

import android.os.Environment

object StorageDirs {
    val downloadDirType: String = Environment.DIRECTORY_DOWNLOADS
}
