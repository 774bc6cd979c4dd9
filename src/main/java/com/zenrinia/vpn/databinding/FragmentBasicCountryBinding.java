/*
 * Binds the fragment_basic_country layout, whose root must be a LinearLayoutCompat, to typed
 * fields for a search EditText, image views, a regions RecyclerView, a ShimmerFrameLayout and text
 * views. The inflate overloads pass the new view to bind, which searches fourteen child IDs in a
 * fixed sequence. Thirteen are required. ivArrowDown alone may be missing and is then stored as
 * null. The first required view found absent ends binding with a NullPointerException that names
 * its resource, so no partly filled binding is returned.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentBasicCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as plain View, as is llDefaultCountry, so callers get View methods only unless they
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText edtSearchServer;

  @NonNull
  public final CircleImageView imgCountry;

  @NonNull
  public final AppCompatImageView imgSelectedCountry;

  /**
   * Unlike every other field, this one may be null; callers must check it before use because bind
   * does not require the view to exist.
   */
  @Nullable
  public final AppCompatImageView ivArrowDown;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final View llDefaultCountry;

  @NonNull
  public final LinearLayoutCompat llFree;

  @NonNull
  public final RecyclerView regionsRecyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tvDefaultCountry;

  @NonNull
  public final TextView tvDefaultServer;

  @NonNull
  public final TextView tvFree;

  private FragmentBasicCountryBinding(@NonNull LinearLayoutCompat rootView, @NonNull View divider,
      @NonNull AppCompatEditText edtSearchServer, @NonNull CircleImageView imgCountry,
      @NonNull AppCompatImageView imgSelectedCountry, @Nullable AppCompatImageView ivArrowDown,
      @NonNull ImageView ivDot, @NonNull ImageView ivFree, @NonNull View llDefaultCountry,
      @NonNull LinearLayoutCompat llFree, @NonNull RecyclerView regionsRecyclerView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView tvDefaultCountry,
      @NonNull TextView tvDefaultServer, @NonNull TextView tvFree) {
    this.rootView = rootView;
    this.divider = divider;
    this.edtSearchServer = edtSearchServer;
    this.imgCountry = imgCountry;
    this.imgSelectedCountry = imgSelectedCountry;
    this.ivArrowDown = ivArrowDown;
    this.ivDot = ivDot;
    this.ivFree = ivFree;
    this.llDefaultCountry = llDefaultCountry;
    this.llFree = llFree;
    this.regionsRecyclerView = regionsRecyclerView;
    this.shimmerLayout = shimmerLayout;
    this.tvDefaultCountry = tvDefaultCountry;
    this.tvDefaultServer = tvDefaultServer;
    this.tvFree = tvFree;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the root but does not receive it here; attachToParent true
    // requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_basic_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicCountryBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // A break anywhere in this block skips the constructor and falls to the throw, with id still
    // set to the failed lookup's ID.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edtSearchServer;
      AppCompatEditText edtSearchServer = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchServer == null) {
        break missingId;
      }

      id = R.id.imgCountry;
      CircleImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.imgSelectedCountry;
      AppCompatImageView imgSelectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedCountry == null) {
        break missingId;
      }

      // Not required; may be null.
      id = R.id.ivArrowDown;
      // With no break after this lookup, absence simply yields null, and the next assignment
      // replaces id, so this optional ID never reaches the error message.
      AppCompatImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.llDefaultCountry;
      View llDefaultCountry = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultCountry == null) {
        break missingId;
      }

      id = R.id.llFree;
      LinearLayoutCompat llFree = ViewBindings.findChildViewById(rootView, id);
      if (llFree == null) {
        break missingId;
      }

      // The layout ID is regions_recycler_view while the field is regionsRecyclerView, so an error
      // for this view reports the underscore name.
      id = R.id.regions_recycler_view;
      RecyclerView regionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (regionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvDefaultCountry;
      TextView tvDefaultCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultCountry == null) {
        break missingId;
      }

      id = R.id.tvDefaultServer;
      TextView tvDefaultServer = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultServer == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      // Reached only when all thirteen required lookups succeed; the root must be a
      // LinearLayoutCompat, or this cast throws ClassCastException.
      return new FragmentBasicCountryBinding((LinearLayoutCompat) rootView, divider, edtSearchServer,
          imgCountry, imgSelectedCountry, ivArrowDown, ivDot, ivFree, llDefaultCountry, llFree,
          regionsRecyclerView, shimmerLayout, tvDefaultCountry, tvDefaultServer, tvFree);
    }
    // Example: if ivDot and tvFree are both missing, the block exits at ivDot, so the message
    // names only ivDot, and tvFree is reported only after ivDot is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
