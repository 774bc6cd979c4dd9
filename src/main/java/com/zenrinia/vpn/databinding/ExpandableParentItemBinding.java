/*
 * Binds expandable_parent_item, a ConstraintLayout row with two arrow ImageViews and a TextView,
 * to typed fields. The inflate overloads hand the new view to bind, which checks close_arrow,
 * country_name and up_arrow in that order. It throws on the first one that is absent, so a
 * returned binding has every field set, and the container field is the root itself.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ExpandableParentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeArrow;

  /**
   * Same object as rootView, because bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout countryItemParentContainer;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final ImageView upArrow;

  private ExpandableParentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeArrow, @NonNull ConstraintLayout countryItemParentContainer,
      @NonNull TextView countryName, @NonNull ImageView upArrow) {
    this.rootView = rootView;
    this.closeArrow = closeArrow;
    this.countryItemParentContainer = countryItemParentContainer;
    this.countryName = countryName;
    this.upArrow = upArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens through the
    // flag and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.expandable_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableParentItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.close_arrow;
      ImageView closeArrow = ViewBindings.findChildViewById(rootView, id);
      if (closeArrow == null) {
        break missingId;
      }

      // The root stands in as the container, so this step has no lookup and cannot break; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout countryItemParentContainer = (ConstraintLayout) rootView;

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.up_arrow;
      ImageView upArrow = ViewBindings.findChildViewById(rootView, id);
      if (upArrow == null) {
        break missingId;
      }

      return new ExpandableParentItemBinding((ConstraintLayout) rootView, closeArrow,
          countryItemParentContainer, countryName, upArrow);
    }
    // Example: with close_arrow and country_name present but up_arrow absent, id ends as
    // R.id.up_arrow, and only that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
