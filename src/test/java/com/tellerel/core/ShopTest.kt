/*
 * Drives the shop view models over their network calls, waiting on their LiveData values or on the
 * shared callback's result. Gifts need a user id; as user 7 the test fetches one code and expects
 * the list to hold just that code. Deals arrive two, then one, then report no more, and an
 * unreachable base URL reports a connection failure. The detail model reports missing data before
 * it has an id, toggles the favourite both ways and reports an unknown id.
 */
package com.tellerel.core

import com.tellerel.core.listener.ApiCallback
import com.tellerel.core.requests.GiftRequest
import com.tellerel.core.settings.AppSettings
import com.tellerel.core.shop.DealDetailViewModel
import com.tellerel.core.shop.DealListViewModel
import com.tellerel.core.shop.GiftViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class ShopTest : AppTest() {
    /**
     * Null until the first answer, then "ok" on success or the error text.
     */
    private var result: String? = null
    private val callback = object : ApiCallback {
        override fun onSuccess() { result = "ok" }
        override fun onError(error: String) { result = error }
    }

    @Test
    fun fetchGiftsListsTheCodesHandedToTheUser() {
        val model = GiftViewModel()
        model.fetchGifts(callback)
        await { result != null }
        assertEquals("请先登录", result)
        AppSettings.uid = "7"
        GiftRequest.getGiftCode("g2", object : ApiCallback { override fun onSuccess(bean: Any) { result = bean as String } })
        // result still holds the login error from the first fetch, so this holds only once the
        // gift-code callback stores a code.
        await { result!!.startsWith("LB") }
        val code = result
        model.fetchGifts(callback)
        await { result == "ok" }
        assertEquals(listOf(code), model.gifts.value!!.map { it.code })
    }

    @Test
    fun dealsLoadPageByPageUntilTheLast() {
        val model = DealListViewModel()
        model.reset()
        await { model.deals.value?.size == 2 }
        model.loadMore()
        await { model.deals.value?.size == 3 }
        model.loadMore()
        await { model.message.value == "没有更多了" }
        // Nothing answers on port 1 of the loopback address, so the reset fails with the
        // connection error.
        AppSettings.baseUrl = "http://127.0.0.1:1/"
        model.reset()
        await { model.message.value == "网络连接失败" }
    }

    @Test
    fun dealDetailTogglesItsFavourite() {
        val model = DealDetailViewModel()
        model.getDetail()
        await { model.getErrorMessage().value == "数据获取失败" }
        model.setProductId("d1")
        await { model.getDetail().value?.shoucang == 0 }
        model.toggleFavorite()
        await { model.getDetail().value?.shoucang == 1 }
        assertEquals("收藏成功", model.getActionMessage().value)
        assertEquals(true, model.getFavorited().value)
        model.toggleFavorite()
        await { model.getActionMessage().value == "取消成功" }
        assertEquals(false, model.getFavorited().value)
        model.setProductId("none")
        settle()
        model.loadDetail()
        await { model.getErrorMessage().value == "商品不存在" }
    }
}
