/*
 * Runs UpdateChecker against a LoginActivity built lazily on first use in each test. An older
 * installed version makes the quiet check show a dialog that cannot be cancelled and carries the
 * server's description. The first button press downloads update_2.2.apk into
 * AppSettings.downloadDir and relabels the button to install; a second press starts the package
 * installer. At version code 333 the quiet check stays silent while the plain check toasts once
 * that the app is current. Under the two listed process names neither check shows a dialog.
 */
package com.tellerel.core

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.settings.AppSettings
import com.tellerel.core.settings.SettingKeys
import com.tellerel.core.settings.StorageDirs
import com.tellerel.core.uis.AnimDownloadProgressButton
import com.tellerel.core.update2.UpdateChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class UpdateTest : AppTest() {
    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    @Test
    fun anOlderVersionGetsTheDialogThatDownloadsAndInstalls() {
        // AppSettings keeps the first test's folder as its default; this test's own goes in its place.
        val downloads = activity.getExternalFilesDir(StorageDirs.downloadDirType)!!.path
        activity.getSharedPreferences("prefs", 0).edit().putString(SettingKeys.DOWNLOAD_DIR, downloads).commit()
        UpdateChecker().checkUpdateQuietly(activity)
        await { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvCancel)!!.visibility)
        assertEquals("修复已知问题", dialog.findViewById<TextView>(R.id.tvDesc)!!.text.toString().trim())
        val button = dialog.findViewById<AnimDownloadProgressButton>(R.id.tvUpdate)!!
        button.performClick()
        Thread.sleep(500)
        // runOneTask runs a single queued main-thread task, so the label is read after that task
        // but before the download completes.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(button.text.startsWith("下载中"))
        await { button.text == "安装" }
        // The file must be exactly 64 * 1024 = 65536 bytes, so a partial download fails here.
        assertEquals(64 * 1024L, File(AppSettings.downloadDir, "update_2.2.apk").length())
        button.performClick()
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).nextStartedActivity.type)
    }

    @Test
    fun theCurrentVersionGetsTheServersMessageUnlessQuiet() {
        // Raises the installed version code so the server offers nothing newer.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionCode = 333
        UpdateChecker().checkUpdateQuietly(activity)
        settle()
        UpdateChecker().checkUpdate(activity)
        await { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
        // A count of one means the quiet check before settle showed no toast.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun theSkippedProcessesAskNothing() {
        for (name in listOf("a94sy.bjkyzh.combo", "a94h5.bjkyzh.combo")) {
            activity.applicationInfo.processName = name
            UpdateChecker().checkUpdate(activity)
            UpdateChecker().checkUpdateQuietly(activity)
        }
        // All four checks run before this point, so a dialog from any of them would be caught.
        settle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
