/*
 * Holds one deal product's detail, its favorite flag and user-facing messages as LiveData for a
 * detail screen. The caller sets the product id first. getDetail then starts loadDetail when no
 * detail is stored yet. loadDetail fetches the product from DealRepository and posts both the
 * detail and a favorited flag taken from its shoucang field. toggleFavorite reads favorited to
 * pick unfavorite (by the detail's shoucang_id) or favorite (by the product id), and reloads the
 * detail after favoriting. setProductId uses postValue, so productId.value stays null until the
 * main thread applies the post; a load started before then posts an error.
 */
package com.tellerel.core.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellerel.core.beans.DealProductDetail
import com.tellerel.core.api.DealRepository
import com.tellerel.core.api.FavoriteRepository
import com.tellerel.core.listener.ApiCallback

class DealDetailViewModel : ViewModel() {
    private val _detail = MutableLiveData<DealProductDetail>()
    private val actionMessage = MutableLiveData<String>()

    // Private MutableLiveData for error messages
    private val errorMessage = MutableLiveData<String>()
    private val favorited = MutableLiveData<Boolean>()

    // Private MutableLiveData to store product ID
    private val productId = MutableLiveData<String>()

    // Expose detail as LiveData, loading it on first access
    fun getDetail(): MutableLiveData<DealProductDetail> {
        // The check uses the stored value only. Because results arrive through postValue, calls
        // made before the first result lands each start another load.
        if (_detail.value == null) {
            loadDetail()
        }
        return _detail
    }

    // Expose error messages
    fun getErrorMessage(): MutableLiveData<String> = errorMessage

    // Expose actionMessage
    fun getActionMessage(): MutableLiveData<String> = actionMessage

    fun getFavorited(): MutableLiveData<Boolean> = favorited

    // Private method to post error messages
    private fun postError(message: String) {
        errorMessage.postValue(message)
    }

    fun toggleFavorite() {
        // A null flag counts as not favorited, so toggling before the detail has loaded takes the
        // favorite branch.
        val isFavorited = favorited.value == true
        if (isFavorited) {
            // An empty id is sent when the detail or its shoucang_id is missing.
            FavoriteRepository.unfavorite(getDetail().value?.shoucang_id?:"", 2, object :
                ApiCallback {
                override fun onError(error: String) {
                    actionMessage.postValue(error)
                }

                override fun onSuccess() {
                    favorited.postValue(false)
                    actionMessage.postValue("取消成功")
                }
            })
        } else {
            FavoriteRepository.favorite(productId.value?:"", 2, object : ApiCallback {
                override fun onError(error: String) {
                    actionMessage.postValue(error)
                }

                override fun onSuccess() {
                    favorited.postValue(true)
                    actionMessage.postValue("收藏成功")
                    // After favoriting, the detail is reloaded so the shoucang_id used by a later
                    // unfavorite comes from the server.
                    loadDetail()
                }
            })
        }
    }

    // Load product detail using DealRepository
    fun loadDetail() {
        // There is no return here. The let below simply does nothing when the id is null, so only
        // the error is posted.
        if (productId.value == null) {
            postError("数据获取失败")
        }
        productId.value?.let { code ->
            DealRepository.dealProductDetail(code) {
                onResult { bean ->

                    val detail = bean as? DealProductDetail
                    // A result that is not a DealProductDetail is dropped, and neither a detail
                    // nor an error is posted.
                    if (detail != null) {
                        _detail.postValue(detail)
                        // Only shoucang equal to 1 means favorited. Any other value, such as 0,
                        // clears the flag.
                        val favorite = detail.shoucang == 1
                        favorited.postValue(favorite)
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
        productId.postValue(id)
    }
}
