/*
 * Holds Data: gname, role_name and level_2, each empty by default.
 */
package com.tellerel.core.beans

class Small {
    class Data(val gname: String = "", val role_name: String = "", val level_2: String = "")
}
