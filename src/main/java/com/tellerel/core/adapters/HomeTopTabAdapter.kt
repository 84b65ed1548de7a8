/*
 * Builds the top-level home pages in a ViewPager, one per configured category, each inflated with
 * a pull-to-refresh container, banner, scrolling news line, horizontal featured list and a nested
 * bottom pager with tabs. instantiateItem wires the views, starts the spinner and calls addData,
 * which asks HomeRepository for the page's type and fills every widget in its callback.
 * Pull-to-refresh and the public refreshPage entry reach the same addData through the companion's
 * private onRefresh, so the first load and every reload share one path. Each page's views are
 * captured by its listener and callback; the adapter itself keeps only context and titles.
 */
package com.tellerel.core.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.gushenge.atools.ui.ArcButton
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.beans.AppConfig
import com.tellerel.core.beans.Banner
import com.tellerel.core.beans.Home
import com.tellerel.core.listener.ApiCallback
import com.tellerel.core.repository.HomeRepository
import com.tellerel.core.settings.ExtraKeys
import com.tellerel.core.settings.LayoutConfig
import com.tellerel.core.update2.isContextInMainProcess
import com.tellerel.core.update2.openGameDetailFromContext
import com.tellerel.core.uis.AutoScrollView
import com.zhpan.bannerview.BannerViewPager
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * titles gives each page's type and tab name by position; context is used for inflating, resources
 * and starting activities.
 */
