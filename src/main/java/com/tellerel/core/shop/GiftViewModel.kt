/*
 * Fetches the gift list through FavoriteRepository, posts it to gifts, then reports success or the
 * error string to the caller's listener.
 */
package com.tellerel.core.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellerel.core.beans.Gift
import com.tellerel.core.api.FavoriteRepository
import com.tellerel.core.listener.ApiCallback

class GiftViewModel : ViewModel() {
    val gifts = MutableLiveData<ArrayList<Gift>>()

    // 加载礼包列表
    private fun loadGifts(listener: ApiCallback) {
        FavoriteRepository.getGifts( object : ApiCallback {
            override fun onResult(beans: Any) {
                // This cast is unchecked. The listener's onSuccess may run before observers see
                // the list, since postValue delivers later on the main thread.
                val gifts = beans as ArrayList<Gift>
                setGifts(gifts)
                listener.onSuccess()
            }

            override fun onError(error: String) {
                listener.onError(error)
            }
        })
    }

     fun fetchGifts(listener: ApiCallback) {
        loadGifts(listener)
    }



    // 用于设置 gifts
    fun setGifts(gifts: ArrayList<Gift>) {
        this.gifts.postValue(gifts)
    }
}
