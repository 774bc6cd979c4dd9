/*
 * Wraps the country list layout in a holder of typed view references: a tab bar, a ViewPager, a
 * subscribe card and several text and layout views. inflate builds the tree from the layout
 * resource, and bind resolves each view by ID in a fixed order. If any view is absent, bind throws
 * and names the missing ID instead of producing a holder with null fields. The root must be a
 * LinearLayoutCompat.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenrinia.vpn.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCountryListBinding implements ViewBinding {
/**
 * Root view, returned by getRoot and not exposed as a public field.
 */
@NonNull
private final LinearLayoutCompat rootView;

@NonNull
public final CardView cvSubscribe;

@NonNull
public final AppCompatImageView ivBack;

@NonNull
public final LinearLayoutCompat llBottomLayout;

@NonNull
public final LinearLayoutCompat llSubscribe;

@NonNull
public final LinearLayoutCompat llTabLayout;

@NonNull
public final TabLayout tabLayout;

@NonNull
public final AppCompatTextView tvServerMsg;

@NonNull
public final AppCompatTextView tvServerTitle;

@NonNull
public final AppCompatTextView tvSubscribe;

@NonNull
public final ViewPager viewPager;

/**
 * Reachable only from bind, which guarantees every argument is non-null.
 */
private ActivityCountryListBinding(@NonNull LinearLayoutCompat rootView,
    @NonNull CardView cvSubscribe, @NonNull AppCompatImageView ivBack,
    @NonNull LinearLayoutCompat llBottomLayout, @NonNull LinearLayoutCompat llSubscribe,
    @NonNull LinearLayoutCompat llTabLayout, @NonNull TabLayout tabLayout,
    @NonNull AppCompatTextView tvServerMsg, @NonNull AppCompatTextView tvServerTitle,
    @NonNull AppCompatTextView tvSubscribe, @NonNull ViewPager viewPager) {
  this.rootView = rootView;
  this.cvSubscribe = cvSubscribe;
  this.ivBack = ivBack;
  this.llBottomLayout = llBottomLayout;
  this.llSubscribe = llSubscribe;
  this.llTabLayout = llTabLayout;
  this.tabLayout = tabLayout;
  this.tvServerMsg = tvServerMsg;
  this.tvServerTitle = tvServerTitle;
  this.tvSubscribe = tvSubscribe;
  this.viewPager = viewPager;
}

@Override
@NonNull
public LinearLayoutCompat getRoot() {
  return rootView;
}

@NonNull
public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater) {
  // Produces a detached tree with no container-derived layout parameters.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent is used only to size layout parameters here. The tree is added to parent only when
  // attachToParent is true, and parent must then be non-null.
  View root = inflater.inflate(R.layout.activity_country_list, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityCountryListBinding bind(@NonNull View rootView) {
  // Records the ID being looked up so that the message after the block can name whichever one
  // failed.
  int id;
  // A missing view breaks straight to the exception code. Because lookups run top to bottom, a
  // layout lacking both tabLayout and viewPager reports only tabLayout.
  missingId: {
    id = R.id.cvSubscribe;
    CardView cvSubscribe = ViewBindings.findChildViewById(rootView, id);
    if (cvSubscribe == null) {
      break missingId;
    }

    id = R.id.ivBack;
    AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBack == null) {
      break missingId;
    }

    id = R.id.llBottomLayout;
    LinearLayoutCompat llBottomLayout = ViewBindings.findChildViewById(rootView, id);
    if (llBottomLayout == null) {
      break missingId;
    }

    id = R.id.llSubscribe;
    LinearLayoutCompat llSubscribe = ViewBindings.findChildViewById(rootView, id);
    if (llSubscribe == null) {
      break missingId;
    }

    id = R.id.llTabLayout;
    LinearLayoutCompat llTabLayout = ViewBindings.findChildViewById(rootView, id);
    if (llTabLayout == null) {
      break missingId;
    }

    id = R.id.tabLayout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout == null) {
      break missingId;
    }

    id = R.id.tvServerMsg;
    AppCompatTextView tvServerMsg = ViewBindings.findChildViewById(rootView, id);
    if (tvServerMsg == null) {
      break missingId;
    }

    id = R.id.tvServerTitle;
    AppCompatTextView tvServerTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvServerTitle == null) {
      break missingId;
    }

    id = R.id.tvSubscribe;
    AppCompatTextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
    if (tvSubscribe == null) {
      break missingId;
    }

    // The resource ID is view_pager while the field is viewPager, so an error for this view shows
    // the underscored name.
    id = R.id.view_pager;
    ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
    if (viewPager == null) {
      break missingId;
    }

    // The root is cast to LinearLayoutCompat, which throws ClassCastException if the layout's root
    // has another type.
    return new ActivityCountryListBinding((LinearLayoutCompat) rootView, cvSubscribe, ivBack,
        llBottomLayout, llSubscribe, llTabLayout, tabLayout, tvServerMsg, tvServerTitle, tvSubscribe,
        viewPager);
  }
  // Turns the numeric ID into its readable package:type/entry name for the error message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
