package com.tellerel.core.api

import com.google.gson.reflect.TypeToken
import com.tellerel.core.beans.Gift
import com.tellerel.core.listener.ApiCallback

object FavoriteRepository {
    /**
     * The answer carries nothing used; every code "1" answer calls onSuccess().
     */
    fun favorite(id: String, type: Int, cb: ApiCallback) =
        ApiClient.request("favorite", mapOf("id" to id, "type" to type), cb::onError) { cb.onSuccess() }

    /** id is the favourite record's id (shoucang_id), not the product's. */
    fun unfavorite(id: String, type: Int, cb: ApiCallback) =
        ApiClient.request("unfavorite", mapOf("id" to id, "type" to type), cb::onError) { cb.onSuccess() }

    /** The gifts the logged-in user has received. */
    fun getGifts(cb: ApiCallback) =
        ApiClient.request("gifts", mapOf(), cb::onError) {
            // data must be a JSON array of gifts.
            cb.onResult(ApiClient.gson.fromJson<ArrayList<Gift>>(it.get("data"), object : TypeToken<ArrayList<Gift>>() {}.type))
        }
}
