/*
 * Wraps the views of the item_parent layout so callers reach them through typed fields instead of
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up every required child by id, stops at the first one that is absent and throws, and
 * otherwise passes them all to the private constructor. The root itself doubles as llHeader, so
 * the layout's top element must be a LinearLayout. Every field is final and set once, so a binding
 * always describes the one view tree it was built from.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemParentBinding implements ViewBinding {
  /**
   * Also stored in llHeader; bind uses the same inflated root for both, so the two fields name one
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivArrowDown;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final CircleImageView ivFlag;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final AppCompatImageView ivRadio;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayoutCompat llPremium;

  @NonNull
  public final AppCompatTextView tvCountryName;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final TextView tvStreaming;

  @NonNull
  public final TextView tvTotalServer;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the arguments is null.
   */
  private ItemParentBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivArrowDown, @NonNull ImageView ivDot,
      @NonNull CircleImageView ivFlag, @NonNull ImageView ivPremium,
      @NonNull AppCompatImageView ivRadio, @NonNull LinearLayout llHeader,
      @NonNull LinearLayoutCompat llPremium, @NonNull AppCompatTextView tvCountryName,
      @NonNull TextView tvPremium, @NonNull TextView tvStreaming, @NonNull TextView tvTotalServer) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivArrowDown = ivArrowDown;
    this.ivDot = ivDot;
    this.ivFlag = ivFlag;
    this.ivPremium = ivPremium;
    this.ivRadio = ivRadio;
    this.llHeader = llHeader;
    this.llPremium = llPremium;
    this.tvCountryName = tvCountryName;
    this.tvPremium = tvPremium;
    this.tvStreaming = tvStreaming;
    this.tvTotalServer = tvTotalServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive layout params from
    // it while the view stays detached; attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_parent, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated root goes through the same checks as a view handed straight to bind.
    return bind(root);
  }

  @NonNull
  public static ItemParentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found; lookups run in field order, so the first absent view is the one reported.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivArrowDown;
      AppCompatImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      CircleImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivPremium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.ivRadio;
      AppCompatImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      // llHeader needs no lookup because it is the root itself, and the cast fails with
      // ClassCastException if the layout's top element is not a LinearLayout.
      LinearLayout llHeader = (LinearLayout) rootView;

      id = R.id.llPremium;
      LinearLayoutCompat llPremium = ViewBindings.findChildViewById(rootView, id);
      if (llPremium == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      AppCompatTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tvStreaming;
      TextView tvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (tvStreaming == null) {
        break missingId;
      }

      id = R.id.tvTotalServer;
      TextView tvTotalServer = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalServer == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups returned a view.
      return new ItemParentBinding((LinearLayout) rootView, divider, ivArrowDown, ivDot, ivFlag,
          ivPremium, ivRadio, llHeader, llPremium, tvCountryName, tvPremium, tvStreaming,
          tvTotalServer);
    }
    // For example, if the layout lacked ivDot, id would hold R.id.ivDot when the block exits,
    // getResourceName would return a name of the form <package>:id/ivDot, and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
