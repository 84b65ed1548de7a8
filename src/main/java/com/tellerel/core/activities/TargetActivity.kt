/*
 * Gives each opened screen a padded TextView that lists the runtime class's simple name and then
 * each intent extra as key: value, one per line; the subclasses below add nothing of their own.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A screen the app opens; it shows its name and what it was opened with. */
open class TargetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        setContentView(TextView(this).apply {
            setPadding(32, 32, 32, 32)
            // javaClass is the runtime subclass, so a LoginActivity shows LoginActivity; with no
            // extras only that name shows.
            text = (listOf(javaClass.simpleName) + (extras?.keySet()?.map { "$it: ${extras.get(it)}" } ?: listOf()))
                .joinToString("\n")
        })
    }
}

class BaseFragmentActivity : TargetActivity()

class H5Activity : TargetActivity()

class LoginActivity : TargetActivity()

class RankActivity : TargetActivity()

class ServerActivity : TargetActivity()

class UpdateAppActivity : TargetActivity()

class GameDetailActivity : TargetActivity()
