/*
 * Wraps the customview_1 layout, whose root is a LinearLayoutCompat. No child views are bound, so
 * the binding offers only getRoot; inflate builds the tree and bind wraps it.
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

public final class Customview1Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private Customview1Binding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static Customview1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Customview1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customview_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Customview1Binding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is just the parameter name,
    // rather than with a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayoutCompat throws a ClassCastException here.
    return new Customview1Binding((LinearLayoutCompat) rootView);
  }
}
