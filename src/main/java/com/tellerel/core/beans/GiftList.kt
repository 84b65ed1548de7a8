/*
 * Gives the gift data the MultiItemEntity and IExpandable shapes that the adapter needs, fixing
 * itemType by class rather than by a parsed field.
 */
package com.tellerel.core.beans

import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

/** A game's gift header (itemType 0); expanding it shows its gifts (itemType 1) below it. */
class GiftList(
    val icon: String = "",
    val name: String = "",
    val lb_num: Int = 0,
    val biaoqian: List<String> = listOf(),
    val list: ArrayList<X> = ArrayList(),
    var state: Boolean = false
) : MultiItemEntity, IExpandable<MultiItemEntity> {
    override val itemType get() = 0
    override var isExpanded = false
    /**
     * Returns list itself, not a copy, so gifts added to list appear on the next expand.
     */
    override val subItems: List<MultiItemEntity> get() = list

    class X(val id: String = "", val cardname: String = "", val content: String = "") : MultiItemEntity {
        override val itemType get() = 1
    }
}
