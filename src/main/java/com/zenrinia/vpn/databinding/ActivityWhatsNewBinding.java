/*
 * Binds the what's-new layout: a card, a continue row and a description text under a
 * LinearLayoutCompat root. bind finds the three in order and builds the holder, or throws naming
 * the first view it could not find. Both inflate overloads go through bind too, so every path
 * checks the same ids.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;
import com.google.android.material.card.MaterialCardView;

public final class ActivityWhatsNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final MaterialCardView cvContinue;

    @NonNull
    public final LinearLayoutCompat llContinueBtn;

    @NonNull
    public final AppCompatTextView tvDescription;

    private ActivityWhatsNewBinding(@NonNull LinearLayoutCompat rootView,
                                    @NonNull MaterialCardView cvContinue, @NonNull LinearLayoutCompat llContinueBtn,
                                    @NonNull AppCompatTextView tvDescription) {
        this.rootView = rootView;
        this.cvContinue = cvContinue;
        this.llContinueBtn = llContinueBtn;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWhatsNewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so the error names the one that is missing.
        int id;
        // Breaking out of this block skips the return and lands on the throw, with id left at the
        // lookup that failed.
        missingId: {
            id = R.id.cvContinue;
            // If cvContinue exists but llContinueBtn does not, this lookup passes, the next one
            // breaks, and the error names llContinueBtn.
            MaterialCardView cvContinue = ViewBindings.findChildViewById(rootView, id);
            if (cvContinue == null) {
                break missingId;
            }

            id = R.id.llContinueBtn;
            LinearLayoutCompat llContinueBtn = ViewBindings.findChildViewById(rootView, id);
            if (llContinueBtn == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            // A root that is not a LinearLayoutCompat throws ClassCastException here instead of
            // the missing-view error.
            return new ActivityWhatsNewBinding((LinearLayoutCompat) rootView, cvContinue,
                    llContinueBtn, tvDescription);
        }
        // Converts the numeric id to its package:id/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
