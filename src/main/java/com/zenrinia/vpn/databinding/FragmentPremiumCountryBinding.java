/*
 * Gives typed access to the views of fragment_premium_country, including a ShimmerFrameLayout from
 * the shimmer library. Both inflate overloads end in bind, which also works on a view inflated
 * elsewhere as long as that view carries every id below its root.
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
import com.facebook.shimmer.ShimmerFrameLayout;

import com.zenrinia.vpn.R;

/**
 * Binds the views of R.layout.fragment_premium_country, whose root must be a LinearLayoutCompat.
 */
public final class FragmentPremiumCountryBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the root is reached only through the ViewBinding
   * contract.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final AppCompatTextView tvNotFound;

  @NonNull
  public final RecyclerView rvCountryList;

  /**
   * Stores the views bind found; being private, it cannot be reached with unchecked or null views.
   */
  private FragmentPremiumCountryBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatEditText edtSearch, @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull AppCompatTextView tvNotFound, @NonNull RecyclerView rvCountryList) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tvNotFound = tvNotFound;
    this.rvCountryList = rvCountryList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from that parent without
    // adding it; addView below adds it only when asked.
    View root = inflater.inflate(R.layout.fragment_premium_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumCountryBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each failed lookup breaks out to the throw below with id naming the view,
    // while success returns from inside the block.
    missingId: {
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      // A view found under this id but of another class throws ClassCastException here rather than
      // breaking out.
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      AppCompatTextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      id = R.id.rvCountryList;
      RecyclerView rvCountryList = ViewBindings.findChildViewById(rootView, id);
      if (rvCountryList == null) {
        break missingId;
      }

      return new FragmentPremiumCountryBinding((LinearLayoutCompat) rootView, edtSearch, shimmerFrameLayout, tvNotFound, rvCountryList);
    }
    // For instance, if shimmerFrameLayout is absent, edtSearch was found first, id equals
    // R.id.shimmerFrameLayout, and the NullPointerException names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
