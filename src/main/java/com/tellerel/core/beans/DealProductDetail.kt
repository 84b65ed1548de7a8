package com.tellerel.core.beans

/** shoucang is 1 when the product is a favourite, shoucang_id that favourite record's id. */
class DealProductDetail(
    val id: String = "",
    val title: String = "",
    val price: String = "",
    val shoucang: Int = 0,
    val shoucang_id: String? = null
)
