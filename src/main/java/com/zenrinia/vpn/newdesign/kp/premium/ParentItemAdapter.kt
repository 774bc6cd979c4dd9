/*
 * Shows premium countries as expandable rows, each holding a nested list of its servers built by
 * ChildItemAdapter. The constructor reads the asset root names, so each bind can choose a bundled
 * flag image or the country's remote flag. A country's isExpanded flag, stored on its MainList
 * item, decides the arrow, whether the child list shows and whether the radio is hidden, and row
 * taps toggle it. All child lists share one view pool, and the same listener goes to every child
 * adapter.
 */
package com.zenrinia.vpn.newdesign.kp.premium

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.newdesign.kp.country.MainList
import com.zenrinia.vpn.newdesign.kp.country.SubList
import com.zenrinia.vpn.newdesign.kp.country.premium_server.PremiumCountryClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import de.hdodenhof.circleimageview.CircleImageView

import java.io.IOException

class ParentItemAdapter @Throws(IOException::class) constructor(
    private val mContext: Context,
    private val mainList: ArrayList<MainList>,
    private val listener: PremiumCountryClickListener
) :
    RecyclerView.Adapter<ParentItemAdapter.ViewHolder>() {

    //Flag List
    var flagList: ArrayList<String> = ArrayList()

    /**
     * One pool is shared by every child RecyclerView, so server rows that scroll out of one
     * country can be reused inside another.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Starts as the same list object as mainList, so changes made by setList are visible through
     * it too.
     */
    var countryFilterList: ArrayList<MainList> = mainList
    var tempList: ArrayList<SubList> = ArrayList()
    var viewHeight: Int = 10

    /**
     * Asset names are read once here, so each bind only needs a list lookup.
     */
    init {
        // Collect the file names in the assets root
        val assets = mContext.assets.list("")
        for (asset in assets!!) {
            flagList.add(asset)
        }
    }

    @NonNull
    override fun onCreateViewHolder(
        @NonNull parent: ViewGroup,

        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.parent_item, parent, false)
        )
    }

    override fun onBindViewHolder(
        @NonNull holder: ViewHolder,
        position: Int
    ) {
        val country = mainList[position]
        holder.tvCountry.text = country.countryName
        holder.tvTotalServer.text = country.subList.size.toString()
        holder.tvStreaming.text = "Streaming"
        holder.tvPremium.text = "Premium"
        // A country code of ab is looked up as ab.png in the asset list. A match loads the bundled
        // image through the asset URI, and no match loads country.flag with centerInside.
        try {
            //check from local asset or cloud
            if (flagList.contains(country.country + ".png")) {
                //load from local
                Glide.with(mContext)
                    .load(Uri.parse("file:///android_asset/" + country.country + ".png"))
                    .placeholder(R.drawable.radio_deselect)
                    .into(holder.ivFlag)
            } else {
                //load from cloud
                Glide.with(mContext)
                    .load(country.flag)
                    .apply(RequestOptions().centerInside())
                    .into(holder.ivFlag)
            }
        } catch (e: IOException) {
        }
        //set already selected radio button
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
            // The parent radio matches on the stored flag key against country.country.
            // ChildItemAdapter matches on the server name instead.
            if (MainApplication.sharedPref.getStringDetail("premium_server_country_flag") == country.country) {
                holder.ivRadio.setImageResource(R.drawable.radio_selected)
            } else {
                holder.ivRadio.setImageResource(R.drawable.radio_deselect)
            }
        } else {
            holder.ivRadio.setImageResource(R.drawable.radio_deselect)
        }
        // A recycled row shows this country's own expanded state
        holder.ivArrowDown.setImageDrawable(ContextCompat.getDrawable(mContext, if (country.isExpanded) R.drawable.ic_down_arrow else R.drawable.ic_right_arrow))
        // These lines reset every view that expand or collapse touches, so a recycled holder
        // doesn't keep another country's state. An expanded row hides the radio but keeps its
        // space.
        holder.childRecyclerview.isVisible = country.isExpanded
        holder.ivRadio.isInvisible = country.isExpanded

        val layoutManager =
            LinearLayoutManager(
                holder.childRecyclerview.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        // Asks for every server row of this country to be prefetched when the nested list comes
        // into view.
        layoutManager.initialPrefetchItemCount = country.subList.size
        // A new child adapter wraps this country's own subList on each bind, so taps in it reach
        // the same listener as the parent.
        val subItemAdapter = ChildItemAdapter(mContext, country.subList, listener)
        // Set the child RecyclerView's layout manager and adapter
        holder.childRecyclerview.apply {
            setLayoutManager(layoutManager)
            adapter = subItemAdapter
            setHasFixedSize(true)
            setRecycledViewPool(viewPool)

            // Briefly expand and collapse the last row
            if (position == mainList.size - 1) {
                // Binding the last position schedules a short demo: the row expands at 1000 ms and
                // collapses at 1500 ms. Neither step changes the radio, and each rebind of the
                // last row schedules the pair again.
                Handler(Looper.getMainLooper()).postDelayed({
                    country.isExpanded = true
                    holder.ivArrowDown.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_down_arrow
                        )
                    )
                    holder.childRecyclerview.isVisible = true
                    Handler(Looper.getMainLooper()).postDelayed({
                        country.isExpanded = false
                        holder.ivArrowDown.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.ic_right_arrow
                            )
                        )
                        holder.childRecyclerview.isVisible = false
                    }, 500)
                }, 1000)
            }
        }
        // Row Click Listener
        holder.llRow.setOnClickListener {
            // Each tap flips isExpanded and applies the matching arrow and visibility. Because the
            // flag lives on the MainList item, onBindViewHolder redraws the same state after
            // recycling.
            if (!country.isExpanded) {
                country.isExpanded = true
                holder.ivArrowDown.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_down_arrow
                    )
                )
                holder.childRecyclerview.isVisible = true
                holder.ivRadio.isInvisible = true
            } else {
                country.isExpanded = false
                holder.ivArrowDown.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_right_arrow
                    )
                )
                holder.childRecyclerview.isVisible = false
                holder.ivRadio.isVisible = true
            }
        }

    }

    override fun getItemCount(): Int {
        return mainList.size
    }

    /**
     * Views come from the parent_item layout; being an inner class, each holder keeps a reference
     * to its adapter.
     */
    inner class ViewHolder(@NonNull view: View) : RecyclerView.ViewHolder(view) {
        val ivFlag: CircleImageView = itemView.findViewById(R.id.ivFlag)
        val tvCountry: TextView = itemView.findViewById(R.id.tvCountry)
        val tvTotalServer: TextView = itemView.findViewById(R.id.tvTotalServer)
        val tvStreaming: TextView = itemView.findViewById(R.id.tvStreaming)
        val tvPremium: TextView = itemView.findViewById(R.id.tvPremium)
        val ivArrowDown: AppCompatImageView = itemView.findViewById(R.id.ivArrowDown)
        val ivRadio: AppCompatImageView = itemView.findViewById(R.id.ivRadio)
        val childRecyclerview: RecyclerView = itemView.findViewById(R.id.childRecyclerview)
        val llRow: LinearLayoutCompat = itemView.findViewById(R.id.llRow)
        val llRowParent: LinearLayout = itemView.findViewById(R.id.llRowParent)
    }

    /**
     * Empties and refills the list object passed to the constructor, so the caller's list changes
     * too. The first notify redraws an empty list, and the second shows the new items.
     */
    fun setList(premiumServerList: java.util.ArrayList<MainList>) {
        mainList.clear()
        notifyDataSetChanged()
        mainList.addAll(premiumServerList)
        notifyDataSetChanged()
    }
    fun openServer() {
    }
}
