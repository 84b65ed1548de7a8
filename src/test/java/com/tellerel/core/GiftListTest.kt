/*
 * Checks GiftListAdapter over two GiftList headers, one with two gifts and one with none. It
 * covers expanding and collapsing, the toast for a game with no gifts, and taking a gift, which
 * needs a login and ends with the server's code on the clipboard. Rows are found by adapter
 * position after each layOut, because an expand or a collapse shifts the positions.
 */
package com.tellerel.core

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.adapters.GiftListAdapter
import com.tellerel.core.beans.GiftList
import com.tellerel.core.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class GiftListTest : AppTest() {
    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }
    /**
     * Only the first header has gifts, so with it expanded the rows are the header, g1, g2 and the
     * second header.
     */
    private val adapter = GiftListAdapter(
        arrayListOf<MultiItemEntity>(
            GiftList(name = "星河远征", lb_num = 2, list = arrayListOf(GiftList.X("g1", "新手礼包"), GiftList.X("g2", "VIP礼包"))),
            GiftList(name = "空")
        )
    )
    private val list by lazy {
        RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@GiftListTest.adapter
            activity.setContentView(this)
            layOut()
        }
    }

    /**
     * Measures and lays out again at an exact size, so the rows that an expand adds get holders
     * before they are looked up.
     */
    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 5000)
    }

    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun headersExpandAndCollapseTheirGifts() {
        // Expanding the first header inserts its two gifts, so 2 rows become 4; a second click
        // collapses them back to 2.
        row(0).performClick()
        assertEquals(4, adapter.itemCount)
        list.layOut()
        row(0).performClick()
        assertEquals(2, adapter.itemCount)
        list.layOut()
        // The header with no gifts shows a toast instead of expanding.
        row(1).performClick()
        assertEquals("该游戏没有礼包", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun takingAGiftNeedsALoginAndCopiesTheServersCode() {
        // After the expand, row 1 is the first gift, g1.
        row(0).performClick()
        list.layOut()
        // Without a uid, btGet starts LoginActivity.
        row(1).findViewById<View>(R.id.btGet).performClick()
        assertEquals(".activities.LoginActivity", shadowOf(activity).nextStartedActivity.component!!.shortClassName)
        AppSettings.uid = "7"
        // The dialog may not be there at once, so await runs the main looper until an AlertDialog
        // is the latest dialog.
        row(1).findViewById<View>(R.id.btGet).performClick()
        await { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming leads to the code on the clipboard, which is also awaited.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        await { clipboard.hasPrimaryClip() }
        val code = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The expected code is LB followed by the upper-case hex hashCode of the gift id and the
        // uid joined by a colon, here g1:7.
        assertEquals("LB" + Integer.toHexString("g1:7".hashCode()).uppercase(), code)
    }
}
