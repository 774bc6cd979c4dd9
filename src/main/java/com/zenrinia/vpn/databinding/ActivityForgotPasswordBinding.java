/*
 * Inflates or wraps R.layout.activity_forgot_password and exposes its child views as non-null
 * fields. inflate always ends in bind, and bind is the only caller of the private constructor, so
 * a binding exists only once every view has been found with its expected class.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import com.google.android.material.card.MaterialCardView;

import com.zenrinia.vpn.R;

/**
 * Binds the views of R.layout.activity_forgot_password, whose root must be a LinearLayoutCompat.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final MaterialCardView cvEmailForgot;

  @NonNull
  public final AppCompatEditText edtEmail;

  @NonNull
  public final CircularProgressButton btnSend;

  private ActivityForgotPasswordBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView ivBack, @NonNull MaterialCardView cvEmailForgot, @NonNull AppCompatEditText edtEmail, @NonNull CircularProgressButton btnSend) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.cvEmailForgot = cvEmailForgot;
    this.edtEmail = edtEmail;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to build the root's layout params; attaching is done
   * by hand afterwards, and attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      // Searches below rootView, not rootView itself; a view found with this id but of another
      // class fails the assignment with ClassCastException instead of breaking out.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.cvEmailForgot;
      MaterialCardView cvEmailForgot = ViewBindings.findChildViewById(rootView, id);
      if (cvEmailForgot == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      AppCompatEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.btnSend;
      CircularProgressButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      return new ActivityForgotPasswordBinding((LinearLayoutCompat) rootView, ivBack, cvEmailForgot, edtEmail, btnSend);
    }
    // For example, a layout without edtEmail gets here after ivBack and cvEmailForgot were found,
    // and the message ends in the resource name of R.id.edtEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
