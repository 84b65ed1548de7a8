package com.tellerel.core.beans

/** One bottom tab's rows; p is the next page to ask for and max_p the page count. */
class HomeBottomListItem(val p: Int = 1, val max_p: Int = 1, val list: ArrayList<Game>? = null)
