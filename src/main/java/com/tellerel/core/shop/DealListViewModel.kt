/*
 * Pages through deals from DealRepository and accumulates them in the deals LiveData. loadMore and
 * reset both go through loadDeals. Its callback stores the page and page count reported by the
 * server, appends the new items and reposts the page number. reset empties the current list in
 * place and restarts from page 1.
 */
package com.tellerel.core.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellerel.core.beans.Deal
import com.tellerel.core.api.DealRepository
import com.tellerel.core.listener.ApiCallback

class DealListViewModel : ViewModel() {
    private var currentPage = 1
    private var pageCount = 1
    val deals = MutableLiveData<ArrayList<Deal>>()
    val message = MutableLiveData<String>()
    val pageNumberLive = MutableLiveData<Int>()

    private fun loadDeals() {


        val callback = object : ApiCallback {

            // currentPage and pageCount take whatever the server reports, and loadMore compares
            // them before requesting again.
            override fun onPageResult(beans: Any, page: Int, pages: Int) {
                // This is an unchecked cast, so a result of another type fails here or when the
                // items are read.
                val dealsData = beans as ArrayList<Deal>
                currentPage = page
                pageCount = pages
                appendDeals(dealsData)
                refreshPageNumber()
            }

            override fun onError(error: String) {
                refreshPageNumber()
                postMessage(error)
            }
        }
        DealRepository.getDeals(currentPage, callback)
    }

    fun loadMore() {
        if (currentPage > pageCount) {
            postMessage("没有更多了")
            return
        }
        loadDeals()
    }

    fun reset() {
        // The list is cleared without posting, so observers see the change only with the next
        // append.
        if (deals.value != null) deals.value!!.clear()
        currentPage = 1
        loadDeals()
    }

    // Dedicated method to handle appending deals
    fun appendDeals(newDeals: ArrayList<Deal>) {
        // The items are copied into a new list so the posted value is a fresh instance rather than
        // the one observers already hold.
        val currentList = ArrayList(deals.value ?: ArrayList())
        currentList.addAll(newDeals)
        deals.postValue(currentList)
    }

    // Method to refresh page number
    fun refreshPageNumber() {
        // This reposts the current value, or 1 when unset. It never takes its value from
        // currentPage.
        val currentValue = pageNumberLive.value
        pageNumberLive.postValue(currentValue ?: 1)
    }

    // Method to post messages
    fun postMessage(word: String) {
        message.postValue(word)
    }
}
