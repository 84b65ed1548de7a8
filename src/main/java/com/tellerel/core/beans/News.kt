/*
 * One line of news; NewsAdapter shows its title.
 */
package com.tellerel.core.beans

class News(val id: String = "", val title: String = "")
