/*
 * Wraps two deal requests over ApiClient.request: a page of the deal list goes to an ApiCallback,
 * and one product's detail goes to handlers set in a builder block. Both call back only for
 * answers with code 1, and every failure goes to the error handler.
 */
package com.tellerel.core.api

import com.google.gson.reflect.TypeToken
import com.tellerel.core.beans.Deal
import com.tellerel.core.beans.DealProductDetail
import com.tellerel.core.listener.ApiCallback

object DealRepository {
    /**
     * Holds the callbacks that a dealProductDetail block sets; any callback left unset does
     * nothing.
     */
    class Handlers {
        internal var result: (Any) -> Unit = {}
        internal var error: (String) -> Unit = {}

        fun onResult(handler: (Any) -> Unit) {
            result = handler
        }

        fun onError(handler: (String) -> Unit) {
            error = handler
        }
    }

    /** Page page of the deals; the answer's p is the next page and max_p the page count. */
    fun getDeals(page: Int, cb: ApiCallback) =
        ApiClient.request("deals", mapOf("p" to page), cb::onError) {
            // The TypeToken keeps the element type, so Gson builds Deal objects rather than maps.
            val deals: ArrayList<Deal> = ApiClient.gson.fromJson(it.get("data"), object : TypeToken<ArrayList<Deal>>() {}.type)
            cb.onPageResult(deals, it.get("p").asInt, it.get("max_p").asInt)
        }

    fun dealProductDetail(code: String, init: Handlers.() -> Unit) {
        val handlers = Handlers().apply(init)
        ApiClient.request("deal", mapOf("id" to code), handlers.error) {
            handlers.result(ApiClient.gson.fromJson(it.get("data"), DealProductDetail::class.java))
        }
    }
}
