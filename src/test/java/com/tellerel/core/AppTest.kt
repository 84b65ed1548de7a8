package com.tellerel.core

import android.os.Looper
import com.tellerel.core.settings.AppSettings
import gamebox.server.GameBoxServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs each test against a fresh stand-in server, logged out. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = GameBoxServer()

    @Before
    fun startServer() {
        // baseUrl must point at this server before any request is made.
        AppSettings.baseUrl = server.start()
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until condition holds, for ten seconds at most. */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Posted answers run only when the main looper is idled here.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the worker threads time between idles.
            Thread.sleep(5)
        }
    }

    /** Runs the main looper for half a second, for what should not happen. */
    fun settle() {
        val end = System.currentTimeMillis() + 500
        // Never fails: half a second is well within await's ten.
        await { System.currentTimeMillis() > end }
    }
}
