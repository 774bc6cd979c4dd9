/*
 * Wraps the activity_new_intro layout. Both inflate overloads inflate it without attaching and
 * finish in bind, which fetches seven required children by ID and builds the binding only when all
 * of them are present. If an ID is missing, the first one in lookup order is converted to its
 * resource name and reported in a NullPointerException. Otherwise the fields stay fixed for the
 * life of the binding.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ActivityNewIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivGifImage;

  @NonNull
  public final LinearLayoutCompat llCheckMarks;

  @NonNull
  public final LinearLayoutCompat llFour;

  @NonNull
  public final LinearLayoutCompat llGetStarted;

  @NonNull
  public final LinearLayoutCompat llOne;

  @NonNull
  public final LinearLayoutCompat llThree;

  @NonNull
  public final LinearLayoutCompat llTwo;

  /**
   * Only bind calls this, passing arguments in parameter order, so the field list, this signature
   * and the return in bind must change together.
   */
  private ActivityNewIntroBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivGifImage, @NonNull LinearLayoutCompat llCheckMarks,
      @NonNull LinearLayoutCompat llFour, @NonNull LinearLayoutCompat llGetStarted,
      @NonNull LinearLayoutCompat llOne, @NonNull LinearLayoutCompat llThree,
      @NonNull LinearLayoutCompat llTwo) {
    this.rootView = rootView;
    this.ivGifImage = ivGifImage;
    this.llCheckMarks = llCheckMarks;
    this.llFour = llFour;
    this.llGetStarted = llGetStarted;
    this.llOne = llOne;
    this.llThree = llThree;
    this.llTwo = llTwo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only to resolve the root's layout parameters; attaching
   * happens through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityNewIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewIntroBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the first missing view can be reported by name.
    int id;
    // Any break lands after this block on the error path, with id left at the value that failed.
    // For example, if ivGifImage is present and llCheckMarks is absent, the message names
    // llCheckMarks and llFour onward is never looked up.
    missingId: {
      id = R.id.ivGifImage;
      AppCompatImageView ivGifImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGifImage == null) {
        break missingId;
      }

      id = R.id.llCheckMarks;
      LinearLayoutCompat llCheckMarks = ViewBindings.findChildViewById(rootView, id);
      if (llCheckMarks == null) {
        break missingId;
      }

      id = R.id.llFour;
      LinearLayoutCompat llFour = ViewBindings.findChildViewById(rootView, id);
      if (llFour == null) {
        break missingId;
      }

      id = R.id.llGetStarted;
      LinearLayoutCompat llGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (llGetStarted == null) {
        break missingId;
      }

      id = R.id.llOne;
      LinearLayoutCompat llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.llThree;
      LinearLayoutCompat llThree = ViewBindings.findChildViewById(rootView, id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.llTwo;
      LinearLayoutCompat llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise this cast throws ClassCastException even
      // though all seven lookups succeeded.
      return new ActivityNewIntroBinding((LinearLayoutCompat) rootView, ivGifImage, llCheckMarks,
          llFour, llGetStarted, llOne, llThree, llTwo);
    }
    // getResourceName gives the package:type/entry form of the failing ID, so the exception names
    // the XML ID instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
