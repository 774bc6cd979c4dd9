/*
 * Gives typed access to the views of the activity_new_net_speed_test layout, so calling code can
 * reach each one without its own id lookups. Either inflate overload turns the layout resource
 * into a view tree and hands its root to bind, and bind can also be called directly on a tree that
 * already exists. bind resolves every required view by id in a fixed order, then passes them all
 * to the private constructor, which stores each one in a final field. A tree lacking any of those
 * ids produces no binding, only a NullPointerException naming the first absent view.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.zenrinia.vpn.R;

public final class ActivityNewNetSpeedTestBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed through getRoot; it is the same object as
   * rlMain, because bind uses the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor, and bind rejects nulls before
   * constructing, so every field is non-null for the binding's lifetime.
   */
  @NonNull
  public final CircularProgressButton circularProgressButton;

  @NonNull
  public final CardView cvLocationName;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final ImageView imgBackIcon;

  @NonNull
  public final LinearLayout llBackIcon;

  @NonNull
  public final LinearLayoutCompat llDownloadBack;

  @NonNull
  public final LinearLayoutCompat llPingBack;

  @NonNull
  public final LinearLayout llSpeedCounting;

  @NonNull
  public final LinearLayoutCompat llUploadBack;

  @NonNull
  public final LinearLayout lnlPing;

  @NonNull
  public final TextView pingTextView;

  /**
   * Not looked up by id: bind stores the root view itself here, so rlMain and getRoot() always
   * refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rlMain;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView totalSpeed;

  @NonNull
  public final TextView tvHostName;

  @NonNull
  public final TextView tvTotalDownloadSpeed;

  @NonNull
  public final TextView tvTotalUploadSpeed;

  @NonNull
  public final TextView txtMbPerSecond;

  @NonNull
  public final AppCompatTextView txtSpeedText;

  @NonNull
  public final TextView uploadTextView;

  /**
   * Private, so bind is the only way to get an instance; it receives views that have already
   * passed the null checks and copies them into fields in parameter order.
   */
  private ActivityNewNetSpeedTestBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressButton circularProgressButton, @NonNull CardView cvLocationName,
      @NonNull TextView downloadTextView, @NonNull ImageView imgBackIcon,
      @NonNull LinearLayout llBackIcon, @NonNull LinearLayoutCompat llDownloadBack,
      @NonNull LinearLayoutCompat llPingBack, @NonNull LinearLayout llSpeedCounting,
      @NonNull LinearLayoutCompat llUploadBack, @NonNull LinearLayout lnlPing,
      @NonNull TextView pingTextView, @NonNull LinearLayout rlMain, @NonNull Button startButton,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView totalSpeed, @NonNull TextView tvHostName,
      @NonNull TextView tvTotalDownloadSpeed, @NonNull TextView tvTotalUploadSpeed,
      @NonNull TextView txtMbPerSecond, @NonNull AppCompatTextView txtSpeedText,
      @NonNull TextView uploadTextView) {
    this.rootView = rootView;
    this.circularProgressButton = circularProgressButton;
    this.cvLocationName = cvLocationName;
    this.downloadTextView = downloadTextView;
    this.imgBackIcon = imgBackIcon;
    this.llBackIcon = llBackIcon;
    this.llDownloadBack = llDownloadBack;
    this.llPingBack = llPingBack;
    this.llSpeedCounting = llSpeedCounting;
    this.llUploadBack = llUploadBack;
    this.lnlPing = lnlPing;
    this.pingTextView = pingTextView;
    this.rlMain = rlMain;
    this.startButton = startButton;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.totalSpeed = totalSpeed;
    this.tvHostName = tvHostName;
    this.tvTotalDownloadSpeed = tvTotalDownloadSpeed;
    this.tvTotalUploadSpeed = tvTotalUploadSpeed;
    this.txtMbPerSecond = txtMbPerSecond;
    this.txtSpeedText = txtSpeedText;
    this.uploadTextView = uploadTextView;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater builds no layout params
   * for the root, and the root is left detached.
   */
  @NonNull
  public static ActivityNewNetSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewNetSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it;
    // attaching is always left to the step below.
    View root = inflater.inflate(R.layout.activity_new_net_speed_test, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so if a required view is absent the exception is thrown while
    // the root is already attached to parent.
    return bind(root);
  }

  /**
   * Returns a binding only if every lookup succeeds; rootView must itself be a LinearLayout, or
   * the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityNewNetSpeedTestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.circularProgressButton;
      // findChildViewById returns null when no view with that id exists under rootView, and the
      // check below turns that null into a break.
      CircularProgressButton circularProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressButton == null) {
        break missingId;
      }

      id = R.id.cvLocationName;
      CardView cvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationName == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      TextView downloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.imgBackIcon;
      ImageView imgBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgBackIcon == null) {
        break missingId;
      }

      id = R.id.llBackIcon;
      LinearLayout llBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (llBackIcon == null) {
        break missingId;
      }

      id = R.id.llDownloadBack;
      LinearLayoutCompat llDownloadBack = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadBack == null) {
        break missingId;
      }

      id = R.id.llPingBack;
      LinearLayoutCompat llPingBack = ViewBindings.findChildViewById(rootView, id);
      if (llPingBack == null) {
        break missingId;
      }

      id = R.id.ll_speed_counting;
      LinearLayout llSpeedCounting = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedCounting == null) {
        break missingId;
      }

      id = R.id.llUploadBack;
      LinearLayoutCompat llUploadBack = ViewBindings.findChildViewById(rootView, id);
      if (llUploadBack == null) {
        break missingId;
      }

      id = R.id.lnlPing;
      LinearLayout lnlPing = ViewBindings.findChildViewById(rootView, id);
      if (lnlPing == null) {
        break missingId;
      }

      id = R.id.pingTextView;
      TextView pingTextView = ViewBindings.findChildViewById(rootView, id);
      if (pingTextView == null) {
        break missingId;
      }

      // Unlike its neighbours, rlMain is the root itself and so can never be missing; a root that
      // is not a LinearLayout fails here with ClassCastException, but only after all eleven
      // lookups above have passed.
      LinearLayout rlMain = (LinearLayout) rootView;

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.totalSpeed;
      TextView totalSpeed = ViewBindings.findChildViewById(rootView, id);
      if (totalSpeed == null) {
        break missingId;
      }

      id = R.id.tvHostName;
      TextView tvHostName = ViewBindings.findChildViewById(rootView, id);
      if (tvHostName == null) {
        break missingId;
      }

      id = R.id.tvTotalDownloadSpeed;
      TextView tvTotalDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.tvTotalUploadSpeed;
      TextView tvTotalUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUploadSpeed == null) {
        break missingId;
      }

      id = R.id.txt_mb_per_second;
      TextView txtMbPerSecond = ViewBindings.findChildViewById(rootView, id);
      if (txtMbPerSecond == null) {
        break missingId;
      }

      id = R.id.txt_speed_text;
      AppCompatTextView txtSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeedText == null) {
        break missingId;
      }

      id = R.id.uploadTextView;
      TextView uploadTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadTextView == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned views; the root is cast again for the rootView
      // field, giving the same object rlMain holds.
      return new ActivityNewNetSpeedTestBinding((LinearLayout) rootView, circularProgressButton,
          cvLocationName, downloadTextView, imgBackIcon, llBackIcon, llDownloadBack, llPingBack,
          llSpeedCounting, llUploadBack, lnlPing, pingTextView, rlMain, startButton, textView,
          textView2, textView3, totalSpeed, tvHostName, tvTotalDownloadSpeed, tvTotalUploadSpeed,
          txtMbPerSecond, txtSpeedText, uploadTextView);
    }
    // Reached only by a break, so id holds the first absent view's id; getResourceName gives its
    // full name in the form package:id/entry. For example, if both startButton and tvHostName are
    // absent, the message names only startButton, because checking stops at the first.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding ever reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
