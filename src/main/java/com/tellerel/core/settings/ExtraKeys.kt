/*
 * Names the intent extras; BrowserActivity reads title and url through these.
 */
package com.tellerel.core.settings

object ExtraKeys {
    const val fragmentKey = "fragment"

    fun typeKey() = "type"

    fun titleKey() = "title"

    fun urlKey() = "url"
}
