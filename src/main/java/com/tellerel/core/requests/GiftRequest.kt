package com.tellerel.core.requests

import com.tellerel.core.api.ApiClient
import com.tellerel.core.listener.ApiCallback

object GiftRequest {
    /** The code of gift id for the logged-in user; the server refuses a request without a uid. */
    fun getGiftCode(id: String, cb: ApiCallback) =
        ApiClient.request("gift_code", mapOf("id" to id), cb::onError) { cb.onSuccess(it.get("data").asString) }
}
