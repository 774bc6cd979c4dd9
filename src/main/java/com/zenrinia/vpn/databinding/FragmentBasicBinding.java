/*
 * Binds the fragment_basic layout, whose root must be a LinearLayoutCompat, to typed fields for
 * its search EditText, image views, RecyclerView, ShimmerFrameLayout and text views. inflate
 * builds the view tree and hands it to bind, which looks up fifteen child views by ID in a fixed
 * order. Fourteen must exist, and only ivArrowDown may be absent, in which case it is stored as
 * null. A missing required view stops binding with a NullPointerException naming that ID, so
 * callers receive either a complete binding or none.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as plain View, like llDefaultServer, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText edtSearchServers;

  @NonNull
  public final CircleImageView imgCountry;

  @NonNull
  public final AppCompatImageView imgSelectedCountryBasic;

  /**
   * The only field that may be null: any code using ivArrowDown must check it first, because bind
   * succeeds whether or not the layout contains that ID.
   */
  @Nullable
  public final AppCompatImageView ivArrowDown;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final View llDefaultServer;

  @NonNull
  public final LinearLayoutCompat llFree;

  @NonNull
  public final RecyclerView rvBasicList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tvDefaultCountry;

  @NonNull
  public final TextView tvDefaultServer;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final AppCompatTextView tvNotFound;

  private FragmentBasicBinding(@NonNull LinearLayoutCompat rootView, @NonNull View divider,
      @NonNull AppCompatEditText edtSearchServers, @NonNull CircleImageView imgCountry,
      @NonNull AppCompatImageView imgSelectedCountryBasic,
      @Nullable AppCompatImageView ivArrowDown, @NonNull ImageView ivDot, @NonNull ImageView ivFree,
      @NonNull View llDefaultServer, @NonNull LinearLayoutCompat llFree,
      @NonNull RecyclerView rvBasicList, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView tvDefaultCountry, @NonNull TextView tvDefaultServer,
      @NonNull TextView tvFree, @NonNull AppCompatTextView tvNotFound) {
    this.rootView = rootView;
    this.divider = divider;
    this.edtSearchServers = edtSearchServers;
    this.imgCountry = imgCountry;
    this.imgSelectedCountryBasic = imgSelectedCountryBasic;
    this.ivArrowDown = ivArrowDown;
    this.ivDot = ivDot;
    this.ivFree = ivFree;
    this.llDefaultServer = llDefaultServer;
    this.llFree = llFree;
    this.rvBasicList = rvBasicList;
    this.shimmerLayout = shimmerLayout;
    this.tvDefaultCountry = tvDefaultCountry;
    this.tvDefaultServer = tvDefaultServer;
    this.tvFree = tvFree;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params to the inflated root without attaching it; attachToParent
    // true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each break leaves this block and skips the constructor, landing on the throw with id set to
    // the lookup that came back null.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edtSearchServers;
      AppCompatEditText edtSearchServers = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchServers == null) {
        break missingId;
      }

      id = R.id.imgCountry;
      CircleImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.imgSelectedCountryBasic;
      AppCompatImageView imgSelectedCountryBasic = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedCountryBasic == null) {
        break missingId;
      }

      // Not required; may be null.
      id = R.id.ivArrowDown;
      // This step has no break, and id is overwritten by the next assignment, so the optional
      // view's ID can never be the one reported in the error message.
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

      id = R.id.llDefaultServer;
      View llDefaultServer = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultServer == null) {
        break missingId;
      }

      id = R.id.llFree;
      LinearLayoutCompat llFree = ViewBindings.findChildViewById(rootView, id);
      if (llFree == null) {
        break missingId;
      }

      id = R.id.rvBasicList;
      RecyclerView rvBasicList = ViewBindings.findChildViewById(rootView, id);
      if (rvBasicList == null) {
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

      id = R.id.tvNotFound;
      AppCompatTextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      // Reached only after all fourteen required lookups succeed; the cast needs the root to be a
      // LinearLayoutCompat, otherwise a ClassCastException is raised here.
      return new FragmentBasicBinding((LinearLayoutCompat) rootView, divider, edtSearchServers,
          imgCountry, imgSelectedCountryBasic, ivArrowDown, ivDot, ivFree, llDefaultServer, llFree,
          rvBasicList, shimmerLayout, tvDefaultCountry, tvDefaultServer, tvFree, tvNotFound);
    }
    // The order of checks decides what is reported. If both edtSearchServers and tvNotFound are
    // absent, the block breaks at edtSearchServers, so only that name appears, and tvNotFound
    // surfaces only once the first view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
