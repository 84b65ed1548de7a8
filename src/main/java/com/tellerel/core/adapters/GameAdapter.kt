/*
 * Shows a fixed list of games in a RecyclerView: each row inflates game_item and binds the name
 * and the icon Glide loads, and a tap opens the detail by gid.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tellerel.core.R
import com.tellerel.core.beans.Game
import com.tellerel.core.update2.openGameDetailFromContext

/** The chosen games: icon and name; a tap opens the game's detail. */
class GameAdapter(val context: Context, val games: List<Game>) : RecyclerView.Adapter<GameAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(View.inflate(context, R.layout.game_item, null))

    override fun getItemCount() = games.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val game = games[position]
        holder.itemView.findViewById<TextView>(R.id.name).text = game.name
        Glide.with(context).load(game.icon).into(holder.itemView.findViewById<ImageView>(R.id.image))
        // Set again on each bind, so a reused holder opens the game it is now bound to, not the
        // one it had before.
        holder.itemView.setOnClickListener { context.openGameDetailFromContext(game.gid) }
    }
}
