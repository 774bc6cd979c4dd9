/*
 * Binds the settings screen layout to typed fields so callers reach its sixteen child views
 * without looking each one up themselves. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated view straight to bind.
 * bind resolves every required id under the root in a fixed order. It builds the holder only if
 * each id is found, and otherwise throws, naming the first id it could not find. The fields are
 * final, so they keep pointing at the views found at bind time even if the tree changes later.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivArrowGetPremium;

  @NonNull
  public final AppCompatImageView ivBackArrow;

  /**
   * Unlike its sibling ll fields, this one is held only as a View, so any layout-specific method
   * needs a cast by the caller.
   */
  @NonNull
  public final View llAccountType;

  @NonNull
  public final LinearLayoutCompat llChangeLanguage;

  @NonNull
  public final LinearLayoutCompat llDeleteAccount;

  @NonNull
  public final LinearLayoutCompat llHelp;

  @NonNull
  public final LinearLayoutCompat llPrivacyPolicy;

  @NonNull
  public final LinearLayoutCompat llRate;

  @NonNull
  public final LinearLayoutCompat llShareApp;

  @NonNull
  public final LinearLayoutCompat llSpeedTest;

  @NonNull
  public final LinearLayoutCompat llTerms;

  @NonNull
  public final LinearLayoutCompat llUpgradeToPremium;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final AppCompatTextView tvGetPremium;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * Private, so bind is the only way to create a binding; it stores the references and checks
   * nothing, relying on bind having found every view.
   */
  private ActivitySettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivArrowGetPremium, @NonNull AppCompatImageView ivBackArrow,
      @NonNull View llAccountType, @NonNull LinearLayoutCompat llChangeLanguage,
      @NonNull LinearLayoutCompat llDeleteAccount, @NonNull LinearLayoutCompat llHelp,
      @NonNull LinearLayoutCompat llPrivacyPolicy, @NonNull LinearLayoutCompat llRate,
      @NonNull LinearLayoutCompat llShareApp, @NonNull LinearLayoutCompat llSpeedTest,
      @NonNull LinearLayoutCompat llTerms, @NonNull LinearLayoutCompat llUpgradeToPremium,
      @NonNull Spinner spinner, @NonNull AppCompatTextView tvGetPremium,
      @NonNull AppCompatTextView tvType, @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.ivArrowGetPremium = ivArrowGetPremium;
    this.ivBackArrow = ivBackArrow;
    this.llAccountType = llAccountType;
    this.llChangeLanguage = llChangeLanguage;
    this.llDeleteAccount = llDeleteAccount;
    this.llHelp = llHelp;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llRate = llRate;
    this.llShareApp = llShareApp;
    this.llSpeedTest = llSpeedTest;
    this.llTerms = llTerms;
    this.llUpgradeToPremium = llUpgradeToPremium;
    this.spinner = spinner;
    this.tvGetPremium = tvGetPremium;
    this.tvType = tvType;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because attaching
    // through the inflater would make it return the parent instead of the inflated root. The
    // parent only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException before any
      // view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the one that is missing.
    int id;
    // Each break leaves this block and falls through to the throw below; the only normal exit is
    // the return at its end.
    missingId: {
      id = R.id.ivArrowGetPremium;
      // findChildViewById searches the descendants of rootView, and its result is cast to the
      // declared type. A view that has this id but a different class therefore fails with
      // ClassCastException rather than with the missing-view error.
      AppCompatImageView ivArrowGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowGetPremium == null) {
        break missingId;
      }

      id = R.id.ivBackArrow;
      AppCompatImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.llAccountType;
      View llAccountType = ViewBindings.findChildViewById(rootView, id);
      if (llAccountType == null) {
        break missingId;
      }

      id = R.id.llChangeLanguage;
      LinearLayoutCompat llChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llChangeLanguage == null) {
        break missingId;
      }

      id = R.id.llDeleteAccount;
      LinearLayoutCompat llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayoutCompat llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.llPrivacyPolicy;
      LinearLayoutCompat llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.llRate;
      LinearLayoutCompat llRate = ViewBindings.findChildViewById(rootView, id);
      if (llRate == null) {
        break missingId;
      }

      id = R.id.llShareApp;
      LinearLayoutCompat llShareApp = ViewBindings.findChildViewById(rootView, id);
      if (llShareApp == null) {
        break missingId;
      }

      id = R.id.llSpeedTest;
      LinearLayoutCompat llSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedTest == null) {
        break missingId;
      }

      id = R.id.llTerms;
      LinearLayoutCompat llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.llUpgradeToPremium;
      LinearLayoutCompat llUpgradeToPremium = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeToPremium == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tvGetPremium;
      AppCompatTextView tvGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPremium == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayoutCompat; any other root makes this cast throw
      // ClassCastException, even after every lookup has succeeded.
      return new ActivitySettingsBinding((LinearLayoutCompat) rootView, ivArrowGetPremium,
          ivBackArrow, llAccountType, llChangeLanguage, llDeleteAccount, llHelp, llPrivacyPolicy,
          llRate, llShareApp, llSpeedTest, llTerms, llUpgradeToPremium, spinner, tvGetPremium,
          tvType, tvVersion);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, if only tvVersion is absent, id still holds R.id.tvVersion and the message ends in
    // id/tvVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
