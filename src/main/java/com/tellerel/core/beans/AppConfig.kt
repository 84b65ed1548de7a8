package com.tellerel.core.beans

/**
 * Has no members of its own; it only scopes Data.
 */
class AppConfig {
    /** A top tab of the home screen: type 0 online games, 1 BT, 2 discount, 3 H5. */
    class Data(val name: String = "", val type: Int = 0)
}
