/*
 * Holds typed references to the views of the benefits screen layout so that callers reach them
 * without repeated lookups. The two inflate overloads turn the layout resource into a view tree
 * and pass it to bind. bind looks up each required view by ID and either builds the holder or
 * throws an exception that names the first ID it could not find. Every field is set once in the
 * private constructor and never reassigned, so a holder always matches the single tree it was
 * bound to. The root of that tree must be a LinearLayoutCompat, because bind casts it.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ActivityBenefitsBinding implements ViewBinding {
/**
 * Root of the bound tree, kept private and exposed through getRoot to meet the ViewBinding
 * contract.
 */
@NonNull
private final LinearLayoutCompat rootView;

@NonNull
public final AppCompatImageView ivBack;

@NonNull
public final AppCompatImageView ivKey;

@NonNull
public final LinearLayoutCompat llArcView;

@NonNull
public final CardView llButtonPremium;

@NonNull
public final LinearLayoutCompat llContainer;

@NonNull
public final LinearLayoutCompat llGetPremiumServer;

/**
 * Refers to the same object as rootView, because bind fills it by casting the root rather than by
 * looking up an ID.
 */
@NonNull
public final LinearLayoutCompat llMainLayout;

@NonNull
public final RecyclerView rvBenefitList;

@NonNull
public final AppCompatTextView tvBenefitOf;

@NonNull
public final AppCompatTextView tvGetPremiumBtn;

@NonNull
public final AppCompatTextView tvPremium;

@NonNull
public final AppCompatTextView tvPremiumBg;

@NonNull
public final AppCompatTextView tvPremiumMessage;

@NonNull
public final AppCompatTextView tvPurchasePlan;

@NonNull
public final AppCompatTextView tvVpnSuper;

@NonNull
public final AppCompatTextView tvYouPremiumUser;

/**
 * Private, so instances come only from bind, which has already rejected every null view before
 * calling this.
 */
private ActivityBenefitsBinding(@NonNull LinearLayoutCompat rootView,
    @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivKey,
    @NonNull LinearLayoutCompat llArcView, @NonNull CardView llButtonPremium,
    @NonNull LinearLayoutCompat llContainer, @NonNull LinearLayoutCompat llGetPremiumServer,
    @NonNull LinearLayoutCompat llMainLayout, @NonNull RecyclerView rvBenefitList,
    @NonNull AppCompatTextView tvBenefitOf, @NonNull AppCompatTextView tvGetPremiumBtn,
    @NonNull AppCompatTextView tvPremium, @NonNull AppCompatTextView tvPremiumBg,
    @NonNull AppCompatTextView tvPremiumMessage, @NonNull AppCompatTextView tvPurchasePlan,
    @NonNull AppCompatTextView tvVpnSuper, @NonNull AppCompatTextView tvYouPremiumUser) {
  this.rootView = rootView;
  this.ivBack = ivBack;
  this.ivKey = ivKey;
  this.llArcView = llArcView;
  this.llButtonPremium = llButtonPremium;
  this.llContainer = llContainer;
  this.llGetPremiumServer = llGetPremiumServer;
  this.llMainLayout = llMainLayout;
  this.rvBenefitList = rvBenefitList;
  this.tvBenefitOf = tvBenefitOf;
  this.tvGetPremiumBtn = tvGetPremiumBtn;
  this.tvPremium = tvPremium;
  this.tvPremiumBg = tvPremiumBg;
  this.tvPremiumMessage = tvPremiumMessage;
  this.tvPurchasePlan = tvPurchasePlan;
  this.tvVpnSuper = tvVpnSuper;
  this.tvYouPremiumUser = tvYouPremiumUser;
}

@Override
@NonNull
public LinearLayoutCompat getRoot() {
  // Returns the narrowed LinearLayoutCompat type in place of the plain View declared by
  // ViewBinding, so callers need no cast.
  return rootView;
}

