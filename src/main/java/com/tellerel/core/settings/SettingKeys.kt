/*
 * Holds the string keys that AppSettings passes to its delegates, numbered "0" to "13"; APP_TAG
 * alone holds a non-numeric value.
 */
package com.tellerel.core.settings

object SettingKeys {
    const val IF_USE = "0"
    const val APP_TAG = "YOUR_APP_KEY"
    const val DOWNLOAD_DIR = "1"
    const val SELECT_DOWNLOAD_NUMBER = "2"
    const val USERNAME = "3"
    const val PASSWORD = "4"
    const val UID = "5"
    const val KEY_6 = "6"
    const val INDEX = "7"
    const val CONFIG = "8"
    const val GID = "9"
    const val STATUS_BAR_COLOR = "10"
    const val SELECT_NETWORK = "11"
    const val SELECT_DELETE_FILE = "12"
    const val OPEN_INSTALL = "13"
}
