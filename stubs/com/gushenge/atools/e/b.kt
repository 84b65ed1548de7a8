// Stand-in for com.gushenge.atools' logger (shrunk names b.a.b(tag, msg), not served by a registry).
package com.gushenge.atools.e

import android.util.Log

class b {
    object a {
        fun b(tag: String, msg: String) {
            Log.d(tag, msg)
        }
    }
}
