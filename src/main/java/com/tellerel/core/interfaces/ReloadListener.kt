/*
 * Declares reload, a single call that takes no arguments and returns nothing.
 */
package com.tellerel.core.interfaces

interface ReloadListener {
    fun reload()
}
