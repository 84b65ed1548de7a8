/*
 * Holds Nav, a name and icon pair with empty defaults.
 */
package com.tellerel.core.beans

class MeBean {
    class Nav(val name: String = "", val icon: String = "")
}
