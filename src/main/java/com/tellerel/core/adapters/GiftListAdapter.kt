/*
 * Binds a two-level gift list in which game rows (view type 0, GiftList) can be expanded to show
 * their gift cards (view type 1, GiftList.X) through the base adapter's expand and collapse.
 * Tapping a game row toggles it and stores the open or closed flag in the bean's state, which
 * every later bind reads to set the arrow's rotation. Tapping a card's get button checks login,
 * asks GiftRequest for a gift code, shows the code in an alert and copies it to the clipboard when
 * the user confirms.
 */
package com.tellerel.core.adapters

import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tellerel.core.R
import com.tellerel.core.beans.GiftList
import com.tellerel.core.listener.ApiCallback
import com.tellerel.core.requests.GiftRequest
import com.tellerel.core.update2.alert
import com.tellerel.core.update2.checkLoginOrRedirect

/**
 * The list may mix both entity kinds, but each entry must match its view type, because convert
 * casts type 0 to GiftList and type 1 to GiftList.X.
 */
class GiftListAdapter(beans:ArrayList<MultiItemEntity>):BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>(beans){

    init {
        addItemType(0, R.layout.gift_item_1)
        addItemType(1, R.layout.gift_item_2)
    }
    /**
     * A null item leaves the recycled view exactly as it was last bound.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        if (item!=null){
            when(helper.itemViewType){

                0->{
                    val bean = item as GiftList
                    val bq = helper.getView<RecyclerView>(R.id.bq)
                    val desc = helper.getView<TextView>(R.id.desc)
                    val start = helper.getView<ImageView>(R.id.start)
                    Glide.with(mContext).load(bean.icon).into(helper.getView<ImageView>(R.id.image))
                    // When a game has tags, they replace the description line, and the reverse
                    // when there are none.
                    if (bean.biaoqian.isNotEmpty()){
                        bq.visibility = View.VISIBLE
                        desc.visibility = View.GONE
                        // A new horizontal layout manager and tag adapter are set on every bind,
                        // so a recycled row never keeps another game's tags.
                        bq.layoutManager = LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
                        bq.adapter = BqAdapter(R.layout.bq_item, bean.biaoqian)

                    }else{
                        bq.visibility = View.GONE
                        desc.visibility = View.VISIBLE
                    }
                    helper.setText(R.id.type,"该游戏礼包有${bean.lb_num}个")
                            .setText(R.id.name,bean.name)
                    // A game with no gift cards only shows a toast; otherwise the tap collapses an
                    // open row or expands a closed one and turns the arrow over 500 ms.
                    helper.itemView.setOnClickListener {
                        if (bean.list.isEmpty()){
                            Toast.makeText(mContext,"该游戏没有礼包",Toast.LENGTH_SHORT).show()
                        }else{
                            // The position is read when the tap happens rather than at bind time,
                            // because expanding or collapsing rows above this one moves it.
                            val position = helper.adapterPosition
                            if (bean.isExpanded){
                                collapse(position, true)
                                bean.state =false
                                ObjectAnimator.ofFloat(start, "rotation", 0f).setDuration(500).start()
                            }else{
                                expand(position,true)
                                bean.state =true
                                ObjectAnimator.ofFloat(start, "rotation", -180f).setDuration(500).start()
                            }
                        }
                    }
                    when {
                        // This runs on every bind, so a recycled or rebound row turns its arrow to
                        // match the stored state: -180 degrees when open, 0 when closed.
                        bean.state -> {
                            ObjectAnimator.ofFloat(start, "rotation", -180f).setDuration(500).start()
                        }
                        else -> {
                            ObjectAnimator.ofFloat(start, "rotation", 0f).setDuration(500).start()
                        }
                    }

                }
                1->{
                    val bean = item as GiftList.X
                    helper.setText(R.id.tvType,bean.cardname)
                            .setText(R.id.tvDesc,"礼包简介: ${bean.content}")
                            .setOnClickListener(R.id.btGet){
                                // Fetching a gift code needs a logged-in user; otherwise
                                // checkLoginOrRedirect handles the redirect and nothing is
                                // requested.
                                if (mContext.checkLoginOrRedirect()){
                                    GiftRequest.getGiftCode(bean.id,object : ApiCallback{
                                        override fun onError(error: String) {
                                            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
                                        }

                                        // This parameter hides the outer card bean, and the result
                                        // is cast to String, so a non-String result would throw
                                        // here.
                                        override fun onSuccess(bean: Any) {
                                            bean as String
                                            // The alert shows the code; copying happens only when
                                            // its confirm button is pressed.
                                            mContext.alert("礼包码",bean,"复制",null){
                                                onConfirm { copyToClipboard(bean) }
                                            }
                                        }
                                    })
                                }
                            }

                }
            }
        }

    }
    /**
     * Puts the code on the system clipboard as plain text with the label "data", then tells the
     * user to use it in the game.
     */
    private fun copyToClipboard(data:String) {
        val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("data", data)

        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(mContext,"礼包码已复制,请进入游戏使用",Toast.LENGTH_SHORT).show()

    }
}
