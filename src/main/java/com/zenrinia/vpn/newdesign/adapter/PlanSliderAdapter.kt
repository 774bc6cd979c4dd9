/*
 * Feeds the slider one page per PlanItem: each page view is inflated from item_plan_slide without
 * being attached to the parent, then filled from the item at its position; the page count is read
 * from items.size each time the slider asks.
 */
package com.zenrinia.vpn.newdesign.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.smarteist.autoimageslider.SliderViewAdapter
import com.zenrinia.vpn.R
import com.zenrinia.vpn.base.model.PlanItem

/** The sale screen's slider: one page per plan benefit, its icon over its title in its colour. */
class PlanSliderAdapter(private val context: Context, private val items: ArrayList<PlanItem>) :
    SliderViewAdapter<PlanSliderAdapter.PageHolder>() {

    override fun getCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup) =
        PageHolder(LayoutInflater.from(context).inflate(R.layout.item_plan_slide, parent, false))

    override fun onBindViewHolder(viewHolder: PageHolder, position: Int) {
        val item = items[position]
        viewHolder.icon.setImageDrawable(item.icon)
        viewHolder.title.text = item.title
        // color is used as a colour int, not a resource id, so PlanItem's default of 0 gives fully
        // transparent text.
        viewHolder.title.setTextColor(item.color)
    }

    /**
     * Both views are looked up once when the holder is built and reused on every bind; a layout
     * missing either id throws NullPointerException at that point, because the fields are
     * non-null.
     */
    class PageHolder(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivPlanIcon)
        val title: TextView = itemView.findViewById(R.id.tvPlanTitle)
    }
}
