/*
 * Wraps the inflated parent_item layout, whose root is a LinearLayout, and exposes its children as
 * typed final fields so callers never search the view tree again. Both inflate overloads end in
 * bind, and bind can also be handed a root that was inflated elsewhere. bind looks up ten children
 * by id in a fixed order and reuses the root itself as llRowParent. If any child is absent, no
 * binding is built and a NullPointerException names the first id that was not found.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ParentItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind also stores in llRowParent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView childRecyclerview;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivArrowDown;

  @NonNull
  public final CircleImageView ivFlag;

  @NonNull
  public final AppCompatImageView ivRadio;

  @NonNull
  public final LinearLayoutCompat llRow;

  /**
   * Not looked up by id: bind casts the root into this field, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout llRowParent;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final TextView tvStreaming;

  @NonNull
  public final TextView tvTotalServer;

  /**
   * Private, so every instance comes from bind after all ten lookups have returned non-null views.
   */
  private ParentItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childRecyclerview, @NonNull View divider,
      @NonNull AppCompatImageView ivArrowDown, @NonNull CircleImageView ivFlag,
      @NonNull AppCompatImageView ivRadio, @NonNull LinearLayoutCompat llRow,
      @NonNull LinearLayout llRowParent, @NonNull TextView tvCountry, @NonNull TextView tvPremium,
      @NonNull TextView tvStreaming, @NonNull TextView tvTotalServer) {
    this.rootView = rootView;
    this.childRecyclerview = childRecyclerview;
    this.divider = divider;
    this.ivArrowDown = ivArrowDown;
    this.ivFlag = ivFlag;
    this.ivRadio = ivRadio;
    this.llRow = llRow;
    this.llRowParent = llRowParent;
    this.tvCountry = tvCountry;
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
  public static ParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from the root's
    // layout_ attributes, so the row starts without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row itself rather than the parent,
    // which is what bind needs; the parent is still passed so the row gets matching LayoutParams.
    View root = inflater.inflate(R.layout.parent_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported below.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that failed,
    // which skips the constructor and reaches the error path; the return inside is reached only
    // when every lookup succeeded.
    missingId: {
      // id is set before each lookup so the message names exactly the view that is absent. For
      // example, without tvPremium, the first seven lookups succeed, id becomes R.id.tvPremium,
      // and the break reports that id.
      id = R.id.childRecyclerview;
      RecyclerView childRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerview == null) {
        break missingId;
      }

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

      id = R.id.ivFlag;
      CircleImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivRadio;
      AppCompatImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = R.id.llRow;
      LinearLayoutCompat llRow = ViewBindings.findChildViewById(rootView, id);
      if (llRow == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root of another type throws ClassCastException instead
      // of the NullPointerException below.
      LinearLayout llRowParent = (LinearLayout) rootView;

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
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

      return new ParentItemBinding((LinearLayout) rootView, childRecyclerview, divider, ivArrowDown,
          ivFlag, ivRadio, llRow, llRowParent, tvCountry, tvPremium, tvStreaming, tvTotalServer);
    }
    // Turns the numeric id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
