/*
 * Binds one country's premium servers into rows, each with a name, two fixed subtitles and a radio
 * icon. At bind time the radio comes from stored preferences. A tap flips the server's isSelected
 * flag and swaps the icon in place, but only for subscribed premium users. Every tap is reported
 * to the PremiumCountryClickListener. setList and addList edit the held list in place and redraw
 * everything.
 */
package com.zenrinia.vpn.newdesign.kp.premium

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.newdesign.kp.country.SubList
import com.zenrinia.vpn.newdesign.kp.country.premium_server.PremiumCountryClickListener

import de.hdodenhof.circleimageview.CircleImageView

/**
 * subList is held by reference, so the list object passed in is the one that setList and addList
 * modify.
 */
class ChildItemAdapter(
    private val mContext: Context,
    private val subList: ArrayList<SubList>,
    private val premiumCountryListener: PremiumCountryClickListener
) :
    RecyclerView.Adapter<ChildItemAdapter.ViewHolder>() {

    @NonNull
    override fun onCreateViewHolder(
        @NonNull parent: ViewGroup,

        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.child_item, parent, false)
        )
    }

    override fun onBindViewHolder(
        @NonNull holder: ViewHolder,
        position: Int
    ) {
        // Only the name comes from the server; both subtitles are the same fixed strings on every
        // row.
        val server = subList[position]
        holder.tvServerName.text = server.name
        holder.subTitle.text = "Streaming"
        holder.subTitleOne.text = "Premium"
        //set already selected radio button
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
            // The selected drawable needs both the stored flag to be true and the stored name to
            // equal this server's name. Any other case gets the deselected drawable, which also
            // resets a recycled view.
            if (MainApplication.sharedPref.getStringDetail("premium_server_country_name") == server.name) {
                holder.ivSelect.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.radio_selected
                    )
                )
            } else {
                holder.ivSelect.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.radio_deselect
                    )
                )
            }
        } else {
            holder.ivSelect.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.radio_deselect
                )
            )
        }
        // The isSelected toggle needs both PREFS_APP_SUBSCRIBED and is_premium_user to be true,
        // but the listener call at the end runs on every tap, subscribed or not.
        holder.llSubHeader.setOnClickListener {
            //check subscribe user
            if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED") && MainApplication.sharedPref.getBooleanDetail(
                    "is_premium_user"
                )
            ) {
                // isSelected changes only here, and a later rebind redraws the icon from the
                // preferences, not from this flag.
                if (server.isSelected) {
                    server.isSelected = false
                    holder.ivSelect.isVisible = true
                    holder.ivSelect.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.radio_deselect
                        )
                    )
                } else {
                    server.isSelected = true
                    holder.ivSelect.isVisible = true
                    holder.ivSelect.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.radio_selected
                        )
                    )
                }
            }
            premiumCountryListener.onPremiumCountryClicked(server)
        }
    }

    override fun getItemCount(): Int {
        return subList.size
    }

    class ViewHolder(@NonNull view: View) :
        RecyclerView.ViewHolder(view) {
        val ivFlag: CircleImageView = itemView.findViewById(R.id.ivFlag)
        val tvServerName: TextView = itemView.findViewById(R.id.tvServerName)
        val subTitle: TextView = itemView.findViewById(R.id.subTitle)
        val subTitleOne: TextView = itemView.findViewById(R.id.subTitleOne)
        val ivSelect: AppCompatImageView = itemView.findViewById(R.id.ivSelect)
        val llSubHeader: LinearLayout = itemView.findViewById(R.id.llSubHeader)
    }


    /**
     * Clears and refills the held list, then redraws all rows. When ParentItemAdapter builds this
     * adapter, that list is the country's own subList.
     */
    fun setList(list: ArrayList<SubList>) {
        subList.clear()
        subList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends one server and redraws the whole list rather than only the new row.
     */
    fun addList(list: SubList) {
        subList.add(list)
        notifyDataSetChanged()
    }


}
