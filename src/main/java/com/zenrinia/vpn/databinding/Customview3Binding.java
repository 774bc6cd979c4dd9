/*
 * Wraps an inflated customview_3 layout and gives access to its root LinearLayoutCompat alone,
 * since no child views are bound. Each inflate overload ends in bind, so a binding exists only
 * after the null check and the cast there succeed.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenrinia.vpn.R;

public final class Customview3Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private Customview3Binding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static Customview3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Customview3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the view joins parent just when
    // attachToParent is true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.customview_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Customview3Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new Customview3Binding((LinearLayoutCompat) rootView);
  }
}
