/*
 * Shows Country regions in a RecyclerView, one item_region row each, with a name, a flag, a
 * premium badge and a selected mark. setRegions must run first: it puts a placeholder in slot 0
 * and sets aside the entry whose a() is "us", which slot 0 then stands for. Binding uses
 * selectedCode and PeriodLabels.isSubscribed() to decide which marks show. A click checks the
 * network, then either passes the region to the listener or opens SalesActivityNew, and rebinds
 * every row.
 */
package com.zenrinia.vpn.newdesign.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anchorfree.partner.api.data.Country;
import com.zenrinia.vpn.R;
import com.zenrinia.vpn.util.CountryNames;
import com.zenrinia.vpn.util.PeriodLabels;
import com.zenrinia.vpn.newdesign.activtiy.SalesActivityNew;
import com.zenrinia.vpn.newdesign.activtiy.UIActivity;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.ViewHolder> {
    private List<Country> regions;
    RegionSelectListener listener;
    private Context context;
    private String selectedCode;
    /**
     * Stays null until setRegions meets an entry whose a() equals "us", ignoring case. Clicks on
     * slot 0 pass this object to the listener.
     */
    private Country usRegion = null;
    private Boolean premium;

    public RegionListAdapter(RegionSelectListener listener, Context context, String selectedCode, Boolean premium) {
        this.listener = listener;
        this.context = context;
        this.selectedCode = selectedCode;
        this.premium = premium;
    }

    /**
     * Returns false when there is no active network at all, so a click shows a message instead of
     * acting.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_region, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Relies on setRegions having run, since this is called only once getItemCount is above
        // zero.
        if (regions.get(position).a() != null) {
            final String code;

            // The first entry is the automatic choice and is shown as the US region
            code = position == 0 ? "us" : regions.get(position).a();

            holder.countryTitle.setText(CountryNames.getCountryName(code, context));
            if (code.isEmpty()) {
                holder.countryFlagImage.setImageResource(context.getResources().getIdentifier("drawable/" + code.toLowerCase(),
                        null, context.getPackageName()));
            } else {
                holder.countryFlagImage.setImageResource(context.getResources().getIdentifier("drawable/" + code.toLowerCase(),
                        null, context.getPackageName()));
            }

            // Example: with selectedCode "us", row 0 shows the check mark even without a
            // subscription. A row whose a() is "de" shows it only when selectedCode is "de" and
            // the user is subscribed.
            if (code.equals(selectedCode) && (PeriodLabels.isSubscribed() || position == 0)) {
                holder.selectedImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImage.setVisibility(View.GONE);
            }
        } else {
            holder.countryTitle.setText(R.string.auto_select);
        }

        // Without a subscription, every row except the first carries the premium badge.
        if (!PeriodLabels.isSubscribed() && position != 0) {
            holder.premiumImage.setVisibility(View.VISIBLE);
        } else {
            holder.premiumImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    if (PeriodLabels.isSubscribed() || position == 0) {
                        UIActivity.regionChanged = true;
                        listener.onRegionSelected(position == 0 ? usRegion : regions.get(position));
                        if (position != 0) {
                            holder.selectedImage.setVisibility(View.VISIBLE);
                        }
                        selectedCode = position == 0 ? "us" : regions.get(position).a();
                    } else {
                        context.startActivity(new Intent(context, SalesActivityNew.class));
                    }
                    // Rebinding all rows moves the check mark to the row matching the new
                    // selectedCode. This also runs after the sales screen has been opened.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.web_unavailable), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Example: input [de, us, fr] gives [placeholder, de, fr] with usRegion set to us, so
     * getItemCount is 3. If there are several "us" entries, the last one is kept.
     */
    public void setRegions(List<Country> regions) {
        // An empty placeholder takes the first slot; the US region is kept aside for it
        this.regions = new ArrayList<>();
        this.regions.add(new Country(""));
        for (int i = 0; i < regions.size(); i++) {
            if (!regions.get(i).a().equalsIgnoreCase("us")) {
                this.regions.add(regions.get(i));
            } else {
                usRegion = regions.get(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.regions != null ? this.regions.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.countryTitle)
        TextView countryTitle;
        @BindView(R.id.countryFlagImage)
        ImageView countryFlagImage;
        @BindView(R.id.premiumImage)
        ImageView premiumImage;
        @BindView(R.id.selectedImage)
        ImageView selectedImage;

        /**
         * ButterKnife.bind fills the fields through the generated binding, then findViewById
         * assigns them again using the same IDs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            countryTitle = itemView.findViewById(R.id.countryTitle);
            countryFlagImage = itemView.findViewById(R.id.countryFlagImage);
            premiumImage = itemView.findViewById(R.id.premiumImage);
            selectedImage = itemView.findViewById(R.id.selectedImage);
        }
    }

    /**
     * Receives the chosen Country on an allowed click, or usRegion for the first row.
     */
    public interface RegionSelectListener {
        void onRegionSelected(Country region);
    }
}
