/*
 * A home banner: its gid, the image Glide loads, and its title.
 */
package com.tellerel.core.beans

class Banner(val gid: String? = null, val image: String? = null, val title: String? = null)