class HomeTopTabAdapter(val context: Context, val titles: List<AppConfig.Data>) : PagerAdapter() {
    companion object {
        /**
         * Public entry for reloading page index with its already inflated views; it passes
         * everything unchanged to onRefresh.
         */
        fun refreshPage(
            homeTabAdapter: HomeTopTabAdapter,
            index: Int,
            refresh: SwipeRefreshLayout,
            banner: BannerViewPager<Banner, BannerHolder>,
            newsTitle: AutoScrollView,
            rto: AppBarLayout,
            chosen: RecyclerView,
            tab: TabLayout,
            viewpager: ViewPager
        ) {
            onRefresh(
                homeTabAdapter,
                index,
                refresh,
                banner,
                newsTitle,
                rto,
                chosen,
                tab,
                viewpager
            )
        }

        /**
         * Being in the companion, it can call the adapter's private addData through the passed
         * instance. RefreshListener's nine-argument call resolves here, because its own onRefresh
         * takes no arguments.
         */
        private fun onRefresh(
            homeTabAdapter: HomeTopTabAdapter,
            index: Int,
            refresh: SwipeRefreshLayout,
            banner: BannerViewPager<Banner, BannerHolder>,
            newsTitle: AutoScrollView,
            rto: AppBarLayout,
            chosen: RecyclerView,
            tab: TabLayout,
            viewpager: ViewPager
        ) {
            // 下拉刷新逻辑
            homeTabAdapter.addData(
                index,
                refresh,
                banner,
                newsTitle,
                rto,
                chosen,
                tab,
                viewpager
            )
        }
    }
    @SuppressLint("InflateParams", "SetJavaScript")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Inflated with a null parent, so layout params are applied by container.addView below;
        // the root view is also the key returned to the pager.
        val view = View.inflate(context, R.layout.frag_home_top_viewpager, null)
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.root)
        val banner = view.findViewById<BannerViewPager<Banner, BannerHolder>>(R.id.banner)
        val newsTitle = view.findViewById<AutoScrollView>(R.id.news_title)
        val rto = view.findViewById<AppBarLayout>(R.id.rto)
        val more = view.findViewById<ImageView>(R.id.more)
        val chosen = view.findViewById<RecyclerView>(R.id.chosen)
        val tab = view.findViewById<TabLayout>(R.id.tab)
        val viewpager = view.findViewById<ViewPager>(R.id.viewpager)
        val chosenTitle = view.findViewById<TextView>(R.id.chosen_title)

        more.setOnClickListener {
            context.startActivity<BaseFragmentActivity>(ExtraKeys.typeKey() to 1)
        }
        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses, so
        // pull-to-refresh works only while the bar is at the top.
        rto.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            refresh.isEnabled = verticalOffset >= 0
        })

        //主页列表、H5、BT、折扣
        val title =
            when (titles[position].type) {
                // The type picks the featured heading: 0 and any unknown value give the mobile
                // online games heading, 3 the H5 one, 1 BT and 2 discount; for example, type 5
                // falls to the else branch.
                0 -> {
                    "精品·手机网游"
                }
                3 -> {
                    "精品·H5游戏"
                }
                1 -> {
                    "精品·BT游戏"
                }
                2 -> {
                    "精品·折扣游戏"
                }
                else -> {
                    "精品·手机网游"
                }
            }
        chosenTitle.text = title
        // The spinner is turned on before the first load; both success and onError in addData turn
        // it off.
        refresh.isRefreshing = true

        addData(
            position,
            refresh,
            banner,
            newsTitle,
            rto,
            chosen,
            tab,
            viewpager
        )
        // The listener keeps this page's position and views, so each swipe reloads only the page
        // it belongs to.
        refresh.setOnRefreshListener(
            RefreshListener(
                this,
                position,
                refresh,
                banner,
                newsTitle,
                rto,
                chosen,
                tab,
                viewpager
            )
        )
        container.addView(view)
        return view
    }

    /**
     * Holds one page's views so the swipe callback can hand them back to the companion's
     * onRefresh.
     */
    private inner class RefreshListener(
        private var homeTabAdapter: HomeTopTabAdapter,
        private var position: Int,
        private var refresh: SwipeRefreshLayout,
        private var banner: BannerViewPager<Banner, BannerHolder>,
        private var newsTitle: AutoScrollView,
        private var rto: AppBarLayout,
        private var chosen: RecyclerView,
        private var tab: TabLayout,
        private var viewpager: ViewPager
    ) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            onRefresh(
                homeTabAdapter,
                position,
                refresh,
                banner,
                newsTitle,
                rto,
                chosen,
                tab,
                viewpager
            )
        }
    }


    /**
     * In the main process with the three-tab layout the count is fixed at 3, whatever titles
     * holds, so five titles still give three pages. Otherwise there is one page per title.
     */
    override fun getCount(): Int {
        if (context.isContextInMainProcess())
            if (LayoutConfig().isThreeTabs())
                return 3
        return titles.size
    }

    /**
     * instantiateItem returns the root view itself as the key, so equality with the view
     * identifies a page.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position].name
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem only returns the inflated View.
        container.removeView(`object` as View)
    }

    /**
     * Loads one page's home data and fills the given views. It runs on first instantiation and on
     * each refresh, so it reassigns adapters, callbacks and tab setup rather than building on
     * earlier ones.
     */
    private fun addData(
        index: Int,
        refresh: SwipeRefreshLayout,
        banner: BannerViewPager<Banner, BannerHolder>,
        newsTitle: AutoScrollView,
        rto: AppBarLayout,
        chosen: RecyclerView,
        tab: TabLayout,
        viewpager: ViewPager
    ) {
        // An H5-only configuration requests type 3 for every page; otherwise the page's own type
        // from titles is used.
        HomeRepository().loadHome(LayoutConfig().let {
            if (it.isH5Only())
                3
            else
                titles[index].type
        }, object : ApiCallback {
            override fun success(bean: Any) {
                // Assumes the repository hands back a Home. Code "1" fills the page; any other
                // code shows home.message as a short toast and leaves the views as they were.
                val home = bean as Home
                refresh.isRefreshing = false
                when (home.code) {
                    "1" -> {
                        val bannerList = home.banner
                        // The banner is set up only when the response has a banner list; the click
                        // lambda opens the game detail for the gid of the tapped item.
                        bannerList?.apply {
                            banner
                                .m0(context.dip(10))
                                .q0(0)
                                .W(4)
                                .g0(5000)
                                .O(BannerStyle())
                                .k0 { index ->
                                    context.openGameDetailFromContext(bannerList[index].gid)
                                }
                                .s(bannerList)
                            banner.K()
                        }
                        val news = home.news
                        news?.apply {
                            // The adapter receives newsTitle's height as measured when the
                            // callback runs.
                            newsTitle.setAdapter(
                                NewsAdapter(
                                    context,
                                    this,
                                    newsTitle.height
                                )
                            )
                            // The clicked position indexes news, the list from this response, and
                            // that item's id is appended to the article URL.
                            newsTitle.setOnItemClickListener { _, _, position, _ ->
                                //呼出自带的浏览器
                                context.startActivity<BrowserActivity>(
                                    ExtraKeys.titleKey() to "资讯详情",
                                    ExtraKeys.urlKey() to "http://www.gamebox.example//?ct=aznews&ac=info&az=1&id=${news[position].id}"
                                )
                            }
                        }
                        val jingpin = home.jingpin
                        jingpin?.apply {
                            // Because canScrollVertically returns false, the featured list never
                            // takes vertical scrolls; it scrolls only horizontally.
                            chosen.layoutManager = object : LinearLayoutManager(context) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }.apply {
                                orientation = LinearLayoutManager.HORIZONTAL
                            }

                            chosen.adapter = GameAdapter(context, jingpin)
                        }

                        // 没有底部列表时禁止拖动顶部栏
                        val layoutParams = rto.layoutParams as CoordinatorLayout.LayoutParams
                        // The !! below requires rto's CoordinatorLayout params to carry an
                        // AppBarLayout.Behavior. The drag callback is replaced on every load, so a
                        // later response with data enables dragging again.
                        val behavior =
                            layoutParams.behavior as AppBarLayout.Behavior?
                        if (home.data == null) {
                            behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                    return false
                                }

                            })
                        } else {
                            behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                    return true
                                }

                            })
                        }
                        home.data.apply {
                            if (this == null) {
                                // apply is inline, so this return leaves success itself. With no
                                // data, the bottom pager and tabs keep whatever an earlier load
                                // put there.
                                return
                            }
                            // Three fixed tab labels; their count sets how many custom tab views
                            // are created below.
                            val title = ArrayList<String>().apply {
                                add("人气热门")
                                add("最新上架")
                                add("新游预告")
                            }
                            val pagerAdapter =
                                HomeBottomTabAdapter(
                                    context,
                                    title,
                                    this,
                                    titles[index].type
                                )
                            viewpager.adapter = pagerAdapter
                            // Every reload goes back to the first bottom tab.
                            viewpager.currentItem = 0
                            // Custom tab views are set after setupWithViewPager, since that call
                            // recreates the tabs and would discard earlier custom views. Listeners
                            // of an earlier load are cleared first; setupWithViewPager adds its own.
                            tab.clearOnTabSelectedListeners()
                            tab.setupWithViewPager(viewpager)
                            val childCount = title.size
                            if (childCount > 0) {
                                for (itemIndex in 0 until childCount) {
                                    val tabItem = tab.getTabAt(itemIndex)
                                    tabItem?.customView = pagerAdapter.createTabView(itemIndex)
                                }
                            }
                            // onTabSelected and onTabReselected give a tab the primary colour with white text; onTabUnselected
                            // resets it to white with black text.
                            tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                                override fun onTabSelected(tab: TabLayout.Tab?) {
                                    tab?.customView?.findViewById<ArcButton?>(R.id.text)?.setBackgroundColor(
                                        context.resources.getColor(R.color.colorPrimary)
                                    )
                                    tab?.customView?.findViewById<ArcButton?>(R.id.text)?.setTextColor(
                                        Color.WHITE
                                    )

                                }

                                // Repeats the selected styling because the selectTab call below
                                // lands on an already selected tab and fires this callback.
                                override fun onTabReselected(tab: TabLayout.Tab?) {
                                    tab?.customView?.findViewById<ArcButton?>(R.id.text)?.setBackgroundColor(
                                        context.resources.getColor(R.color.colorPrimary)
                                    )
                                    tab?.customView?.findViewById<ArcButton?>(R.id.text)?.setTextColor(
                                        Color.WHITE
                                    )
                                }

                                override fun onTabUnselected(tab: TabLayout.Tab?) {
                                    tab?.customView?.findViewById<ArcButton?>(R.id.text)?.setBackgroundColor(
                                        Color.WHITE
                                    )
                                    tab?.customView?.findViewById<ArcButton?>(R.id.text)?.setTextColor(
                                        Color.BLACK
                                    )
                                }

                            })
                            // setupWithViewPager already selected tab 0 before this listener was
                            // added, so selecting it again fires onTabReselected, which paints the
                            // first tab as active.
                            tab.selectTab(tab.getTabAt(0))
                        }
                    }
                    else -> {
                        val toast = Toast.makeText(
                            context, home.message,
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }

                }
            }

            // Errors only stop the spinner; the page keeps its previous content and shows no
            // message.
            override fun onError(error: String) {
                refresh.isRefreshing = false
            }

        })
    }
}
