/*
 * Binds closed_dialog_layout, a CardView holding cancel and OK text buttons, title, subtitle and
 * loading texts, and a TemplateView. inflate builds the tree from the layout resource and passes
 * it to bind. bind resolves the six children in a fixed order and either throws a
 * NullPointerException naming the first missing one or returns an instance whose fields all point
 * into that tree.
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
import com.zenrinia.vpn.ads.TemplateView;

public final class ClosedDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public final AppCompatTextView tvSubTitleReset;

  @NonNull
  public final AppCompatTextView tvTitleReset;

  /**
   * Private, so every instance has passed bind's checks and all six child fields are non-null.
   */
  private ClosedDialogLayoutBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnOk,
      @NonNull TemplateView myTemplate, @NonNull AppCompatTextView tvLoading,
      @NonNull AppCompatTextView tvSubTitleReset, @NonNull AppCompatTextView tvTitleReset) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.myTemplate = myTemplate;
    this.tvLoading = tvLoading;
    this.tvSubTitleReset = tvSubTitleReset;
    this.tvTitleReset = tvTitleReset;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. addView below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.closed_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup so that a break leaves the failing ID in place. If btnOk
    // and tvLoading were both absent, the message would name btnOk, the earlier one.
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The resource ID is my_template while the field is myTemplate, so this is the name to
      // search for in the layout XML.
      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      AppCompatTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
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

      // The root must be a CardView for this cast to succeed. getRoot then returns that same view.
      return new ClosedDialogLayoutBinding((CardView) rootView, btnCancel, btnOk, myTemplate,
          tvLoading, tvSubTitleReset, tvTitleReset);
    }
    // Resolves the numeric ID to its package:type/entry resource name so the thrown message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
