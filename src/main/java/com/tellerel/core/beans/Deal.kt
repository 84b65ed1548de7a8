/*
 * One entry of a deal page, which DealRepository.getDeals parses with Gson.
 */
package com.tellerel.core.beans

class Deal(val id: String = "", val title: String = "", val price: String = "")
