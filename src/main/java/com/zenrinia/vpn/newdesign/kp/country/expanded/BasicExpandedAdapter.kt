/*
 * Shows a list of countries for basic servers, each of which can open to show its servers directly
 * beneath it. One flat itemList holds both country rows (BasicMainList) and server rows
 * (BasicSubList). getItemType on each item picks the view holder and the cast in onBindViewHolder.
 * Tapping a country splices its servers into or out of that same list, which shifts the position
 * of every row after it. Tapping a server updates selectedBasicServerId and reports to
 * BasicCountrySelectListener. Radio icons are drawn from that id, the constructor's
 * selectedCountryCode and flags read from MainApplication.sharedPref.
 */
package com.zenrinia.vpn.newdesign.kp.country.expanded

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import de.hdodenhof.circleimageview.CircleImageView
import java.io.IOException

/**
 * itemList keeps the caller's ArrayList reference, and both setBasicList and expand/collapse
 * change it in place, so the caller's list changes too.
 */
class BasicExpandedAdapter(
    private val mContext: Context,
    private var itemList: ArrayList<ItemsBasic>,
    private val selectedCountryCode: String,
    private val optimalServerCode: String,
    private val basicCountrySelectedListener: BasicCountrySelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Read at construction and moved to the server picked in this list, so child rows compare
     * against the latest choice.
     */
    var selectedBasicServerId = ""

    init {
        // Replaces the initial value with the id stored under connected_basic_server, so that
        // server's row starts checked when bind compares ids.
        selectedBasicServerId = MainApplication.sharedPref.getStringDetail("connected_basic_server")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than CHILD is treated as a country row.
        return when (viewType) {
            PARENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_parent, parent, false)
                ParentViewHolderBasic(view)
            }
            CHILD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_child, parent, false)
                ChildViewHolderBasic(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_parent, parent, false)
                ParentViewHolderBasic(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on itemType matching the class: CHILD must be a BasicSubList and
        // anything else a BasicMainList, otherwise a ClassCastException is thrown.
        if (holder.itemViewType == CHILD) {
            val childViewHolder = holder as ChildViewHolderBasic
            val subData = itemList[position] as BasicSubList
            childViewHolder.childItem = subData
            childViewHolder.bind(position)
        } else {
            val parentViewHolder = holder as ParentViewHolderBasic
            val mainListItem = itemList[position] as BasicMainList
            parentViewHolder.parentItem = mainListItem
            parentViewHolder.bind(position)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * View types come from the items themselves, PARENT (0) for countries and CHILD (1) for
     * servers, so a row's type follows whatever item currently sits at that index after insertions
     * or removals.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].getItemType()
    }

    /**
     * Clears and refills the existing list rather than assigning a new one, so the holders'
     * expand/collapse code and getItemCount keep using the same itemList object.
     */
    fun setBasicList(list: ArrayList<ItemsBasic>) {
        itemList.clear()
        this.notifyDataSetChanged()
        // the rows come without their servers, so none of them is expanded
        list.forEach { if (it is BasicMainList) it.isExpanded = false }
        this.itemList.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * Server row. onBindViewHolder sets childItem before bind runs, and the click handlers read
     * it, so a holder must be bound before it can be tapped.
     */
    inner class ChildViewHolderBasic(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(R.id.tvCity)
        private val tvTotalServer: TextView = itemView.findViewById(R.id.subTitle)
        private val tvStreaming: TextView = itemView.findViewById(R.id.subTitleOne)
        private val llHeader: LinearLayout = itemView.findViewById(R.id.llSubHeader)
        private val ivRadio: AppCompatImageView = itemView.findViewById(R.id.ivSelect)
        private val ivPremium: AppCompatImageView = itemView.findViewById(R.id.ivDot)
        private val ivDiamond: AppCompatImageView = itemView.findViewById(R.id.ivPremium)
        private val llDiamond: LinearLayoutCompat = itemView.findViewById(R.id.llPremium)
        private val ivLike: AppCompatImageView = itemView.findViewById(R.id.ivFavorite)
        lateinit var childItem: BasicSubList


        init {
            itemView.setOnClickListener {
                // The radio state is only toggled here when the optimal server was not chosen
                if (!MainApplication.sharedPref.getBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK")) {
                    if (childItem.isSelected) {
                        childItem.isSelected = false
                        ivRadio.visibility = View.VISIBLE
                        ivRadio.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.ic_radio_button_unchecked
                            )
                        )
                    } else {
                        childItem.isSelected = true
                        // Only this row's icon changes now. Other rows that show a check keep it
                        // until they are rebound, when bind compares their server_id with this new
                        // value.
                        selectedBasicServerId = childItem.server_id
                        ivRadio.visibility = View.VISIBLE
                        ivRadio.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.ic_radio_button_checked
                            )
                        )
                    }
                }
                // Reported on every tap, whether or not the radio state above was changed.
                basicCountrySelectedListener.onBasicCountryClick(childItem)
            }
            ivLike.setOnClickListener {
                // The icon is chosen from the old state: a liked row gets the dislike drawable and
                // then isLike is flipped to false, so the icon and the flag end up matching.
                if (childItem.isLike) {
                    ivLike.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.dislike
                        )
                    )
                } else {
                    ivLike.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.like
                        )
                    )
                }
                childItem.isLike = !childItem.isLike
                // The listener gets the row after the flip, so it sees the new isLike value along
                // with the row's country.
                basicCountrySelectedListener.onLikeClick(childItem, childItem.country)
            }
        }

        fun bind(position: Int) {
            title.text = childItem.country.toString()
            tvTotalServer.text = mContext.resources.getString(R.string.basic_servers)
            ivPremium.isVisible = true
            tvStreaming.isVisible = true
            ivDiamond.isVisible = false
            llDiamond.isVisible = true
            tvStreaming.text = mContext.resources.getString(R.string.free_capital)
            tvStreaming.setTextColor(
                ContextCompat.getColor(mContext, R.color.free_text_color)
            )

            // This isSelected icon is only provisional. When is_premium_country_selected is false,
            // the check below replaces it, so a row with isSelected true but a server_id different
            // from selectedBasicServerId is shown unchecked.
            if (childItem.isSelected)
                ivRadio.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_radio_button_checked
                    )
                )
            else
                ivRadio.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_radio_button_unchecked
                    )
                )

            if (childItem.isLike)
                ivLike.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.like
                    )
                )
            else
                ivLike.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.dislike
                    )
                )

            // When a premium country is flagged as selected, the id comparison is skipped and the
            // isSelected icon above stays.
            if (!MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                if (selectedBasicServerId == childItem.server_id) {
                    ivRadio.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_button_checked
                        )
                    )
                } else {
                    ivRadio.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_button_unchecked
                        )
                    )
                }
            }

        }
    }

    /**
     * Country row. Its click handler adds or removes the country's servers in the shared itemList
     * and tells the adapter the exact range that changed.
     */
    inner class ParentViewHolderBasic(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: AppCompatTextView = itemView.findViewById(R.id.tvCountryName)
        private val tvTotalServer: TextView = itemView.findViewById(R.id.tvTotalServer)
        private val tvStreaming: TextView = itemView.findViewById(R.id.tvStreaming)
        private val tvPremium: TextView = itemView.findViewById(R.id.tvPremium)
        private val ivArrow: AppCompatImageView = itemView.findViewById(R.id.ivArrowDown)
        private val ivRadio: AppCompatImageView = itemView.findViewById(R.id.ivRadio)
        private val ivFlag: CircleImageView = itemView.findViewById(R.id.ivFlag)
        private val llHeader: LinearLayout = itemView.findViewById(R.id.llHeader)
        private val divider: View = itemView.findViewById(R.id.divider)
        private val ivDiamond: View = itemView.findViewById(R.id.ivPremium)
        private val ivPremium: View = itemView.findViewById(R.id.ivDot)
        private val llDiamond: View = itemView.findViewById(R.id.llPremium)
        lateinit var parentItem: BasicMainList

        init {
            // Expands or collapses the country's servers right below this row
            itemView.setOnClickListener {
                // The count is taken before the list changes, and the insertion or removal notice
                // uses it as its range length.
                val count = parentItem.servers.size
                // Servers always sit directly after their country. For a country at position 3
                // with 4 servers, they occupy positions 4 to 7.
                val startPosition = adapterPosition + 1

                // The branch trusts isExpanded rather than checking the list, so the flag must
                // match the list's contents. setBasicList resets it for this reason.
                if (parentItem.isExpanded) {
                    // removeAll drops every element equal to one of the servers wherever it is,
                    // while the notice assumes those were exactly the count rows after this one.
                    itemList.removeAll(parentItem.servers)
                    notifyItemRangeRemoved(startPosition, count)
                    parentItem.isExpanded = false
                    ivArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_right_arrow
                        )
                    )
                    ivRadio.visibility = View.VISIBLE
                } else {
                    itemList.addAll(startPosition, parentItem.servers)
                    notifyItemRangeInserted(startPosition, count)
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
            title.text = parentItem.country_name
            // The number shows the server count, and the label below is plural only above one. For
            // example, 1 gives basic_server, while 0 or 3 give basic_servers.
            tvTotalServer.text = parentItem.servers.size.toString()
            if (parentItem.servers.size > 1) {
                tvStreaming.text = mContext.resources.getString(R.string.basic_servers)
            } else {
                tvStreaming.text = mContext.resources.getString(R.string.basic_server)
            }
            tvPremium.text = ""
            ivDiamond.isVisible = false
            ivPremium.isVisible = true
            llDiamond.isVisible = true
            tvPremium.text = mContext.resources.getString(R.string.free_capital)
            tvPremium.setTextColor(
                ContextCompat.getColor(mContext, R.color.free_text_color)
            )
            // Tries the bundled asset named by the upper-cased code first ("us" becomes US.png).
            // When it fails to load, it falls back to the flag field.
            try {
                Glide.with(mContext).load(
                    Uri.parse("file:///android_asset/${parentItem.country_code.uppercase()}.png")
                ).placeholder(R.drawable.place_holder)
                    .error(Glide.with(mContext).load(parentItem.flag).apply(RequestOptions().centerInside()))
                    .into(ivFlag)
            } catch (e: IOException) {
                Glide.with(mContext).load(parentItem.flag).apply(RequestOptions().centerInside())
                    .placeholder(R.drawable.place_holder).into(ivFlag)
            }
            // The country radio is checked only when neither the optimal-server flag nor the
            // premium-country flag is set and the codes match. Otherwise it is always unchecked.
            if (!MainApplication.sharedPref.getBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK")
                && !MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")
            ) {
                // selectedCountryCode is fixed when the adapter is built, so unlike
                // selectedBasicServerId it does not follow taps made in this list.
                if (selectedCountryCode == parentItem.country_code) {
                    ivRadio.setImageResource(R.drawable.radio_select)
                } else
                    ivRadio.setImageResource(R.drawable.ic_radio_button_unchecked)
            } else
                ivRadio.setImageResource(R.drawable.ic_radio_button_unchecked)

            // Reapplied on every bind because recycled holders may carry the arrow of another
            // country.
            if (parentItem.isExpanded)
                ivArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_down_arrow
                    )
                )
            else
                ivArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_right_arrow
                    )
                )
            ivRadio.visibility = if (parentItem.isExpanded) View.INVISIBLE else View.VISIBLE

            // On TV layouts the divider is left as it is. Otherwise only the last row hides it, so
            // with 5 items the row bound at position 4 has no divider.
            if (!mContext.resources.getBoolean(R.bool.isTv)) {
                if (position == itemList.size - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
            }
        }
    }

}
