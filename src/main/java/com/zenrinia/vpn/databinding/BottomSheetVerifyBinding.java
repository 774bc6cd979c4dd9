/*
 * Binds the bottom_sheet_verify layout, exposing the root as bottomSheet and the llContinue child
 * as the only view that is looked up by ID. inflate builds the tree and delegates to bind, which
 * throws a NullPointerException naming llContinue if that child is absent.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class BottomSheetVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat bottomSheet;

  @NonNull
  public final LinearLayoutCompat llContinue;

  private BottomSheetVerifyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomSheet, @NonNull LinearLayoutCompat llContinue) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.llContinue = llContinue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. With attachToParent true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.bottom_sheet_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetVerifyBinding bind(@NonNull View rootView) {
    // The root view itself is the bottom sheet.
    LinearLayoutCompat bottomSheet = (LinearLayoutCompat) rootView;

    int id;
    // A root that is not a LinearLayoutCompat has already failed with a ClassCastException above,
    // before this single lookup runs.
    missingId: {
      id = R.id.llContinue;
      LinearLayoutCompat llContinue = ViewBindings.findChildViewById(rootView, id);
      if (llContinue == null) {
        break missingId;
      }

      // rootView and bottomSheet receive the same object, so getRoot and the bottomSheet field
      // refer to one view.
      return new BottomSheetVerifyBinding((LinearLayoutCompat) rootView, bottomSheet, llContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
