/*
 * Shows an app-update prompt from an UpdateAppBean: Activity.show has buildView inflate and fill
 * the layout, wraps it in an AlertDialog kept in the file-level dialog, then shows it. The
 * changelog is HTML rendered into a scrollable text view, and the update button passes the APK URL
 * and new version to AnimButtonState.
 */
@file:JvmName("UpdateDialog")

package com.tellerel.core.update

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gushenge.atools.ui.ArcButton
import com.tellerel.core.R
import com.tellerel.core.beans.UpdateAppBean
import com.tellerel.core.old.download.AnimButtonState
import com.tellerel.core.uis.AnimDownloadProgressButton
import downloader.task.core.DownloadManager
import org.jetbrains.anko.v1.a.p
import org.jetbrains.anko.x

// App更新提示框

var dialog: AlertDialog? = null
    /**
     * Readable from other files, but only show assigns it, and each call replaces the previous
     * reference.
     */
    private set

/**
 * 构造自定义布局
 */
@SuppressLint("ClickableViewAccessibility")
private fun buildView(activity: Activity, bean: UpdateAppBean): View {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null)
    val tvDesc = view.findViewById<TextView>(R.id.tvDesc)
    val tvCancel = view.findViewById<ArcButton>(R.id.tvCancel)
    val tvUpdate = view.findViewById<AnimDownloadProgressButton>(R.id.tvUpdate)

    tvUpdate.setTextSize(activity.x(14))
    tvDesc.text = Html.fromHtml(bean.update_log)
    //启用垂直滚动条
    tvDesc.isVerticalScrollBarEnabled = true
    //使文本可滚动
    tvDesc.movementMethod = ScrollingMovementMethod.getInstance()

    tvCancel.p {
        // Reads dialog at click time, so it reaches the dialog that show assigned after this view
        // was built.
        dialog?.dismiss()
    }

    if (bean.constraint) tvCancel.visibility = View.GONE

    DownloadManager.getInstance().refresh(bean.apk_file_url)
    //更新button显示
    AnimButtonState().checkState(bean.apk_file_url, tvUpdate)
    tvUpdate.setCurrentText("立即更新")
    tvUpdate.setOnClickListener {
        AnimButtonState().startDownload(
            activity, bean.apk_file_url,
            bean.new_version, "http://www.app.example//static/logo.png", tvUpdate
        )
    }
    return view
}

/**
 * 显示升级提示框
 */
fun Activity.show(data: UpdateAppBean) {

    dialog = AlertDialog.Builder(this, R.style.updateDialog)
            .setView(buildView(this, data))
            .setCancelable(!data.constraint)
            .create()
    dialog?.show()
}
