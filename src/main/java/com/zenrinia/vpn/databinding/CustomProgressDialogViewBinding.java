/*
 * Binds custom_progress_dialog_view, a ConstraintLayout root holding a card, a progress bar, a
 * title text and an inner ConstraintLayout. inflate creates the tree and calls bind. bind takes
 * the root itself as cpBgView and looks up the other four children by ID, throwing a
 * NullPointerException that names the first one it cannot find.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class CustomProgressDialogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final CardView cpCardView;

  @NonNull
  public final ProgressBar cpPbar;

  @NonNull
  public final TextView cpTitle;

  @NonNull
  public final ConstraintLayout cpView;

  private CustomProgressDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cpBgView, @NonNull CardView cpCardView,
      @NonNull ProgressBar cpPbar, @NonNull TextView cpTitle,
      @NonNull ConstraintLayout cpView) {
    this.rootView = rootView;
    this.cpBgView = cpBgView;
    this.cpCardView = cpCardView;
    this.cpPbar = cpPbar;
    this.cpTitle = cpTitle;
    this.cpView = cpView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build layout params without attaching. The addView below
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static CustomProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressDialogViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Taken from the root by cast, not by lookup, so it is never reported missing. A root that
      // is not a ConstraintLayout fails here with a ClassCastException before any search.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      id = R.id.cpCardView;
      CardView cpCardView = ViewBindings.findChildViewById(rootView, id);
      if (cpCardView == null) {
        break missingId;
      }

      // The resource IDs cp_pbar and cp_view use snake case while their fields are cpPbar and
      // cpView, so search the layout by the ID names.
      id = R.id.cp_pbar;
      ProgressBar cpPbar = ViewBindings.findChildViewById(rootView, id);
      if (cpPbar == null) {
        break missingId;
      }

      id = R.id.cpTitle;
      TextView cpTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpTitle == null) {
        break missingId;
      }

      id = R.id.cp_view;
      ConstraintLayout cpView = ViewBindings.findChildViewById(rootView, id);
      if (cpView == null) {
        break missingId;
      }

      // cpBgView and rootView are the same object, so getRoot and cpBgView return one view.
      return new CustomProgressDialogViewBinding((ConstraintLayout) rootView, cpBgView, cpCardView,
          cpPbar, cpTitle, cpView);
    }
    // Produces the package:type/entry name of the ID that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
