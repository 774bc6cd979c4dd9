/*
 * Wraps the app_bar_main layout so callers get its app bar, toolbar, menu and rate buttons,
 * premium rows and title text as typed fields instead of repeated lookups. An instance comes only
 * from inflate or bind. Both inflate overloads build the view tree and then hand it to bind, which
 * resolves each child by ID, stops at the first one not found, and otherwise passes all of them to
 * the private constructor. Once construction succeeds, every field is final and non-null, and
 * getRoot returns the ConstraintLayout under which they were found.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarMainBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It comes from a cast in bind, so a layout whose root
   * is not a ConstraintLayout fails there with a ClassCastException rather than later.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout btnMenuIcon;

  @NonNull
  public final LinearLayout btnRate;

  @NonNull
  public final ImageView imgLeftIcon;

  @NonNull
  public final ImageView ivRate;

  @NonNull
  public final LinearLayout llAlreadyPremium;

  @NonNull
  public final LinearLayout llGoPremium;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvGoPremium;

  @NonNull
  public final AppCompatTextView tvGoPremiumSubTitle;

  @NonNull
  public final TextView tvVPN;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments can
   * be null here.
   */
  private AppBarMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull LinearLayout btnMenuIcon, @NonNull LinearLayout btnRate,
      @NonNull ImageView imgLeftIcon, @NonNull ImageView ivRate,
      @NonNull LinearLayout llAlreadyPremium, @NonNull LinearLayout llGoPremium,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvGoPremium,
      @NonNull AppCompatTextView tvGoPremiumSubTitle, @NonNull TextView tvVPN) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnMenuIcon = btnMenuIcon;
    this.btnRate = btnRate;
    this.imgLeftIcon = imgLeftIcon;
    this.ivRate = ivRate;
    this.llAlreadyPremium = llAlreadyPremium;
    this.llGoPremium = llGoPremium;
    this.toolbar = toolbar;
    this.tvGoPremium = tvGoPremium;
    this.tvGoPremiumSubTitle = tvGoPremiumSubTitle;
    this.tvVPN = tvVPN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is left to the explicit addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Each step sets id before it searches, so when a break leaves the block, id still holds the
    // ID that was not found. For example, if btnRate and toolbar were both absent, the walk stops
    // at btnRate and the message names only that one.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btnMenuIcon;
      LinearLayout btnMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuIcon == null) {
        break missingId;
      }

      id = R.id.btnRate;
      LinearLayout btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.imgLeftIcon;
      ImageView imgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivRate;
      ImageView ivRate = ViewBindings.findChildViewById(rootView, id);
      if (ivRate == null) {
        break missingId;
      }

      id = R.id.llAlreadyPremium;
      LinearLayout llAlreadyPremium = ViewBindings.findChildViewById(rootView, id);
      if (llAlreadyPremium == null) {
        break missingId;
      }

      id = R.id.llGoPremium;
      LinearLayout llGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (llGoPremium == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGoPremium;
      AppCompatTextView tvGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPremium == null) {
        break missingId;
      }

      id = R.id.tvGoPremiumSubTitle;
      AppCompatTextView tvGoPremiumSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPremiumSubTitle == null) {
        break missingId;
      }

      id = R.id.tvVPN;
      TextView tvVPN = ViewBindings.findChildViewById(rootView, id);
      if (tvVPN == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. The root is stored as-is, so getRoot
      // hands back the same view that was passed to bind.
      return new AppBarMainBinding((ConstraintLayout) rootView, appbarLayout, btnMenuIcon, btnRate,
          imgLeftIcon, ivRate, llAlreadyPremium, llGoPremium, toolbar, tvGoPremium,
          tvGoPremiumSubTitle, tvVPN);
    }
    // Turns the numeric ID into its full package:type/entry resource name so the exception message
    // tells which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
