/*
 * Checks which toast NetworkChecker.checkNetwork shows for a faked active network. check installs
 * a shadow network of the given type and connection state, runs the checker and returns the latest
 * toast text, or null when none was shown.
 */
package com.tellerel.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import com.tellerel.core.settings.AppSettings
import com.tellerel.core.update2.NetworkChecker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NetworkCheckerTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun check(type: Int, available: Boolean): String? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (available) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        // DetailedState has constants named like State's, so CONNECTED and DISCONNECTED carry
        // across by name.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), type, 0, available, state)
        )
        // Clearing first means a toast from an earlier call cannot be read as this call's result.
        ShadowToast.reset()
        NetworkChecker().checkNetwork(context)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun warnsOfNoNetworkAndOfMobileDataWhenAsked() {
        assertEquals("请检查网络连接", check(ConnectivityManager.TYPE_WIFI, false))
        assertEquals(null, check(ConnectivityManager.TYPE_MOBILE, true))
        // From here a connected mobile network must draw the data-use warning, while Wi-Fi still
        // draws none.
        AppSettings.selectNetwork = true
        assertEquals("您正处于移动网络,请注意流量消耗", check(ConnectivityManager.TYPE_MOBILE, true))
        assertEquals(null, check(ConnectivityManager.TYPE_WIFI, true))
    }
}
