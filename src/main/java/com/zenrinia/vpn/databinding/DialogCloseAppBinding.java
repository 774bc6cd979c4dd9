/*
 * Binds the dialog_close_app layout, with a CardView root and four AppCompatTextViews, to typed
 * fields. Both inflate overloads end in bind, which looks up each text view by ID in a fixed
 * order. It either returns a binding with every field set or throws a NullPointerException naming
 * the first absent view, so no instance ever carries a null field.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class DialogCloseAppBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOkay;

  @NonNull
  public final AppCompatTextView tvSubTitleReset;

  @NonNull
  public final AppCompatTextView tvTitleReset;

  private DialogCloseAppBinding(@NonNull CardView rootView, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvOkay, @NonNull AppCompatTextView tvSubTitleReset,
      @NonNull AppCompatTextView tvTitleReset) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvOkay = tvOkay;
    this.tvSubTitleReset = tvSubTitleReset;
    this.tvTitleReset = tvTitleReset;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation without being attached; attaching happens
    // only through the flag, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_close_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseAppBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Any break jumps past the constructor call to the throw below, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOkay;
      AppCompatTextView tvOkay = ViewBindings.findChildViewById(rootView, id);
      if (tvOkay == null) {
        break missingId;
      }

      id = R.id.tvSubTitleReset;
      AppCompatTextView tvSubTitleReset = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleReset == null) {
        break missingId;
      }

      id = R.id.tvTitleReset;
      AppCompatTextView tvTitleReset = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReset == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views; the cast requires the root to be a
      // CardView, otherwise a ClassCastException is raised.
      return new DialogCloseAppBinding((CardView) rootView, tvCancel, tvOkay, tvSubTitleReset,
          tvTitleReset);
    }
    // Example: if tvCancel exists but tvOkay does not, the block breaks with id equal to
    // R.id.tvOkay, and the message ends with that resource's full name, of the form
    // package:id/tvOkay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
