/*
 * Shows saved servers as rows, each with a flag image loaded from app assets, a name, a premium or
 * free label, a selection radio and a favorite icon. Which radio is checked comes from shared
 * preferences. A premium-selected flag decides whether premium rows are matched by name or basic
 * rows are matched against the server id read once at construction. Taps on the favorite icon or
 * the row header go to a FavoriteListener with the item and its position. setUpdateList swaps the
 * rows by clearing and refilling the list object given to the constructor.
 */
package com.zenrinia.vpn.newdesign.kp.country.favorite

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.db.BasicServerDB
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import java.io.IOException

class FavoriteAdapter(
    private val mContext: Context,
    private var list:ArrayList<BasicServerDB>,
    private val listener: FavoriteListener
) :
    RecyclerView.Adapter<FavoriteAdapter.MyViewHolder>() {

    /**
     * Filled once in init and never reread from preferences, so a later change to the connected
     * server only shows if a caller assigns this public field or builds a new adapter.
     */
    var selectedBasicServerId:String = ""

    init {
         // The !! throws at construction if the stored value comes back null.
         selectedBasicServerId =
            MainApplication.sharedPref.getStringDetail("connected_basic_server")!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_child,
                parent, false
            )
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: FavoriteAdapter.MyViewHolder, position: Int) {
        val server = list.get(position)
        // Set on every bind because holders are recycled and each field must be rewritten for the
        // new row.
        holder.ivFlag.visibility = View.VISIBLE
        if (server.isPremiumServer){
            holder.tvCity.text = server.premiumServerName
            holder.ivPremium.visibility = View.VISIBLE
            // Cleared so a recycled holder that last showed a basic row does not keep its free
            // label.
            holder.subTitleOne.text = ""
            holder.subTitle.text = mContext.resources.getString(R.string.streaming_tag)
            try {
                // Premium rows build the asset file name from country as stored, while basic rows
                // uppercase country_code. The placeholder shows until the image loads.
                Glide.with(mContext).load(Uri.parse("file:///android_asset/" + server.country + ".png"))
                    .placeholder(R.drawable.place_holder).into(holder.ivFlag)
            } catch (e: IOException) {

            }

            // The premium radio is checked only while a premium country is the active selection.
            // The row is matched by name, not by id.
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")){
                val premiumCountryName = MainApplication.sharedPref.getStringDetail("premium_server_country_name")
                if (premiumCountryName == server.premiumServerName){
                    holder.ivSelect.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_button_checked
                        )
                    )
                } else{
                    holder.ivSelect.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_button_unchecked
                        )
                    )
                }
            } else {
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_radio_button_unchecked))
            }
        } else{
            holder.tvCity.text = server.basicServerName
            holder.ivPremium.visibility = View.GONE
            holder.llPremium.visibility = View.VISIBLE
            holder.subTitleOne.text = mContext.resources.getString(R.string.free_capital)
            holder.subTitleOne.setTextColor(Color.parseColor("#2ECC48"))
            holder.subTitle.text = mContext.resources.getString(R.string.basic_server)
            try {
                Glide.with(mContext).load(Uri.parse("file:///android_asset/" + server.country_code?.uppercase() + ".png"))
                    .placeholder(R.drawable.place_holder).into(holder.ivFlag)
            } catch (e: IOException) {

            }
            // The basic radio is checked only while no premium country is selected. The row is
            // matched against the server id cached in init.
            if (!MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")){
                // equals is called on the non-null cached id, so a null server_id just compares
                // unequal and the row stays unchecked.
                if (selectedBasicServerId.equals(server.server_id)){
                    holder.ivSelect.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_button_checked
                        )
                    )
                } else{
                    holder.ivSelect.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_button_unchecked
                        )
                    )
                }
            } else {
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_radio_button_unchecked))
            }
        }

        // Both branches set a drawable so a recycled holder never keeps the previous row's icon.
        if (server.isFavorite){
            holder.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.like
                )
            )
        } else{
            holder.ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.dislike
                )
            )
        }
        // The icon flips at once, using isFavorite as it is when the tap happens. This handler
        // leaves isFavorite itself unchanged, so the item must be updated elsewhere before the
        // next bind for the icon to stay.
        holder.ivFavorite.setOnClickListener {
            if (server.isFavorite){
                holder.ivFavorite.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.dislike
                    )
                )
            } else{
                holder.ivFavorite.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.like
                    )
                )
            }
            // position is the value captured when this row was bound, not reread when the tap
            // happens.
            listener.onFavoriteClick(server,position)
        }
        // A tap anywhere on the header picks the connect callback by the item's premium flag.
        holder.llSubHeader.setOnClickListener {
            if (server.isPremiumServer){
                listener.connectPremiumServer(server,position)
            } else{
                listener.connectBasicServer(server,position)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Mutates the constructor's list in place, so any caller holding that reference sees the new
     * contents. If favoriteList is that same object, clear empties it first and the adapter ends
     * with no rows.
     */
    fun setUpdateList(favoriteList:ArrayList<BasicServerDB>) {
        list.clear()
        notifyDataSetChanged()
        list.addAll(favoriteList)
        notifyDataSetChanged()
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses the references instead of
     * searching the layout again.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvCity: TextView = view.findViewById(R.id.tvCity)
        var subTitle: TextView = view.findViewById(R.id.subTitle)
        var ivPremium: ImageView = view.findViewById(R.id.ivPremium)
        var llPremium: LinearLayoutCompat = view.findViewById(R.id.llPremium)
        var ivSelect: AppCompatImageView = view.findViewById(R.id.ivSelect)
        var ivFavorite: AppCompatImageView = view.findViewById(R.id.ivFavorite)
        var ivFlag: CircleImageView = view.findViewById(R.id.ivFlag)
        var subTitleOne: TextView = view.findViewById(R.id.subTitleOne)
        var llSubHeader: LinearLayout = view.findViewById(R.id.llSubHeader)
    }
}
