// Stand-in for BaseRecyclerViewAdapterHelper 2.x's IExpandable: a row with children that
// BaseQuickAdapter.expand/collapse show and hide below it.
package com.chad.library.adapter.base.entity

interface IExpandable<T> {
    var isExpanded: Boolean
    val subItems: List<T>
}
