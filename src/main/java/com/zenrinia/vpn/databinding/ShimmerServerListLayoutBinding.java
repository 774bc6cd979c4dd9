/*
 * Binds the shimmer_server_list_layout view tree, rooted in a LinearLayoutCompat, to typed fields
 * for one image view and two text views. Both inflate overloads pass the new root to bind, which
 * resolves the three children once. If a child is absent, bind throws a NullPointerException
 * naming the first id it could not find.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ShimmerServerListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgSelectedCountry;

  @NonNull
  public final TextView regionTitle;

  @NonNull
  public final TextView tvBasicServer;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private ShimmerServerListLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imgSelectedCountry, @NonNull TextView regionTitle,
      @NonNull TextView tvBasicServer) {
    this.rootView = rootView;
    this.imgSelectedCountry = imgSelectedCountry;
    this.regionTitle = regionTitle;
    this.tvBasicServer = tvBasicServer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerServerListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerServerListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind needs. Any
    // attaching is done by addView below, and then parent must not be null.
    View root = inflater.inflate(R.layout.shimmer_server_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerServerListLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported below.
    int id;
    // Each failed lookup breaks out of here with id left at that view's id. For example, if
    // region_title is absent, imgSelectedCountry resolves, id becomes R.id.region_title, and the
    // message below names that id.
    missingId: {
      id = R.id.imgSelectedCountry;
      AppCompatImageView imgSelectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedCountry == null) {
        break missingId;
      }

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

      // The root is cast without a check, so a root that is not a LinearLayoutCompat throws
      // ClassCastException.
      return new ShimmerServerListLayoutBinding((LinearLayoutCompat) rootView, imgSelectedCountry,
          regionTitle, tvBasicServer);
    }
    // Only reached through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
