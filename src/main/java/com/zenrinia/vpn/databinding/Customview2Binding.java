/*
 * Wraps an inflated customview_2 layout and exposes only its root LinearLayoutCompat, because the
 * binding holds no child view references. Both inflate overloads pass through bind, which rejects
 * null and casts the view, so every instance has a non-null root.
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

public final class Customview2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private Customview2Binding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static Customview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Customview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater take layout params from
    // parent and leaves attaching to the flag below; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.customview_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Customview2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new Customview2Binding((LinearLayoutCompat) rootView);
  }
}
