/*
 * Stores the Application in instance and initialises PrefDelegate with it in onCreate, before any
 * activity is created.
 */
package com.tellerel.core

import android.app.Application
import com.gushenge.atools.prefs.PrefDelegate

class MyApplication : Application() {
    companion object {
        lateinit var instance: MyApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        PrefDelegate.init(this)
    }
}
