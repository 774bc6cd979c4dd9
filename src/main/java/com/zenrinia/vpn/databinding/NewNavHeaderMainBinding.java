/*
 * Binds the new_nav_header_main layout, whose root must be a LinearLayout, to two typed child
 * references. The inflate overloads build the layout and pass its root to bind. bind finds
 * nav_app_icon and relativeImageView by id and throws with the missing id's name if either is
 * absent.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class NewNavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navAppIcon;

  @NonNull
  public final RelativeLayout relativeImageView;

  /**
   * Reached only through bind, once both lookups have succeeded.
   */
  private NewNavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView navAppIcon,
      @NonNull RelativeLayout relativeImageView) {
    this.rootView = rootView;
    this.navAppIcon = navAppIcon;
    this.relativeImageView = relativeImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewNavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewNavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so parent only shapes layout params; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.new_nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewNavHeaderMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      // nav_app_icon is checked first, so if both views are absent the message names nav_app_icon.
      id = R.id.nav_app_icon;
      ImageView navAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (navAppIcon == null) {
        break missingId;
      }

      id = R.id.relativeImageView;
      RelativeLayout relativeImageView = ViewBindings.findChildViewById(rootView, id);
      if (relativeImageView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails with
      // ClassCastException after both searches pass.
      return new NewNavHeaderMainBinding((LinearLayout) rootView, navAppIcon, relativeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
