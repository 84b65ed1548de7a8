/*
 * Sets up the home screen: a ViewPager filled by HomeTopTabAdapter from four fixed top tabs,
 * joined to the TabLayout, followed by a quiet update check and a network check, each started once
 * per onCreate.
 */
package com.tellerel.core.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.adapters.HomeTopTabAdapter
import com.tellerel.core.beans.AppConfig
import com.tellerel.core.update2.NetworkChecker
import com.tellerel.core.update2.UpdateChecker

/** The start: the home pager over the top tabs, an update check and a network check. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The tab types follow AppConfig.Data: 0 online games, 1 BT, 2 discount, 3 H5.
        val tabs = listOf(
            AppConfig.Data("网游", 0),
            AppConfig.Data("BT", 1),
            AppConfig.Data("折扣", 2),
            AppConfig.Data("H5", 3)
        )
        val pager = findViewById<ViewPager>(R.id.pager)
        pager.adapter = HomeTopTabAdapter(this, tabs)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
        UpdateChecker().checkUpdateQuietly(this)
        NetworkChecker().checkNetwork(this)
    }
}
