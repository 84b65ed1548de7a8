/*
 * Exposes app-wide settings as properties of one singleton, each delegated to a PrefDelegate built
 * from a string key and a default argument; keys come from SettingKeys or literal strings.
 */
package com.tellerel.core.settings

import com.gushenge.atools.prefs.PrefDelegate
import com.tellerel.core.MyApplication

object AppSettings {

    var uid by PrefDelegate(SettingKeys.UID, "")

    var gid by PrefDelegate(SettingKeys.GID, "")

    val appId = "1003"

    var index: String by PrefDelegate(SettingKeys.INDEX, "")

    var ifUse: Int by PrefDelegate(SettingKeys.IF_USE, 0)

    var config: Int by PrefDelegate(SettingKeys.CONFIG, 65415)

    var statusBarColor: Int by PrefDelegate(SettingKeys.STATUS_BAR_COLOR, 1)

    var selectNetwork: Boolean by PrefDelegate(SettingKeys.SELECT_NETWORK, false)

    var selectDeleteFile: Boolean by PrefDelegate(SettingKeys.SELECT_DELETE_FILE, false)

    var selectDownloadNumber: Int by PrefDelegate(SettingKeys.SELECT_DOWNLOAD_NUMBER, 1)

    /**
     * A val with no setter; its default is computed once, when AppSettings is first accessed,
     * which needs MyApplication.instance ready, and it becomes the text "null" if
     * getExternalFilesDir returns null.
     */
    val downloadDir by PrefDelegate(
        SettingKeys.DOWNLOAD_DIR,
        MyApplication.instance.getExternalFilesDir(StorageDirs.downloadDirType)?.path.toString()
    )

    var username by PrefDelegate(SettingKeys.USERNAME, "")

    var password by PrefDelegate(SettingKeys.PASSWORD, "")

    var openInstall by PrefDelegate(SettingKeys.OPEN_INSTALL, false)

    /**
     * Keys "14" to "18" continue SettingKeys' numbering outside that object, so a new setting
     * needs a key unused in both places.
     */
    var surePact by PrefDelegate("14", false)

    var packageName by PrefDelegate("15", "")

    var gameUrl by PrefDelegate("16", "")

    var oneKeyLogin by PrefDelegate("17", false)

    // The game-box server every request goes to.
    var baseUrl by PrefDelegate("18", "http://www.gamebox.example/")
}
