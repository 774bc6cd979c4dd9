/*
 * Gives typed access to the views of the new_country_list_items resource. Both inflate overloads
 * inflate the layout and pass its root to bind. bind searches for ten children by id, throws
 * naming the first one absent, and otherwise builds the binding through the private constructor.
 * The root is kept as a plain View and also exposed as llRow without any cast, so the root may be
 * any View type.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class NewCountryListItemsBinding implements ViewBinding {
  /**
   * Same object as llRow; getRoot and llRow return one view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imgCountry;

  @NonNull
  public final AppCompatImageView imgSelectedCountry;

  @NonNull
  public final ImageView ivBasic;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final LinearLayoutCompat llFree;

  /**
   * Typed as View because bind assigns the root to it unchanged.
   */
  @NonNull
  public final View llRow;

  @NonNull
  public final TextView regionTitle;

  @NonNull
  public final TextView tvBasicServer;

  @NonNull
  public final TextView tvFree;

  /**
   * Only bind calls this, after all ten lookups succeed. Several parameters share a type, so the
   * order must match the call in bind.
   */
  private NewCountryListItemsBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull AppCompatImageView imgCountry, @NonNull AppCompatImageView imgSelectedCountry,
      @NonNull ImageView ivBasic, @NonNull ImageView ivDot, @NonNull ImageView ivFree,
      @NonNull LinearLayoutCompat llFree, @NonNull View llRow, @NonNull TextView regionTitle,
      @NonNull TextView tvBasicServer, @NonNull TextView tvFree) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgCountry = imgCountry;
    this.imgSelectedCountry = imgSelectedCountry;
    this.ivBasic = ivBasic;
    this.ivDot = ivDot;
    this.ivFree = ivFree;
    this.llFree = llFree;
    this.llRow = llRow;
    this.regionTitle = regionTitle;
    this.tvBasicServer = tvBasicServer;
    this.tvFree = tvFree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCountryListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCountryListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the parent only supplies layout params. The following step
    // attaches when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.new_country_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views go through the same checks as views bound directly.
    return bind(root);
  }

  @NonNull
  public static NewCountryListItemsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      // Setting id before each search leaves it holding the missing id when a break leaves the
      // block; searches run in field order, so the earliest missing view is the one named.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgCountry;
      AppCompatImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.imgSelectedCountry;
      AppCompatImageView imgSelectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedCountry == null) {
        break missingId;
      }

      id = R.id.ivBasic;
      ImageView ivBasic = ViewBindings.findChildViewById(rootView, id);
      if (ivBasic == null) {
        break missingId;
      }

      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivFree;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.llFree;
      LinearLayoutCompat llFree = ViewBindings.findChildViewById(rootView, id);
      if (llFree == null) {
        break missingId;
      }

      // The root is reused as llRow with no search and no cast.
      View llRow = rootView;

      // The id is region_title while the field is regionTitle, so renaming the id in the layout
      // requires changing this reference.
      id = R.id.region_title;
      TextView regionTitle = ViewBindings.findChildViewById(rootView, id);
      if (regionTitle == null) {
        break missingId;
      }

      id = R.id.tvBasicServer;
      TextView tvBasicServer = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicServer == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      return new NewCountryListItemsBinding(rootView, divider, imgCountry, imgSelectedCountry,
          ivBasic, ivDot, ivFree, llFree, llRow, regionTitle, tvBasicServer, tvFree);
    }
    // If, say, tvFree alone were absent, every earlier search would pass, id would be R.id.tvFree,
    // and the message would end with a name like <package>:id/tvFree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
