package com.tellerel.core.old.download

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.tellerel.core.settings.AppSettings
import com.tellerel.core.uis.AnimDownloadProgressButton
import downloader.task.core.DownloadManager
import java.io.File

/** Drives the update button: download the apk with progress, then install it. */
class AnimButtonState {
    /** Shows the download of url as it stands: its progress, or 安装 once it is done. */
    fun checkState(url: String, button: AnimDownloadProgressButton) {
        val manager = DownloadManager.getInstance()
        // A running download takes precedence over a finished file; with neither, the button is
        // left as it is.
        val progress = manager.getProgress(url)
        if (progress != null) button.setProgressText("下载中", progress)
        else if (manager.getFile(url) != null) button.setCurrentText("安装")
    }

    /** Downloads url into AppSettings.downloadDir, or opens the installer once it is downloaded. */
    fun startDownload(activity: Activity, url: String, version: String, iconUrl: String, button: AnimDownloadProgressButton) {
        val manager = DownloadManager.getInstance()
        val done = manager.getFile(url)
        // A downloaded file is installed rather than fetched again.
        if (done != null) return install(activity, done)
        // The file is named after version, so each version gets its own apk.
        manager.download(url, File(AppSettings.downloadDir, "update_$version.apk"), object : DownloadManager.Listener {
            override fun onProgress(percent: Int) = button.setProgressText("下载中", percent)

            // Completion only relabels the button; the next tap installs.
            override fun onComplete(file: File) = button.setCurrentText("安装")

            override fun onError(message: String) {
                button.setCurrentText("立即更新")
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun install(activity: Activity, apk: File) {
        // The authority must match the manifest's provider: the package name plus ".fileprovider".
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", apk)
        // The installer reads the apk through the content uri, so it needs the read grant.
        activity.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
