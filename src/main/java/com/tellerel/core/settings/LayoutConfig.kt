package com.tellerel.core.settings

/** The home layout, read from the bits of AppSettings.config. */
class LayoutConfig {
    /**
     * Each flag is one bit; a config of 9 makes both true.
     */
    fun isThreeTabs() = AppSettings.config and 0x1 != 0

    fun isH5Only() = AppSettings.config and 0x8 != 0
}
