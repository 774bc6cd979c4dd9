/*
 * Collects the views of the delete account layout, with two buttons, a close icon, text views and
 * a Guideline, into one holder with typed fields. inflate creates the tree and passes it to bind.
 * bind looks up each view by ID and throws with the missing ID's name if any lookup fails. The
 * root must be a ConstraintLayout, which bind also stores as the container field.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * The field shares its name with its type. bind fills it from R.id._guideline.
 */
@NonNull
public final Guideline Guideline;

@NonNull
public final AppCompatButton btnDelete;

@NonNull
public final AppCompatButton btnDontDelete;

/**
 * The same object as rootView, because bind assigns it by casting the root rather than by an ID
 * lookup.
 */
@NonNull
public final ConstraintLayout container;

@NonNull
public final ConstraintLayout img;

@NonNull
public final AppCompatImageView ivClose;

@NonNull
public final AppCompatTextView tvDeleteMsg;

@NonNull
public final AppCompatTextView tvDeleteTitle;

@NonNull
public final AppCompatTextView tvTitle;

/**
 * Private, so a holder exists only after bind has found every view.
 */
private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
    @NonNull Guideline Guideline, @NonNull AppCompatButton btnDelete,
    @NonNull AppCompatButton btnDontDelete, @NonNull ConstraintLayout container,
    @NonNull ConstraintLayout img, @NonNull AppCompatImageView ivClose,
    @NonNull AppCompatTextView tvDeleteMsg, @NonNull AppCompatTextView tvDeleteTitle,
    @NonNull AppCompatTextView tvTitle) {
  this.rootView = rootView;
  this.Guideline = Guideline;
  this.btnDelete = btnDelete;
  this.btnDontDelete = btnDontDelete;
  this.container = container;
  this.img = img;
  this.ivClose = ivClose;
  this.tvDeleteMsg = tvDeleteMsg;
  this.tvDeleteTitle = tvDeleteTitle;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent and without attaching.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attaching is never left to the inflater. A true attachToParent needs a non-null parent for the
  // addView below.
  View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
  // Keeps the most recent lookup's ID so that the failure path can name it.
  int id;
  // The first null lookup ends the block. If btnDelete is found but btnDontDelete is not, id still
  // holds R.id.btnDontDelete when the exception is built.
  missingId: {
    id = R.id._guideline;
    Guideline Guideline = ViewBindings.findChildViewById(rootView, id);
    if (Guideline == null) {
      break missingId;
    }

    id = R.id.btnDelete;
    AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
    if (btnDelete == null) {
      break missingId;
    }

    id = R.id.btnDontDelete;
    AppCompatButton btnDontDelete = ViewBindings.findChildViewById(rootView, id);
    if (btnDontDelete == null) {
      break missingId;
    }

    // Taken from the root with no null check, since rootView is the method's own argument. The
    // cast fails for a root that is not a ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    id = R.id.img;
    ConstraintLayout img = ViewBindings.findChildViewById(rootView, id);
    if (img == null) {
      break missingId;
    }

    id = R.id.ivClose;
    AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
    if (ivClose == null) {
      break missingId;
    }

    id = R.id.tvDeleteMsg;
    AppCompatTextView tvDeleteMsg = ViewBindings.findChildViewById(rootView, id);
    if (tvDeleteMsg == null) {
      break missingId;
    }

    id = R.id.tvDeleteTitle;
    AppCompatTextView tvDeleteTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvDeleteTitle == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, Guideline, btnDelete,
        btnDontDelete, container, img, ivClose, tvDeleteMsg, tvDeleteTitle, tvTitle);
  }
  // Converts the failing ID into its full resource name and reports it as a NullPointerException.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
