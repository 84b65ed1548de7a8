package com.tellerel.core.settings

import com.gushenge.atools.prefs.PrefDelegate
import com.tellerel.core.MyApplication

object AppSettings {

    var uid by PrefDelegate(SettingKeys.KEY_5, "")

    var gid by PrefDelegate(SettingKeys.KEY_9, "")

    val appId = "1003"

    var index: String by PrefDelegate(SettingKeys.KEY_7, "")

    var ifUse: Int by PrefDelegate(SettingKeys.KEY_0, 0)

    var config: Int by PrefDelegate(SettingKeys.KEY_8, 65415)

    var statusBarColor: Int by PrefDelegate(SettingKeys.key10, 1)

    var selectNetwork: Boolean by PrefDelegate(SettingKeys.key11, false)

    var selectDeleteFile: Boolean by PrefDelegate(SettingKeys.key12, false)

    var selectDownloadNumber: Int by PrefDelegate(SettingKeys.KEY_2, 1)

    val downloadDir by PrefDelegate(
        SettingKeys.KEY_1,
        MyApplication.instance.getExternalFilesDir(StorageDirs.downloadDirType)?.path.toString()
    )

    var username by PrefDelegate(SettingKeys.KEY_3, "")

    var password by PrefDelegate(SettingKeys.KEY_4, "")

    var openInstall by PrefDelegate(SettingKeys.key13, false)

    var surePact by PrefDelegate("14", false)

    var packageName by PrefDelegate("15", "")

    var gameUrl by PrefDelegate("16", "")

    var oneKeyLogin by PrefDelegate("17", false)

    // The game-box server every request goes to.
    var baseUrl by PrefDelegate("18", "http://www.gamebox.example/")
}
