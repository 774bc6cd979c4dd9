/*
 * Binds the four row views of a RegionListAdapter.ViewHolder by resource ID when it is
 * constructed. unbind clears them again, so the holder stops referring to the row views.
 */
package com.zenrinia.vpn.newdesign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrinia.vpn.R;

public class RegionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RegionListAdapter.ViewHolder target;

    public RegionListAdapter$ViewHolder_ViewBinding(RegionListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the layout lacks that ID
        // or the view has a different type.
        target.countryTitle = Utils.findRequiredViewAsType(source, R.id.countryTitle, "field 'countryTitle'", TextView.class);
        target.countryFlagImage = Utils.findRequiredViewAsType(source, R.id.countryFlagImage, "field 'countryFlagImage'", ImageView.class);
        target.premiumImage = Utils.findRequiredViewAsType(source, R.id.premiumImage, "field 'premiumImage'", ImageView.class);
        target.selectedImage = Utils.findRequiredViewAsType(source, R.id.selectedImage, "field 'selectedImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegionListAdapter.ViewHolder target = this.target;
        // target is set to null before the fields are cleared, so a second unbind call returns
        // here and does nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.countryTitle = null;
        target.countryFlagImage = null;
        target.premiumImage = null;
        target.selectedImage = null;
    }
}
