/*
 * Wraps a fragment_favorite view tree as typed, non-null fields: an edit text, a text view and a
 * RecyclerView. inflate calls bind, which checks each id in turn and throws before any binding is
 * made if one is missing.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

/**
 * Binds the views of R.layout.fragment_favorite, whose root must be a LinearLayoutCompat.
 */
public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText edtSearchServers;

  @NonNull
  public final AppCompatTextView tvNotFound;

  @NonNull
  public final RecyclerView rvFavorite;

  /**
   * Private, so every instance comes from bind after all three views were found.
   */
  private FragmentFavoriteBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatEditText edtSearchServers, @NonNull AppCompatTextView tvNotFound, @NonNull RecyclerView rvFavorite) {
    this.rootView = rootView;
    this.edtSearchServers = edtSearchServers;
    this.tvNotFound = tvNotFound;
    this.rvFavorite = rvFavorite;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent without attaching, so the root's layout_ attributes have no
   * parent to apply to.
   */
  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the exception after the labelled block names the missing view.
    int id;
    missingId: {
      id = R.id.edtSearchServers;
      AppCompatEditText edtSearchServers = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchServers == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      AppCompatTextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      id = R.id.rvFavorite;
      RecyclerView rvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorite == null) {
        break missingId;
      }

      return new FragmentFavoriteBinding((LinearLayoutCompat) rootView, edtSearchServers, tvNotFound, rvFavorite);
    }
    // Example: with edtSearchServers and tvNotFound present but no rvFavorite, id is
    // R.id.rvFavorite here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
