package com.tellerel.core.api

import com.tellerel.core.beans.UpdateAppBean
import com.tellerel.core.listener.ApiCallback

object RemoteApi {
    /** The newer version than versionCode, or the server's message when there is none. */
    fun updateApp(versionCode: Int, cb: ApiCallback) =
        ApiClient.request("update", mapOf("version" to versionCode), cb::onError) {
            // data is read as one UpdateAppBean object.
            cb.onResult(ApiClient.gson.fromJson(it.get("data"), UpdateAppBean::class.java))
        }
}
