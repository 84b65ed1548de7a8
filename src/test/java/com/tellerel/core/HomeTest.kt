/*
 * Drives MainActivity against the server that AppTest starts and checks the first home page: its
 * banner, news ticker, chosen games, bottom tabs and rows, the screens their clicks open, a full
 * refresh, paging, and an unknown tab type. page is the pager's first child and rows is its bottom
 * RecyclerView; both are getters, so each access sees the current views. loaded waits until the
 * rows hold at least one item before any check.
 */
package com.tellerel.core

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.adapters.HomeTopTabAdapter
import com.tellerel.core.beans.AppConfig
import com.tellerel.core.uis.AutoScrollView
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val page get() = activity.findViewById<ViewPager>(R.id.pager).getChildAt(0)
    private val rows get() = page.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * A null rows or adapter counts as 0; await gives up after ten seconds.
     */
    private fun loaded() = await { rows?.adapter?.itemCount ?: 0 > 0 }

    /**
     * Takes the next started intent, so each call sees a new one.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun homePageLoadsTheFirstTabFromTheServer() {
        loaded()
        assertEquals(3, activity.findViewById<ViewPager>(R.id.pager).adapter!!.count)
        // The counts come from the server's first-tab answer: 2 banners, 3 news lines, 2 chosen
        // games and 3 rows.
        assertEquals(2, page.findViewById<BannerViewPager<*, *>>(R.id.banner).childCount)
        assertEquals(3, page.findViewById<AutoScrollView>(R.id.news_title).adapter.count)
        assertEquals("精品·手机网游", page.findViewById<TextView>(R.id.chosen_title).text)
        assertEquals(2, page.findViewById<RecyclerView>(R.id.chosen).adapter!!.itemCount)
        val tab = page.findViewById<TabLayout>(R.id.tab)
        assertEquals(listOf("人气热门", "最新上架", "新游预告"), (0..2).map { (tab.getTabAt(it)!!.customView as TextView).text })
        assertEquals(3, rows.adapter!!.itemCount)
        // Once the rows are in, the page must no longer show refreshing.
        assertTrue(!page.findViewById<SwipeRefreshLayout>(R.id.root).isRefreshing)
    }

    @Test
    fun bannerNewsAndMoreOpenTheirScreens() {
        loaded()
        // The first banner page opens the game with gid 101.
        page.findViewById<BannerViewPager<*, *>>(R.id.banner).getChildAt(0).performClick()
        assertEquals("101", started().getStringExtra("gid"))
        val news = page.findViewById<AutoScrollView>(R.id.news_title)
        news.performItemClick(null, 1, 1)
        assertTrue(started().getStringExtra("url")!!.endsWith("&id=12"))
        // more opens a screen whose type extra is 1.
        page.findViewById<ImageView>(R.id.more).performClick()
        assertEquals(1, started().getIntExtra("type", 0))
    }

    @Test
    fun refreshPageReloadsThePage() {
        loaded()
        val chosen = page.findViewById<RecyclerView>(R.id.chosen)
        val before = chosen.adapter
        // refreshPage is called directly with the page's own views; a new chosen adapter shows
        // that the reload has finished.
        HomeTopTabAdapter.refreshPage(
            activity.findViewById<ViewPager>(R.id.pager).adapter as HomeTopTabAdapter, 0,
            page.findViewById(R.id.root), page.findViewById(R.id.banner), page.findViewById(R.id.news_title),
            page.findViewById<AppBarLayout>(R.id.rto), chosen, page.findViewById(R.id.tab), page.findViewById(R.id.viewpager)
        )
        // The adapters are compared by identity, because refreshPage replaces the adapter rather
        // than changing it.
        await { chosen.adapter !== before }
        assertNotSame(before, chosen.adapter)
    }

    @Test
    fun loadMoreAppendsPagesUntilTheLast() {
        loaded()
        // The bottom ViewPager's first child is the SmartRefreshLayout of the first bottom tab.
        val refresh = page.findViewById<ViewPager>(R.id.viewpager).getChildAt(0) as SmartRefreshLayout
        // Reads the load-more listener from SmartRefreshLayout's private field by reflection so
        // the test can call it directly.
        val loadMore = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener")
            .apply { isAccessible = true }.get(refresh) as OnLoadMoreListener
        loadMore.onLoadMore(refresh)
        // The first load-more appends a page, so 3 rows become 5; the second finds no further page
        // and shows the toast 没有更多了.
        await { rows.adapter!!.itemCount == 5 }
        loadMore.onLoadMore(refresh)
        await { ShadowToast.getTextOfLatestToast() == "没有更多了" }
    }

    @Test
    fun anUnknownTypeShowsTheServersMessage() {
        val container = FrameLayout(activity)
        // Type 9 is not a known tab type; the page is still inflated with its usual title, and the
        // server's message 类型不存在 shows as a toast.
        HomeTopTabAdapter(activity, listOf(AppConfig.Data("?", 9))).instantiateItem(container, 0)
        assertEquals("精品·手机网游", container.findViewById<TextView>(R.id.chosen_title).text)
        await { ShadowToast.getTextOfLatestToast() == "类型不存在" }
    }
}
