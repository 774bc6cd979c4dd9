/*
 * Binds the verification layout: six views found under the CoordinatorLayout root, plus an
 * included bottom section that gets its own nested binding. bind looks up each id in turn, builds
 * the nested binding as soon as its root view is found, and stops at the first id that is missing,
 * throwing with its resource name. Once every view is found, it builds the holder, and callers
 * reach the views through its final fields or getRoot.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.zenrinia.vpn.R;

public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a view, built in bind from the view found under
   * R.id.bottomLayout.
   */
  @NonNull
  public final BottomSheetVerifyBinding bottomLayout;

  @NonNull
  public final CircularProgressButton btnGoEmail;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvAlreadyVerify;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvResend;

  private ActivityVerificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetVerifyBinding bottomLayout, @NonNull CircularProgressButton btnGoEmail,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView tvAlreadyVerify,
      @NonNull AppCompatTextView tvEdit, @NonNull AppCompatTextView tvEmail,
      @NonNull AppCompatTextView tvResend) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnGoEmail = btnGoEmail;
    this.ivBack = ivBack;
    this.tvAlreadyVerify = tvAlreadyVerify;
    this.tvEdit = tvEdit;
    this.tvEmail = tvEmail;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      // Looked up as a plain View because it serves only as the root handed to the nested binding.
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind propagates before
      // the views below are checked, even if some of them are also absent.
      BottomSheetVerifyBinding binding_bottomLayout = BottomSheetVerifyBinding.bind(bottomLayout);

      id = R.id.btnGoEmail;
      // Found anywhere in rootView's subtree and typed as the library's CircularProgressButton; a
      // view with this id but another class fails with ClassCastException.
      CircularProgressButton btnGoEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnGoEmail == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvAlreadyVerify;
      AppCompatTextView tvAlreadyVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyVerify == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvResend;
      AppCompatTextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      // Passes the nested binding, not the bottomLayout view, and casts the root, which must be a
      // CoordinatorLayout.
      return new ActivityVerificationBinding((CoordinatorLayout) rootView, binding_bottomLayout,
          btnGoEmail, ivBack, tvAlreadyVerify, tvEdit, tvEmail, tvResend);
    }
    // id still holds the lookup that failed; for example, a missing tvResend yields a message
    // ending in id/tvResend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
