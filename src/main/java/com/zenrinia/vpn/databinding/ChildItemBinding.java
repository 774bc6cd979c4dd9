/*
 * Binds the child_item layout's views: a CircleImageView flag, text views for a server name and
 * two subtitles, select and arrow images, and an optional dot image. Callers get an instance from
 * inflate, which always calls bind, or from bind directly on an existing row view. bind checks the
 * required views in a fixed order and throws a NullPointerException naming the first missing one.
 * ivDot alone may end up null, and llSubHeader is the root itself rather than a child found by ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrowDown;

  /**
   * Nullable, unlike every other field, so code using this binding must null-check ivDot before
   * touching it.
   */
  @Nullable
  public final ImageView ivDot;

  @NonNull
  public final CircleImageView ivFlag;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final LinearLayout llSubHeader;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subTitleOne;

  @NonNull
  public final TextView tvServerName;

  /**
   * Only bind calls this. The nullable ivDot parameter is the only one that may legitimately
   * arrive as null.
   */
  private ChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivArrowDown, @Nullable ImageView ivDot,
      @NonNull CircleImageView ivFlag, @NonNull AppCompatImageView ivSelect,
      @NonNull LinearLayout llSubHeader, @NonNull TextView subTitle, @NonNull TextView subTitleOne,
      @NonNull TextView tvServerName) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.ivDot = ivDot;
    this.ivFlag = ivFlag;
    this.ivSelect = ivSelect;
    this.llSubHeader = llSubHeader;
    this.subTitle = subTitle;
    this.subTitleOne = subTitleOne;
    this.tvServerName = tvServerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the row proper layout params.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.ivArrowDown;
      AppCompatImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      ImageView ivDot = ViewBindings.findChildViewById(rootView, R.id.ivDot);

      // The ivDot lookup above neither sets id nor breaks, so its absence is never reported. Up to
      // this assignment, id still holds ivArrowDown.
      id = R.id.ivFlag;
      CircleImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Cast, not searched, so llSubHeader and rootView are the same LinearLayout. A root of
      // another type throws a ClassCastException here, ahead of the remaining lookups.
      LinearLayout llSubHeader = (LinearLayout) rootView;

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subTitleOne;
      TextView subTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (subTitleOne == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      // Reached only when the six required lookups succeeded. ivDot is passed on whether or not it
      // was found.
      return new ChildItemBinding((LinearLayout) rootView, ivArrowDown, ivDot, ivFlag, ivSelect,
          llSubHeader, subTitle, subTitleOne, tvServerName);
    }
    // Converts the failed ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
