package com.tellerel.core.listener

/**
 * The one callback of every request; a caller overrides the members its request answers with.
 */
interface ApiCallback {
    /**
     * Every member does nothing by default, so a member a caller leaves alone stays silent.
     */
    fun onSuccess() {}
    fun onSuccess(bean: Any) {}
    fun success(bean: Any) {}
    fun onResult(beans: Any) {}
    fun onPageResult(beans: Any, page: Int, pages: Int) {}
    fun onError(error: String) {}
    fun error(error: String) {}
}
