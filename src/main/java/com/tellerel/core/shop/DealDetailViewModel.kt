package com.tellerel.core.shop

import androidx.lifecycle.i0
import androidx.lifecycle.y
import com.tellerel.core.beans.DealProductDetail
import com.tellerel.core.api.DealRepository
import com.tellerel.core.api.FavoriteRepository
import com.tellerel.core.listener.ApiCallback

class DealDetailViewModel : i0() {
    private val _detail = y<DealProductDetail>()
    private val actionMessage = y<String>()

    // Private MutableLiveData for error messages
    private val errorMessage = y<String>()
    private val favorited = y<Boolean>()

    // Private MutableLiveData to store product ID
    private val productId = y<String>()

    // Expose detail as LiveData, loading it on first access
    fun getDetail(): y<DealProductDetail> {
        // Loading starts only while no detail is cached, so repeated calls do not refetch.
        if (_detail.f() == null) {
            loadDetail()
        }
        return _detail
    }

    // Expose error messages
    fun getErrorMessage(): y<String> = errorMessage

    // Expose actionMessage
    fun getActionMessage(): y<String> = actionMessage

    fun getFavorited(): y<Boolean> = favorited

    // Private method to post error messages
    private fun postError(message: String) {
        errorMessage.q(message)
    }

    fun toggleFavorite() {
        // A null state counts as not favorited.
        val isFavorited = favorited.f() == true
        if (isFavorited) {
            // Unfavoriting uses the favorite record id from the loaded detail, not the product id,
            // and an empty id is sent if no detail is loaded yet.
            FavoriteRepository.unfavorite(getDetail().f()?.shoucang_id?:"", 2, object :
                ApiCallback {
                override fun onError(error: String) {
                    actionMessage.q(error)
                }

                override fun onSuccess() {
                    favorited.q(false)
                    actionMessage.q("取消成功")
                }
            })
        } else {
            FavoriteRepository.favorite(productId.f()?:"", 2, object : ApiCallback {
                override fun onError(error: String) {
                    actionMessage.q(error)
                }

                override fun onSuccess() {
                    favorited.q(true)
                    actionMessage.q("收藏成功")
                    // Reloading picks up the new favorite record id needed for a later unfavorite.
                    loadDetail()
                }
            })
        }
    }

    // Load product detail using DealRepository
    fun loadDetail() {
        // Without a product id an error is posted and no request is made.
        if (productId.f() == null) {
            postError("数据获取失败")
        }
        productId.f()?.let { code ->
            DealRepository.dealProductDetail(code) {
                onResult { bean ->

                    val detail = bean as? DealProductDetail
                    // Results that are not a DealProductDetail are ignored, with no error posted.
                    if (detail != null) {
                        _detail.q(detail)
                        // The server marks a favorited product with shoucang equal to 1; any other
                        // value means not favorited.
                        val favorite = detail?.shoucang == 1
                        favorited.q(favorite)
                    }
                }
                onError { error ->
                    postError(error)
                }
            }
        }
    }

    // Method to set ProductId
    fun setProductId(id: String) {
        productId.q(id)
    }
}
