// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: a row that names its item type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
