/*
 * HomeRepository parses a whole answer into this: banners, news, chosen games and the bottom tabs'
 * pages.
 */
package com.tellerel.core.beans

class Home(
    val code: String = "",
    val message: String = "",
    val banner: List<Banner>? = null,
    val news: List<News>? = null,
    val jingpin: List<Game>? = null,
    val data: List<HomeBottomListItem>? = null
)
