/*
 * Binds the home screen's lower list, where each Game's view type picks one of four layouts: a
 * game row, a launch notice, a promotion card or a row of three shortcut icons. Game rows show
 * tags or a summary, a discount badge and an action button whose text and target depend on
 * system_type: detail pages for app games and H5Activity for H5 games. The private helpers start
 * the target screens, and those that need a signed-in user send the user to LoginActivity instead.
 * Because the item is nullable, every field is read with safe calls, and a missing value reaches
 * the text fields as null.
 */
package com.tellerel.core.adapters

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gushenge.atools.ui.ArcButton
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.H5Activity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.activities.ServerActivity
import com.tellerel.core.beans.Game
import com.tellerel.core.settings.ExtraKeys
import com.tellerel.core.update2.hasToken
import com.tellerel.core.update2.isLoggedIn
import com.tellerel.core.update2.openGameDetailFromContext
import org.jetbrains.anko.startActivity

/**
 * The base multi-item adapter gets each row's view type from the Game entity, so these four
 * registrations must cover every type value the data uses.
 */
class HomeBottomListAdapter(data:List<Game>):BaseMultiItemQuickAdapter<Game,BaseViewHolder>(data){
    init {
        addItemType(0, R.layout.frag_home_game_item)
        addItemType(1, R.layout.frag_home_notice_item)
        addItemType(2, R.layout.frag_home_game_ad)
        addItemType(3, R.layout.frag_home_game_function)


    }

    override fun convert(helper: BaseViewHolder, item: Game?) {
        val type = helper.itemViewType
        val systemType = item?.system_type
        when (type) {
            //游戏
            0 -> {
                // Tapping anywhere on the row opens the detail page without a login check; only
                // the app game button below asks for login.
                val root = helper.getView<RelativeLayout>(R.id.root)
                val bq = helper.getView<RecyclerView>(R.id.bq)
                val desc = helper.getView<TextView>(R.id.desc)
                val start = helper.getView<Button>(R.id.start)

                val btDiscount = helper.getView<ArcButton>(R.id.btDiscount)
                helper.setText(R.id.name, item?.name)
                    .setText(R.id.desc, item?.summary)
                    .setBackgroundRes(R.id.start, R.drawable.button_bg)
                // A missing icon URL is passed to Glide as an empty string instead of null.
                Glide.with(mContext).load(item?.icon?:"").into(helper.getView<ImageView>(R.id.image))
                root.setOnClickListener { openGameDetail(item, it) }
                when {
                    // A null item or a null tag list counts as having no tags, so the summary is
                    // shown.
                    item?.biaoqian?.isNotEmpty() ?: false -> {
                        bq.visibility = View.VISIBLE
                        desc.visibility = View.GONE
                        with(bq) {
                            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                            adapter = BqAdapter(R.layout.bq_item, item?.biaoqian ?: listOf())
                        }
                    }
                    else -> {
                        bq.visibility = View.GONE
                        desc.visibility = View.VISIBLE
                    }
                }
                // "10折" means full price, so the badge is hidden; any other value, such as "5折",
                // is shown as the badge text.
                if ("10折" == item?.zhekou){
                    btDiscount.visibility = View.GONE
                } else {
                    btDiscount.visibility = View.VISIBLE
                    btDiscount.text =item?.zhekou
                }
                when(systemType){
                    // app游戏
                    1->{
                        start.setText("查看")
                        start.setOnClickListener {
                            openGameIfLoggedIn(item, it)
                        }
                        // For example, size 120, type RPG and number 3000 give "120M | RPG
                        // 3000次下载".
                        helper.setText(R.id.type,"${item?.size}M | ${item?.type}  ${item?.number}次下载")
                    }
                    //H5游戏
                    2->{
                        // H5 games show a play count instead of a size, and the button is
                        // relabelled to open the game.
                        helper.setText(R.id.type, "${item?.number}人玩过 | ${item?.type}")
                                .setText(R.id.start, "打开")
                        start.setOnClickListener {
                            openH5Game(item,it)
                        }
                    }
                }
            }
            //游戏公告
            1 -> {
                val state = helper.getView<ArcButton>(R.id.state)
                // The second label reads "H5游戏" for any system_type other than 1, including a null
                // item.
                helper.setText(R.id.state, item?.shangjia)
                    .setText(R.id.name, item?.name)
                    .setText(R.id.type, item?.type)
                    .setText(R.id.time, item?.shoufa)
                    .setText(R.id.type2, if (item?.system_type != 1) "H5游戏" else "网络游戏")
                Glide.with(mContext).load(item?.icon).into(helper.getView<ImageView>(R.id.image))
                when {
                    // Kotlin's equals on a nullable String returns false for null, so a missing
                    // shangjia status takes the primary colour branch.
                    item?.shangjia.equals("已上线") -> {
                        state.setBackgroundColor(mContext.resources.getColor(R.color.bg_ae))
                    }
                    else -> {
                        state.setBackgroundColor(mContext.resources.getColor(R.color.colorPrimary))
                    }
                }

                // The text is set to white after the background in both branches, so it stays
                // readable on either colour.
                state.setTextColor(Color.WHITE)
            }
            //推广位
            2 -> {
                val image = helper.getView<ImageView>(R.id.image)
                Glide.with(mContext).load(item?.image).into(image)
                helper.setText(R.id.type, item?.type)
                    .setText(R.id.text, item?.name)
                val root = helper.getView<LinearLayout>(R.id.root)
                // The whole promotion card opens the game's detail page for its gid.
                root.setOnClickListener {
                    openGameInfo(item,it)
                }
            }
            //功能位
            3 -> {
                // The three shortcut icons have fixed targets and use no item data.
                helper.getView<ImageView>(R.id.fun1).setOnClickListener {
                    openFragmentPage(it)
                }
                helper.getView<ImageView>(R.id.fun2).setOnClickListener {
                    openServerList(it)
                }
                helper.getView<ImageView>(R.id.fun3).setOnClickListener {
                    openRankList(it)
                }
            }
        }
    }

    private fun openRankList(view: View?) {
        mContext.startActivity<RankActivity>()
    }

    private fun openServerList(view: View?) {
        mContext.startActivity<ServerActivity>()
    }

    private fun openFragmentPage(view: View?) {
        // Starts BaseFragmentActivity with ExtraKeys.fragmentKey set to 1.
        mContext.startActivity<BaseFragmentActivity>(ExtraKeys.fragmentKey to 1)
    }

    /**
     * App game buttons use isLoggedIn to decide, while H5 games check hasToken instead.
     */
    private fun openGameIfLoggedIn(item: Game?, view: View?) {
        if (isLoggedIn())
            openGameDetail(item, view)
        else
            mContext.startActivity<LoginActivity>()
    }

    private fun openGameDetail(item: Game?, view: View?) {
        // The gid is converted to a String before it is passed, whereas openGameInfo passes
        // item?.gid unchanged.
        mContext.openGameDetailFromContext(item?.gid.toString())
    }
    private fun openH5Game(item: Game?, view: View?) {
        // Without a token the user goes to LoginActivity and the game is not opened.
        if (hasToken()){
            val intent =
                    Intent(mContext, H5Activity::class.java)
            // H5Activity gets the game id in the "gid" extra.
            intent.putExtra("gid",item?.gid)
            mContext.startActivity(intent)
        }else{
            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
        }
    }
    private fun openGameInfo(item: Game?, view: View?) {
        mContext.openGameDetailFromContext(item?.gid)

    }


}
