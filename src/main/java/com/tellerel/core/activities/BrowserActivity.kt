/*
 * Builds its WebView in code instead of from a layout, makes it the whole content, and only then
 * loads the address.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.tellerel.core.settings.ExtraKeys

/** Shows the page of the url extra under the title extra. */
class BrowserActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(ExtraKeys.titleKey())
        val web = WebView(this)
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        web.webViewClient = WebViewClient()
        setContentView(web)
        web.loadUrl(intent.getStringExtra(ExtraKeys.urlKey()) ?: "")
    }
}
