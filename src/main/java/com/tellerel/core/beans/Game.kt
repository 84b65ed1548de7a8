package com.tellerel.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A game row of the home feed; itemType 0 game, 1 release notice, 2 promotion, 3 shortcut buttons.
 */
class Game(
    override val itemType: Int = 0,
    val gid: String? = null,
    val name: String? = null,
    val summary: String? = null,
    val icon: String? = null,
    val image: String? = null,
    val biaoqian: List<String>? = null,
    val zhekou: String? = null,
    val system_type: Int? = null,
    val size: String? = null,
    val type: String? = null,
    val number: String? = null,
    val shangjia: String? = null,
    val shoufa: String? = null
) : MultiItemEntity
