/*
 * The update answer that RemoteApi.updateApp parses: log, constraint, apk_file_url, new_version.
 */
package com.tellerel.core.beans

class UpdateAppBean(
    val update_log: String = "",
    val constraint: Boolean = false,
    val apk_file_url: String = "",
    val new_version: String = ""
)