@NonNull
public static ActivityBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
  // With no parent, the inflated root gets no layout parameters from a container and is attached
  // nowhere.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityBenefitsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent while forcing attachToRoot to false lets the inflater build layout parameters
  // suited to parent, and any attach happens just below instead. parent must be non-null whenever
  // attachToParent is true, or addView is called on null.
  View root = inflater.inflate(R.layout.activity_benefits, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityBenefitsBinding bind(@NonNull View rootView) {
  // Declared outside the labelled block so that after any break it still holds the ID whose lookup
  // failed, and the error message can name it.
  int id;
  // Each step sets id first and breaks out on null, and the steps run in field order, so only the
  // first absent view is reported and later ones are never searched. For example, if ivBack and
  // ivKey are found but llArcView is not, id is left at R.id.llArcView and the exception names
  // that entry.
  missingId: {
    id = R.id.ivBack;
    AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBack == null) {
      break missingId;
    }

    id = R.id.ivKey;
    AppCompatImageView ivKey = ViewBindings.findChildViewById(rootView, id);
    if (ivKey == null) {
      break missingId;
    }

    id = R.id.llArcView;
    LinearLayoutCompat llArcView = ViewBindings.findChildViewById(rootView, id);
    if (llArcView == null) {
      break missingId;
    }

    id = R.id.llButtonPremium;
    CardView llButtonPremium = ViewBindings.findChildViewById(rootView, id);
    if (llButtonPremium == null) {
      break missingId;
    }

    id = R.id.llContainer;
    LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
    if (llContainer == null) {
      break missingId;
    }

    id = R.id.llGetPremiumServer;
    LinearLayoutCompat llGetPremiumServer = ViewBindings.findChildViewById(rootView, id);
    if (llGetPremiumServer == null) {
      break missingId;
    }

    // The main layout is the root itself, so no lookup or null check is needed here. The cast
    // throws ClassCastException if the root is some other type.
    LinearLayoutCompat llMainLayout = (LinearLayoutCompat) rootView;

    id = R.id.rvBenefitList;
    RecyclerView rvBenefitList = ViewBindings.findChildViewById(rootView, id);
    if (rvBenefitList == null) {
      break missingId;
    }

    id = R.id.tvBenefitOf;
    AppCompatTextView tvBenefitOf = ViewBindings.findChildViewById(rootView, id);
    if (tvBenefitOf == null) {
      break missingId;
    }

    id = R.id.tvGetPremiumBtn;
    AppCompatTextView tvGetPremiumBtn = ViewBindings.findChildViewById(rootView, id);
    if (tvGetPremiumBtn == null) {
      break missingId;
    }

    id = R.id.tvPremium;
    AppCompatTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
    if (tvPremium == null) {
      break missingId;
    }

    id = R.id.tvPremiumBg;
    AppCompatTextView tvPremiumBg = ViewBindings.findChildViewById(rootView, id);
    if (tvPremiumBg == null) {
      break missingId;
    }

    id = R.id.tvPremiumMessage;
    AppCompatTextView tvPremiumMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvPremiumMessage == null) {
      break missingId;
    }

    id = R.id.tvPurchasePlan;
    AppCompatTextView tvPurchasePlan = ViewBindings.findChildViewById(rootView, id);
    if (tvPurchasePlan == null) {
      break missingId;
    }

    id = R.id.tvVpnSuper;
    AppCompatTextView tvVpnSuper = ViewBindings.findChildViewById(rootView, id);
    if (tvVpnSuper == null) {
      break missingId;
    }

    id = R.id.tvYouPremiumUser;
    AppCompatTextView tvYouPremiumUser = ViewBindings.findChildViewById(rootView, id);
    if (tvYouPremiumUser == null) {
      break missingId;
    }

    // Reached only when every lookup succeeded, so each argument passed here is non-null.
    return new ActivityBenefitsBinding((LinearLayoutCompat) rootView, ivBack, ivKey, llArcView,
        llButtonPremium, llContainer, llGetPremiumServer, llMainLayout, rvBenefitList, tvBenefitOf,
        tvGetPremiumBtn, tvPremium, tvPremiumBg, tvPremiumMessage, tvPurchasePlan, tvVpnSuper,
        tvYouPremiumUser);
  }
  // getResourceName returns the full package:type/entry name, so the message points at the exact
  // ID in the layout.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
