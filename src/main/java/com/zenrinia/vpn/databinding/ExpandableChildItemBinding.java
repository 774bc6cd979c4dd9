/*
 * Binds expandable_child_item, a ConstraintLayout holding two TextViews, to typed fields. inflate
 * passes the new view to bind, which requires capital_name and state_name. It throws naming
 * whichever of the two it finds missing first, and it reuses the root as the container.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ExpandableChildItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView capitalName;

  /**
   * Holds the same object as rootView, because bind takes it from the root instead of searching
   * the children for it.
   */
  @NonNull
  public final ConstraintLayout countryItemChildContainer;

  @NonNull
  public final TextView stateName;

  private ExpandableChildItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView capitalName, @NonNull ConstraintLayout countryItemChildContainer,
      @NonNull TextView stateName) {
    this.rootView = rootView;
    this.capitalName = capitalName;
    this.countryItemChildContainer = countryItemChildContainer;
    this.stateName = stateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params while the view is inflated; adding to it happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableChildItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.capital_name;
      TextView capitalName = ViewBindings.findChildViewById(rootView, id);
      if (capitalName == null) {
        break missingId;
      }

      // No lookup and no null check: the container is the root itself, so it cannot be missing,
      // though a root of another type fails this cast.
      ConstraintLayout countryItemChildContainer = (ConstraintLayout) rootView;

      id = R.id.state_name;
      TextView stateName = ViewBindings.findChildViewById(rootView, id);
      if (stateName == null) {
        break missingId;
      }

      return new ExpandableChildItemBinding((ConstraintLayout) rootView, capitalName,
          countryItemChildContainer, stateName);
    }
    // Because the container step never breaks, id here is always either R.id.capital_name or
    // R.id.state_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
