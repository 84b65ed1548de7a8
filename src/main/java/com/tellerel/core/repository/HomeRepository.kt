package com.tellerel.core.repository

import com.tellerel.core.api.ApiClient
import com.tellerel.core.beans.Home
import com.tellerel.core.listener.ApiCallback

class HomeRepository {
    /** The home page of a top tab type; every answer, whatever its code, goes to success. */
    fun loadHome(type: Int, cb: ApiCallback) =
        ApiClient.get("home", mapOf("type" to type), cb::onError) { cb.success(ApiClient.gson.fromJson(it, Home::class.java)) }

    /** Page p of the bottom tab at position of the home page of type. */
    fun loadHomeBottomList(type: Int, position: Int, p: Int, cb: ApiCallback) =
        ApiClient.request("home_list", mapOf("type" to type, "position" to position, "p" to p), cb::error) {
            cb.success(ApiClient.gson.fromJson(it, Home::class.java))
        }
}
