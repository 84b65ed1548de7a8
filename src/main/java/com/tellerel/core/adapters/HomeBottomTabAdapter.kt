/*
 * A ViewPager adapter that gives each title a page holding a vertical list inside a
 * SmartRefreshLayout, filled from the matching entry in beans. Swiping up fetches the next page
 * through HomeRepository and appends it to that entry's list. Pages are built in instantiateItem
 * and removed in destroyItem, while createTabView builds the tab header for a title.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gushenge.atools.ui.ArcButton
import com.tellerel.core.R
import com.tellerel.core.beans.Home
import com.tellerel.core.beans.HomeBottomListItem
import com.tellerel.core.repository.HomeRepository
import com.tellerel.core.listener.ApiCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HomeBottomTabAdapter(
    val context: Context,
    val titles: List<String>,
    val beans: List<HomeBottomListItem>,
    val type: Int
) : PagerAdapter() {

    override fun getCount(): Int {
        // The page count comes from titles, so beans needs at least as many entries, or
        // beans[position] throws.
        return titles.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page is keyed by the root view that instantiateItem returns.
        return `object` == view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val root = view.findViewById<SmartRefreshLayout>(R.id.root)
        recyclerView.layoutManager =
                object : LinearLayoutManager(context) {
                    // The list never scrolls horizontally.
                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }.apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
        recyclerView.setItemViewCacheSize(100)
        // If an entry's list is null, the page gets no adapter and its load-more switch is left
        // alone.
        beans[position].list?.let {
            listAdapter = HomeBottomListAdapter(it)
            recyclerView.adapter = listAdapter
            listAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
            listAdapter.disableLoadMoreIfNotFullPage(recyclerView)
            root.setEnableLoadMore(true)
        }

        // p and max are held per page by the listener below, and each successful load replaces
        // them with the response's values.
        var p = beans[position].p
        var max = beans[position].max_p
        root.setEnableRefresh(false)
        root.setEnableAutoLoadMore(false)
        // fetches the next page until the last one has been loaded
        root.setOnLoadMoreListener {
            // With p = 4 and max = 3, a pull only shows the toast and ends the spinner, with no
            // request.
            if (p > max) {
                Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show()
                root.finishLoadMore()
            } else {
                HomeRepository().loadHomeBottomList(type, position, p, object : ApiCallback {
                    override fun error(error: String) {
                        // p stays the same, so the next pull asks for the same page again.
                        root.finishLoadMore()
                    }
                    override fun success(home: Any) {
                        home as Home
                        root.finishLoadMore()
                        if (home.data == null)
                            return
                        p = home.data[0].p
                        max = home.data[0].max_p
                        home.data[0].list?.let {
                            // This appends to the same list the adapter was given, so
                            // notifyDataSetChanged is enough to show the new rows.
                            beans[position].list?.addAll(it)
                            recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                })
            }
        }

        container.addView(view)
        return view
    }

    /**
     * Each page that has a list overwrites this field, so it holds the adapter from the page built
     * last. Reading it before any such page exists throws.
     */
    lateinit var listAdapter: HomeBottomListAdapter

    fun createTabView(position: Int): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.frag_home_bottom_tab_item, null)
        val text = view.findViewById<ArcButton>(R.id.text)
        text.text = titles[position]
        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // This removes the view that instantiateItem added and returned for this page.
        container.removeView(any as View)
    }

}
