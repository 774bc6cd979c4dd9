/*
 * Binds the connection report layout to one immutable holder with a typed field for each view the
 * screen uses, including a Chronometer, a TemplateViewSmall and a CircleImageView. Callers either
 * inflate the layout through one of the inflate overloads or hand an existing tree to bind. In
 * both paths bind finds every view by ID and fails loudly when any is absent. The root must be a
 * LinearLayoutCompat, and unlike some layouts, none of the fields here is the root itself.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;
import com.zenrinia.vpn.ads.TemplateViewSmall;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityConnectionReportBinding implements ViewBinding {
/**
 * Private root, handed out through getRoot with its concrete type.
 */
@NonNull
private final LinearLayoutCompat rootView;

@NonNull
public final Chronometer chroTimer;

@NonNull
public final MaterialCardView cvRateUs;

@NonNull
public final AppCompatImageView ivBack;

@NonNull
public final CircleImageView ivSelectedServer;

@NonNull
public final AppCompatImageView ivShare;

@NonNull
public final TemplateViewSmall templateViewSmall;

@NonNull
public final AppCompatTextView tvRateNow;

@NonNull
public final AppCompatTextView tvRateSubTitle;

@NonNull
public final AppCompatTextView tvRateTitle;

@NonNull
public final AppCompatTextView tvSelectedServerName;

@NonNull
public final AppCompatTextView tvTotalTimer;

/**
 * Only bind calls this, after confirming that all eleven child views exist.
 */
private ActivityConnectionReportBinding(@NonNull LinearLayoutCompat rootView,
    @NonNull Chronometer chroTimer, @NonNull MaterialCardView cvRateUs,
    @NonNull AppCompatImageView ivBack, @NonNull CircleImageView ivSelectedServer,
    @NonNull AppCompatImageView ivShare, @NonNull TemplateViewSmall templateViewSmall,
    @NonNull AppCompatTextView tvRateNow, @NonNull AppCompatTextView tvRateSubTitle,
    @NonNull AppCompatTextView tvRateTitle, @NonNull AppCompatTextView tvSelectedServerName,
    @NonNull AppCompatTextView tvTotalTimer) {
  this.rootView = rootView;
  this.chroTimer = chroTimer;
  this.cvRateUs = cvRateUs;
  this.ivBack = ivBack;
  this.ivSelectedServer = ivSelectedServer;
  this.ivShare = ivShare;
  this.templateViewSmall = templateViewSmall;
  this.tvRateNow = tvRateNow;
  this.tvRateSubTitle = tvRateSubTitle;
  this.tvRateTitle = tvRateTitle;
  this.tvSelectedServerName = tvSelectedServerName;
  this.tvTotalTimer = tvTotalTimer;
}

@Override
@NonNull
public LinearLayoutCompat getRoot() {
  return rootView;
}

@NonNull
public static ActivityConnectionReportBinding inflate(@NonNull LayoutInflater inflater) {
  // Convenience form that neither supplies a container nor attaches the result.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityConnectionReportBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The layout is never attached by the inflater itself. Attaching happens only through the
  // explicit addView below, which needs a non-null parent.
  View root = inflater.inflate(R.layout.activity_connection_report, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  // Delegates to bind so that inflated trees and externally supplied trees go through the same
  // checks.
  return bind(root);
}

@NonNull
public static ActivityConnectionReportBinding bind(@NonNull View rootView) {
  // Set before each lookup so that the code after the block knows which ID failed.
  int id;
  // Breaking out of this labelled block skips the constructor call and falls through to the
  // exception. Lookups stop at the first null, so if chroTimer is present but cvRateUs is not,
  // only cvRateUs is named.
  missingId: {
    id = R.id.chroTimer;
    Chronometer chroTimer = ViewBindings.findChildViewById(rootView, id);
    if (chroTimer == null) {
      break missingId;
    }

    id = R.id.cvRateUs;
    MaterialCardView cvRateUs = ViewBindings.findChildViewById(rootView, id);
    if (cvRateUs == null) {
      break missingId;
    }

    id = R.id.ivBack;
    AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBack == null) {
      break missingId;
    }

    id = R.id.ivSelectedServer;
    CircleImageView ivSelectedServer = ViewBindings.findChildViewById(rootView, id);
    if (ivSelectedServer == null) {
      break missingId;
    }

    id = R.id.ivShare;
    AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
    if (ivShare == null) {
      break missingId;
    }

    id = R.id.templateViewSmall;
    TemplateViewSmall templateViewSmall = ViewBindings.findChildViewById(rootView, id);
    if (templateViewSmall == null) {
      break missingId;
    }

    id = R.id.tvRateNow;
    AppCompatTextView tvRateNow = ViewBindings.findChildViewById(rootView, id);
    if (tvRateNow == null) {
      break missingId;
    }

    id = R.id.tvRateSubTitle;
    AppCompatTextView tvRateSubTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvRateSubTitle == null) {
      break missingId;
    }

    id = R.id.tvRateTitle;
    AppCompatTextView tvRateTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvRateTitle == null) {
      break missingId;
    }

    id = R.id.tvSelectedServerName;
    AppCompatTextView tvSelectedServerName = ViewBindings.findChildViewById(rootView, id);
    if (tvSelectedServerName == null) {
      break missingId;
    }

    id = R.id.tvTotalTimer;
    AppCompatTextView tvTotalTimer = ViewBindings.findChildViewById(rootView, id);
    if (tvTotalTimer == null) {
      break missingId;
    }

    // The cast assumes a LinearLayoutCompat root and throws ClassCastException for any other root
    // type.
    return new ActivityConnectionReportBinding((LinearLayoutCompat) rootView, chroTimer, cvRateUs,
        ivBack, ivSelectedServer, ivShare, templateViewSmall, tvRateNow, tvRateSubTitle,
        tvRateTitle, tvSelectedServerName, tvTotalTimer);
  }
  // Reports the failure as a NullPointerException carrying the ID's full resource name rather than
  // returning a partly filled holder.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
