/*
 * Binds activity_login's sixteen child views to public final fields in one pass. The constructor
 * is private, so the static inflate and bind methods are the only way to get an instance. inflate
 * always goes through bind, so both paths apply the same checks: every listed id must exist below
 * the root with the declared view class, or no binding is made.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import com.google.android.material.card.MaterialCardView;

import com.zenrinia.vpn.R;

/**
 * Binds the views of R.layout.activity_login, whose root must be a LinearLayoutCompat.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose return type is narrowed from View to
   * LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each field is assigned once in the constructor from a lookup that bind has already
   * null-checked, which is what makes the NonNull annotations hold.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClosed;

  @NonNull
  public final AppCompatTextView tvLoginTitle;

  @NonNull
  public final LinearLayoutCompat llLoginTex;

  @NonNull
  public final MaterialCardView cvEmail;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final MaterialCardView cvPassword;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  @NonNull
  public final AppCompatCheckBox cbTerms;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final CircularProgressButton btnLogin;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerms;

  /**
   * Arguments are positional, so their order must match the call at the end of bind; swapping two
   * of the same type, such as etEmail and etPassword, would compile but bind the wrong views.
   */
  private ActivityLoginBinding(@NonNull LinearLayoutCompat rootView, @NonNull ScrollView scrollView, @NonNull LinearLayoutCompat llMain, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClosed, @NonNull AppCompatTextView tvLoginTitle, @NonNull LinearLayoutCompat llLoginTex, @NonNull MaterialCardView cvEmail, @NonNull AppCompatEditText etEmail, @NonNull MaterialCardView cvPassword, @NonNull AppCompatEditText etPassword, @NonNull AppCompatTextView tvForgotPassword, @NonNull AppCompatCheckBox cbTerms, @NonNull AppCompatTextView tvText, @NonNull CircularProgressButton btnLogin, @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerms) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.llMain = llMain;
    this.ivBack = ivBack;
    this.ivClosed = ivClosed;
    this.tvLoginTitle = tvLoginTitle;
    this.llLoginTex = llLoginTex;
    this.cvEmail = cvEmail;
    this.etEmail = etEmail;
    this.cvPassword = cvPassword;
    this.etPassword = etPassword;
    this.tvForgotPassword = tvForgotPassword;
    this.cbTerms = cbTerms;
    this.tvText = tvText;
    this.btnLogin = btnLogin;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the view is attached nowhere.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout's root
    // rather than the parent; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup breaks out it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.scrollView;
      // Each lookup returns null when nothing below rootView matches; a match of the wrong class
      // throws ClassCastException on assignment instead of breaking out.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayoutCompat llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClosed;
      AppCompatImageView ivClosed = ViewBindings.findChildViewById(rootView, id);
      if (ivClosed == null) {
        break missingId;
      }

      id = R.id.tvLoginTitle;
      AppCompatTextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.llLoginTex;
      LinearLayoutCompat llLoginTex = ViewBindings.findChildViewById(rootView, id);
      if (llLoginTex == null) {
        break missingId;
      }

      id = R.id.cvEmail;
      MaterialCardView cvEmail = ViewBindings.findChildViewById(rootView, id);
      if (cvEmail == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.cvPassword;
      MaterialCardView cvPassword = ViewBindings.findChildViewById(rootView, id);
      if (cvPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      AppCompatTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      AppCompatCheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      CircularProgressButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded in order.
      return new ActivityLoginBinding((LinearLayoutCompat) rootView, scrollView, llMain, ivBack, ivClosed, tvLoginTitle, llLoginTex, cvEmail, etEmail, cvPassword, etPassword, tvForgotPassword, cbTerms, tvText, btnLogin, tvPrivacy, tvTerms);
    }
    // If, say, cvEmail is missing, the first six lookups succeed, id still holds R.id.cvEmail, and
    // getResourceName gives its full name in package:type/entry form, here ending in id/cvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
