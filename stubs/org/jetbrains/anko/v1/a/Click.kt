// Stand-in for Anko's click-listener extension (shrunk name p, not served by a registry).
package org.jetbrains.anko.v1.a

import android.view.View

fun View.p(handler: (View) -> Unit) = setOnClickListener(handler)
