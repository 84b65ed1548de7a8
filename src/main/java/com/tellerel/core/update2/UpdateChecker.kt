/*
 * Asks RemoteApi for update information about the running app and hands any result to the show
 * extension on the activity. checkUpdate reports request errors as a Toast, while
 * checkUpdateQuietly ignores them. Both return without any request when the process name equals
 * one of two listed names.
 */
package com.tellerel.core.update2

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.gushenge.atools.e.e_2
import com.tellerel.core.activities.UpdateAppActivity
import com.tellerel.core.beans.UpdateAppBean
import com.tellerel.core.api.RemoteApi
import com.tellerel.core.listener.ApiCallback
import com.tellerel.core.update.show
import org.jetbrains.anko.startActivity

class UpdateChecker {
    private fun showUpdateDialog(context: Context) {
        context.alert("检测到有新版本", "", "立即更新", "下次再说") {
            onConfirm { context.startActivity<UpdateAppActivity>() }
        }
    }

    /**
     * 静默检查版本更新
     *
     * @param activity activity
     */

    // 显示弹窗提示更新
    fun checkUpdateQuietly(activity: Activity) {
        // For these process names nothing is requested and no callback ever runs.
        if (activity.applicationInfo.processName == "a94sy.bjkyzh.combo") return
        if (activity.applicationInfo.processName == "a94h5.bjkyzh.combo") return

        RemoteApi.updateApp(e_2.b(activity), SilentUpdateCallback(activity))
    }

    // 显示弹窗提示更新
    fun checkUpdate(activity: Activity) {
        if (activity.applicationInfo.processName == "a94sy.bjkyzh.combo") return
        if (activity.applicationInfo.processName == "a94h5.bjkyzh.combo") return
        RemoteApi.updateApp(e_2.b(activity), UpdateCallbackWithDialog(activity))
    }

    /**
     * This is used for user-initiated checks: failures are shown as a short Toast.
     */
    class UpdateCallbackWithDialog internal constructor(private val activity: Activity) : ApiCallback {
        override fun onError(error: String) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
        }

        override fun onResult(bean: Any) {
            // The cast throws if the result is not an UpdateAppBean.
            val updateAppBean = bean as UpdateAppBean
            activity.show(updateAppBean)
        }
    }

    /**
     * This is used for background checks: failures are dropped so nothing appears to the user.
     */
    class SilentUpdateCallback internal constructor(private val activity: Activity) : ApiCallback {
        override fun onResult(bean: Any) {
            val updateAppBean = bean as UpdateAppBean
            activity.show(updateAppBean)
        }

        override fun onError(error: String) {
            // Do nothing
        }
    }
}
