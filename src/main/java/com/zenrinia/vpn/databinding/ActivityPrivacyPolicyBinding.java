/*
 * Gives typed access to the four views of the activity_privacy_policy layout, rooted in a
 * RelativeLayout. inflate builds the tree and forwards its root to bind, which looks up each view
 * by id and constructs the binding only when all four exist; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llMainPrivacyPolicy;

  @NonNull
  public final ProgressBar pbPrivacyPolicy;

  @NonNull
  public final WebView webView;

  /**
   * Called only from bind, with views already checked for null.
   */
  private ActivityPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull LinearLayout llMainPrivacyPolicy,
      @NonNull ProgressBar pbPrivacyPolicy, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.llMainPrivacyPolicy = llMainPrivacyPolicy;
    this.pbPrivacyPolicy = pbPrivacyPolicy;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * after inflating without attaching.
   */
  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; the cast below runs only after all four lookups succeed.
   */
  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_main_privacy_policy;
      LinearLayout llMainPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llMainPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.pbPrivacyPolicy;
      ProgressBar pbPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (pbPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when imgClose, llMainPrivacyPolicy, pbPrivacyPolicy and webView were all
      // found.
      return new ActivityPrivacyPolicyBinding((RelativeLayout) rootView, imgClose,
          llMainPrivacyPolicy, pbPrivacyPolicy, webView);
    }
    // A break leaves id set to the first absent view, so only that one is named even if later ones
    // are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
