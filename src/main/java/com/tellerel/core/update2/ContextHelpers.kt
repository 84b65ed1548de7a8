package com.tellerel.core.update2

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.settings.AppSettings
import org.jetbrains.anko.startActivity

/**
 * Holds the confirm action; left unset, it does nothing.
 */
class AlertActions {
    internal var confirm: () -> Unit = {}

    fun onConfirm(action: () -> Unit) {
        confirm = action
    }
}

/** Shows a dialog; the positive button runs the onConfirm action, a null negative is left out. */
fun Context.alert(title: String, message: String, positive: String, negative: String?, init: AlertActions.() -> Unit) {
    val actions = AlertActions().apply(init)
    // A null listener on the negative button only closes the dialog.
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive) { _, _ -> actions.confirm() }
        .apply { if (negative != null) setNegativeButton(negative, null) }
        .show()
}

/**
 * Logged in means a non-empty uid; the stored account is not checked.
 */
fun isLoggedIn() = AppSettings.uid.isNotEmpty()

/** The H5 games' check: the stored account, apart from the uid isLoggedIn checks. */
fun hasToken() = AppSettings.username.isNotEmpty() && AppSettings.password.isNotEmpty()

/** True when logged in; otherwise opens LoginActivity and is false. */
fun Context.checkLoginOrRedirect(): Boolean {
    if (isLoggedIn()) return true
    startActivity<LoginActivity>()
    return false
}

fun Context.openGameDetailFromContext(gid: String?) {
    // gid goes as a string extra, null when there is none.
    startActivity<GameDetailActivity>("gid" to gid)
}

/**
 * True only in the process named after the package.
 */
fun Context.isContextInMainProcess() = applicationInfo.processName == packageName
