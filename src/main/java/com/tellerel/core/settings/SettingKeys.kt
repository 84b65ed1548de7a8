package com.tellerel.core.settings

object SettingKeys {
    const val KEY_0 = "0"
    const val APP_TAG = "YOUR_APP_KEY"
    const val KEY_1 = "1"
    const val KEY_2 = "2"
    const val KEY_3 = "3"
    const val KEY_4 = "4"
    const val KEY_5 = "5"
    const val KEY_6 = "6"
    const val KEY_7 = "7"
    const val KEY_8 = "8"
    const val KEY_9 = "9"
    val key10 = "10"
    val key11 = "11"
    val key12 = "12"
    val key13 = "13"
}
