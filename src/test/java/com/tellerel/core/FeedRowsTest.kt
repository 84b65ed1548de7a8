/*
 * Checks the four row kinds of HomeBottomListAdapter by binding six Game rows in a RecyclerView
 * hosted by a LoginActivity: two games (an app and an H5 one), two release notices, a promotion
 * and a shortcut row. Each test reads bound views through view and text, and reads what a click
 * started from the activity's shadow. The list is built lazily, so it is made on first use inside
 * a test, after AppTest has pointed baseUrl at the server.
 */
package com.tellerel.core

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.adapters.HomeBottomListAdapter
import com.tellerel.core.beans.Game
import com.tellerel.core.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FeedRowsTest : AppTest() {
    /**
     * LoginActivity only hosts the list; Robolectric records the activities it starts instead of
     * showing them.
     */
    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }
    private val list by lazy {
        RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            // The positional arguments are itemType, gid and name; the two games differ by
            // system_type and the two notices only by shangjia.
            adapter = HomeBottomListAdapter(
                listOf(
                    Game(0, "1", "App", system_type = 1, size = "120", type = "RPG", number = "5000", zhekou = "10折"),
                    Game(0, "2", "H5", system_type = 2, type = "休闲", number = "800", zhekou = "5折"),
                    Game(1, "3", shangjia = "已上线"),
                    Game(1, "4", shangjia = "即将上线"),
                    Game(2, "5"),
                    Game(3)
                )
            )
            activity.setContentView(this)
            // An exact 1000 by 9000 pass lays out all six rows, so
            // findViewHolderForAdapterPosition finds a holder for each.
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1000, 9000)
        }
    }

    /**
     * Throws a NullPointerException when the row has no holder, for example when it was never laid
     * out.
     */
    private fun view(row: Int, id: Int) = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id)

    private fun text(row: Int, id: Int) = (view(row, id) as TextView).text.toString()

    /**
     * Takes the next started activity off the shadow's queue; the short name is relative to the
     * package, for example .activities.LoginActivity.
     */
    private fun opened() = shadowOf(activity).nextStartedActivity.component!!.shortClassName

    @Test
    fun gameRowsShowTheirKindAndHideFullPriceBadges() {
        // The app row (system_type 1) joins size with M, type and number; the H5 row (system_type
        // 2) shows number and type. Start reads 查看 for the app row and 打开 for the H5 row.
        assertEquals("120M | RPG  5000次下载", text(0, R.id.type))
        assertEquals("查看", text(0, R.id.start))
        // The 10折 badge is hidden, while 5折 is shown.
        assertEquals(View.GONE, view(0, R.id.btDiscount).visibility)
        assertEquals("800人玩过 | 休闲", text(1, R.id.type))
        assertEquals("打开", text(1, R.id.start))
        assertEquals("5折", text(1, R.id.btDiscount))
    }

    @Test
    fun startButtonsAskForTheirOwnLogin() {
        // Before any uid is set, both start buttons open LoginActivity.
        view(0, R.id.start).performClick()
        assertEquals(".activities.LoginActivity", opened())
        view(1, R.id.start).performClick()
        assertEquals(".activities.LoginActivity", opened())
        // With a uid, the app game opens its detail, but the H5 game still needs the stored
        // username and password that hasToken checks.
        AppSettings.uid = "7"
        view(0, R.id.start).performClick()
        assertEquals(".activities.GameDetailActivity", opened())
        view(1, R.id.start).performClick()
        assertEquals(".activities.LoginActivity", opened())
        AppSettings.username = "player"
        AppSettings.password = "secret"
        // Once both are stored, the H5 start opens a screen that carries gid 2; only the extra is
        // checked here.
        view(1, R.id.start).performClick()
        assertEquals("2", shadowOf(activity).nextStartedActivity.getStringExtra("gid"))
    }

    @Test
    fun noticesPromotionsAndShortcuts() {
        // Notice rows colour state by shangjia: 已上线 gets bg_ae and 即将上线 gets colorPrimary.
        assertEquals(ContextCompat.getColor(activity, R.color.bg_ae), (view(2, R.id.state).background as ColorDrawable).color)
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), (view(3, R.id.state).background as ColorDrawable).color)
        // Tapping the promotion's root opens a screen carrying its gid, 5.
        view(4, R.id.root).performClick()
        assertEquals("5", shadowOf(activity).nextStartedActivity.getStringExtra("gid"))
        // Each shortcut is clicked and read one at a time, because opened consumes each start in
        // order.
        val shortcuts = listOf(R.id.fun1, R.id.fun2, R.id.fun3).map { view(5, it).performClick(); opened() }
        assertEquals(listOf(".activities.BaseFragmentActivity", ".activities.ServerActivity", ".activities.RankActivity"), shortcuts)
    }
}
