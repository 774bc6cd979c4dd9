/*
 * Binds a list of Benefit entries into RecyclerView rows, each with a title, subtitle, image and
 * get-premium button. The adapter receives separate title and subtitle text sizes for phone,
 * tablet and TV, plus one colour string. setTextData renders the text as HTML, applies the colour
 * and picks the size by checking the isTv resource first and then the isTab flag. Rows whose
 * is_selected flag is set get struck-through, dimmed text and a visible premium button that opens
 * NewSalePageActivity with is_from_list set. On TV that button is hidden in every row.
 */
package com.zenrinia.vpn.newdesign.kp.benefit_screen

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrinia.vpn.R
import com.zenrinia.vpn.newdesign.kp.firebase.Benefit
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.IOException

class BenefitListAdapter(private val mContext: Context,private val list: ArrayList<Benefit>,private val textTitleSize: Int,private val textTitleSizeTab: Int,private val textTitleSizeTv: Int,private val textSubTitleSize: Int,private val textSubTitleSizeTab: Int,private val textSubTitleSizeTv: Int,private val textColor: String,private val isTab: Boolean) : RecyclerView.Adapter<BenefitListAdapter.ViewHolder>() {

    /**
     * The four views are looked up once when a row is created, so each later bind of a recycled
     * holder reuses them.
     */
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val tvTitle: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
        val tvSubTitle: AppCompatTextView = itemView.findViewById(R.id.tvSubTitle)
        val tvGetPremium: AppCompatTextView = itemView.findViewById(R.id.tvGetPremium)
        val ivImage: AppCompatImageView = itemView.findViewById(R.id.ivImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.item_benefit_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]

        // Both branches set alpha and button visibility because a recycled holder keeps whatever
        // values its previous row left.
        if (data.is_selected) {
            // The font tag becomes a colour span over the text, and that span takes precedence
            // over the colour setTextData later applies to the whole view, so these rows render in
            // the tag's colour.
            val title = "<strike><font color='#FFFFFF'>" + data.title + "</font></strike>"
            val subTitle = "<strike><font color='#FFFFFF'>" + data.sub_title + "</font></strike>"
            holder.tvTitle.alpha = .7f
            holder.tvSubTitle.alpha = .7f
            setTextData(holder.tvTitle,title,textColor ,textTitleSize,textTitleSizeTab,textTitleSizeTv)
            setTextData(holder.tvSubTitle,subTitle,textColor ,textSubTitleSize,textSubTitleSizeTab,textSubTitleSizeTv)
            holder.tvGetPremium.visibility = View.VISIBLE
        } else {
            holder.tvTitle.alpha = 1f
            holder.tvSubTitle.alpha = 1f
            holder.tvGetPremium.visibility= View.GONE
            setTextData(holder.tvTitle,data.title,textColor ,textTitleSize,textTitleSizeTab,textTitleSizeTv)
            setTextData(holder.tvSubTitle,data.sub_title,textColor ,textSubTitleSize,textSubTitleSizeTab,textSubTitleSizeTv)
        }

        // This runs after the branch so that on TV the button stays hidden even for selected rows.
        if(mContext.resources.getBoolean(R.bool.isTv)){
            holder.tvGetPremium.visibility = View.GONE
        }
        try {
            // The image name is resolved inside the app's assets folder. The vpn_tag drawable
            // shows until the image loads, and benefit_vpntag.png if it fails to.
            Glide.with(mContext)
                .load(Uri.parse("file:///android_asset/${data.image}"))
                .placeholder(R.drawable.vpn_tag)
                .error(Glide.with(mContext).load("file:///android_asset/benefit_vpntag.png").apply(RequestOptions().centerInside()))
                .into(holder.ivImage)
        }catch (e:IOException){
            // If building the request throws IOException, the fallback asset is loaded directly
            // with the same placeholder.
            Glide.with(mContext)
                .load("file:///android_asset/benefit_vpntag.png")
                .apply(RequestOptions().centerInside())
                .placeholder(R.drawable.vpn_tag).into(holder.ivImage)
        }
        // A new listener is attached on every bind, replacing the one left from the holder's
        // previous row.
        holder.tvGetPremium.setOnClickListener {
            mContext.startActivity(Intent(mContext, NewSalePageActivity::class.java).putExtra("is_from_list",true))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Example: on a tablet that is not a TV, textSizeTablet is used. The int is converted to float
     * for the textSize setter, which treats the value as scaled pixels.
     */
    private fun setTextData(tvTextView: AppCompatTextView, text:String,textColor: String,textSize: Int,textSizeTablet: Int,textSizeTv: Int){
        tvTextView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        try {
            // If textColor is a string Color.parseColor cannot parse, it throws
            // IllegalArgumentException and the text falls back to black.
            tvTextView.setTextColor(Color.parseColor(textColor))
        }catch (e:Exception){
            tvTextView.setTextColor(Color.parseColor("#000000"))
        }
        if(mContext.resources.getBoolean(R.bool.isTv)){
            tvTextView.textSize = textSizeTv.toFloat()
        }else if (isTab){
            tvTextView.textSize = textSizeTablet.toFloat()
        }else{
            tvTextView.textSize = textSize.toFloat()
        }
    }
}
