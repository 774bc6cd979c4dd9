/*
 * Feeds a RecyclerView from one flat list that mixes country headers (MainList) and server rows
 * (SubList). Expanding a country splices its subList into itemList right after the header, and
 * collapsing removes those rows again. Headers and rows decide whether to show as selected by
 * comparing their country or name with values stored in MainApplication.sharedPref. Every row
 * click and favorite tap is passed on to the PremiumCountryClickListener. setPremiumList replaces
 * all the content with collapsed headers.
 */
package com.zenrinia.vpn.newdesign.kp.country.premium_server

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.newdesign.kp.country.CHILD
import com.zenrinia.vpn.newdesign.kp.country.Items
import com.zenrinia.vpn.newdesign.kp.country.MainList
import com.zenrinia.vpn.newdesign.kp.country.PARENT
import com.zenrinia.vpn.newdesign.kp.country.SubList
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import de.hdodenhof.circleimageview.CircleImageView
import java.io.IOException

/**
 * itemList is what the adapter displays, and header clicks and setPremiumList change it in place,
 * so the ArrayList the caller passes in is changed as well.
 */
class PremiumAdapter(
    private val mContext: Context,
    private var itemList: ArrayList<Items>,
    private var mainList: ArrayList<MainList>,
    private val premiumCountryListener: PremiumCountryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // View type PARENT is a country header, CHILD is a server row
        return when (viewType) {
            PARENT -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_parent, parent, false)
                ParentViewHolder(view)
            }
            CHILD -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_child, parent, false)
                ChildViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_parent, parent, false)
                ParentViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The casts throw ClassCastException if an item's itemType disagrees with its class:
        // CHILD must be SubList, anything else MainList.
        if (holder.itemViewType == CHILD) {
            (holder as ChildViewHolder).childItem = itemList[position] as SubList
            holder.bind(position)

        } else {
            (holder as ParentViewHolder).parentItem = itemList[position] as MainList
            holder.bind(position)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each item reports its own type, and onCreateViewHolder switches on that value to pick
        // the holder.
        return itemList[position].getItemType()
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * onBindViewHolder sets this before calling bind, and the click listeners read it, so it
         * always refers to the row this holder was last bound to.
         */
        lateinit var childItem: SubList

        private val tvCity: TextView = itemView.findViewById(R.id.tvCity)
        private val subTitle: TextView = itemView.findViewById(R.id.subTitle)
        private val subTitleOne: TextView = itemView.findViewById(R.id.subTitleOne)

        private val llSubHeader: LinearLayout = itemView.findViewById(R.id.llSubHeader)

        private val ivSelect: AppCompatImageView = itemView.findViewById(R.id.ivSelect)
        private val ivFavorite: AppCompatImageView = itemView.findViewById(R.id.ivFavorite)


        init {

            itemView.setOnClickListener {
                // The radio toggles only when PREFS_APP_SUBSCRIBED, is_premium_user,
                // PREFS_IS_APP_LOGIN and PREFS_IS_VERIFY_USER are all true; otherwise isSelected
                // and the icon stay as they were, but the click still reaches the listener below.
                if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
                    if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
                        if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN") &&
                            MainApplication.sharedPref.getBooleanDetail("PREFS_IS_VERIFY_USER")
                        ) {
                            // bind never reads isSelected; it redraws this icon from the stored
                            // premium_server_country_name, so after a rebind the icon follows that
                            // stored value.
                            if (childItem.isSelected) {
                                childItem.isSelected = false
                                ivSelect.visibility = View.VISIBLE
                                ivSelect.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_radio_button_unchecked
                                    )
                                )
                            } else {
                                childItem.isSelected = true
                                ivSelect.visibility = View.VISIBLE
                                ivSelect.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_radio_button_checked
                                    )
                                )
                            }
                        }
                    }
                }
                // Called on every row click whatever the stored flags say, and after any toggle,
                // so the listener sees the updated isSelected.
                premiumCountryListener.onPremiumCountryClicked(childItem)
            }

            ivFavorite.setOnClickListener {

                // The icon is set to the opposite of the current isLike before the flag flips, so
                // a liked row shows dislike afterwards, which matches what bind draws for the new
                // value.
                if (childItem.isLike) {
                    ivFavorite.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.dislike
                        )
                    )
                } else {
                    ivFavorite.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.like
                        )
                    )
                }


                childItem.isLike = childItem.isLike
                    .not()

                // The listener receives the item with isLike already flipped.
                premiumCountryListener.onLikeClicked(childItem)

            }

        }

        fun bind(position: Int) {
            tvCity.text = childItem.name
            subTitle.text = mContext.resources
                .getString(R.string.streaming_tag)
            subTitleOne.text = mContext.resources
                .getString(R.string.premium_tag)

            // A row's radio is checked only when a premium country is selected and the stored
            // premium_server_country_name equals this row's name; in every other case it is drawn
            // unchecked.
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {

                if (MainApplication.sharedPref.getStringDetail("premium_server_country_name") == childItem.name) {
                    ivSelect.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_button_checked
                        )
                    )
                } else {
                    ivSelect.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_button_unchecked
                        )
                    )
                }
            } else {
                ivSelect.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_radio_button_unchecked
                    )
                )
            }


            if (childItem.isLike) {
                ivFavorite.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.like
                    )
                )
            } else {
                ivFavorite.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.dislike
                    )
                )
            }

        }
    }

    /**
     * onBindViewHolder sets parentItem, and its subList holds the server rows that are inserted
     * into itemList on expand.
     */
    inner class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var parentItem: MainList
        private val title: AppCompatTextView = itemView.findViewById(R.id.tvCountryName)
        private val tvTotalServer: TextView = itemView.findViewById(R.id.tvTotalServer)
        private val tvStreaming: TextView = itemView.findViewById(R.id.tvStreaming)
        private val tvPremium: TextView = itemView.findViewById(R.id.tvPremium)
        private val ivArrow: AppCompatImageView = itemView.findViewById(R.id.ivArrowDown)
        private val ivRadio: AppCompatImageView = itemView.findViewById(R.id.ivRadio)
        private val ivFlag: CircleImageView = itemView.findViewById(R.id.ivFlag)
        private val llHeader: LinearLayout = itemView.findViewById(R.id.llHeader)
        private val divider: View = itemView.findViewById(R.id.divider)
        private val ivPremium: View = itemView.findViewById(R.id.ivPremium)


        init {
            // Expands or collapses the country's servers right below the header
            itemView.setOnClickListener {
                // Server rows sit directly after their header; for example, a header at adapter
                // position 3 with 4 servers inserts or removes rows 4 through 7.
                val position: Int = adapterPosition + 1
                val count: Int = parentItem.subList.size
                if (parentItem.isExpanded) {
                    // removeAll matches by equality, so it removes every entry in itemList equal
                    // to one of these servers, not only the block under this header.
                    itemList.removeAll(parentItem.subList)
                    notifyItemRangeRemoved(position, count)
                    parentItem.isExpanded = false
                    ivArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_right_arrow
                        )
                    )
                    // The header radio is visible only while collapsed; bind restores it from
                    // isExpanded.
                    ivRadio.visibility = View.VISIBLE
                } else {
                    // addAll at this position shifts every later row down by count, and
                    // notifyItemRangeInserted reports the same start and size.
                    itemList.addAll(position, parentItem.subList)
                    notifyItemRangeInserted(position, count)
                    parentItem.isExpanded = true
                    ivArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_down_arrow
                        )
                    )
                    ivRadio.visibility = View.INVISIBLE

                }
            }
        }

        fun bind(position: Int) {
            title.text = parentItem.countryName
            // The count comes from subList, not from itemList, so it stays the same whether the
            // header is expanded or collapsed.
            tvTotalServer.text = parentItem.subList.size.toString()
            tvStreaming.text = mContext.resources
                .getString(R.string.streaming_tag)
            tvPremium.text = mContext.resources
                .getString(R.string.premium_tag)

            ivPremium.visibility = View.VISIBLE


            // The flag is loaded first from an asset named after parentItem.country plus .png; if
            // that request fails, the error request loads parentItem.flag centered inside the
            // view.
            try {
                Glide.with(mContext)
                    .load(Uri.parse("file:///android_asset/" + parentItem.country.toString() + ".png"))
                    .placeholder(R.drawable.place_holder)
                    .error(Glide.with(mContext).load(parentItem.flag).apply(RequestOptions().centerInside()))
                    .into(ivFlag)
            } catch (e: IOException) {
                // This branch loads parentItem.flag directly, with no asset attempt.
                Glide.with(mContext)
                    .load(parentItem.flag)
                    .apply(RequestOptions().centerInside())
                    .placeholder(R.drawable.place_holder)
                    .into(ivFlag)
            }


            if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {

                // Headers compare the stored premium_server_country_flag with country, while
                // server rows compare premium_server_country_name with name.
                if (MainApplication.sharedPref.getStringDetail("premium_server_country_flag") == parentItem.country) {
                    ivRadio.setImageResource(R.drawable.radio_select)
                } else {
                    ivRadio.setImageResource(R.drawable.ic_radio_button_unchecked)
                }
            } else {
                ivRadio.setImageResource(R.drawable.ic_radio_button_unchecked)
            }

            if (parentItem.isExpanded) {
                ivArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_down_arrow
                    )
                )
            } else {
                ivArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_right_arrow
                    )
                )
            }
            // Visibility is recomputed from isExpanded on every bind, because a recycled holder
            // may still carry the INVISIBLE set by another header's click.
            ivRadio.visibility = if (parentItem.isExpanded) View.INVISIBLE else View.VISIBLE

            // Where R.bool.isTv is true, the divider keeps whatever visibility the layout or an
            // earlier bind gave it.
            if (!mContext.resources.getBoolean(R.bool.isTv)) {

                // Only a header in the last position of itemList hides its divider; an expanded
                // header keeps its divider because server rows follow it.
                if (position == itemList.size - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
            }

        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPremiumList(list: ArrayList<Items>) {
        // Clearing and notifying first drops every row, expanded server rows included, and the
        // second notify then shows the new content.
        itemList.clear()
        this.notifyDataSetChanged()
        // the rows come without their servers, so none of them is expanded
        list.forEach { if (it is MainList) it.isExpanded = false }
        itemList.addAll(list)
        this.notifyDataSetChanged()
    }
}
