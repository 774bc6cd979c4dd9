/*
 * Gives typed access to the views of the activity_new_sale_page layout, whose root is a
 * ConstraintLayout. The inflate overloads build the view tree from that resource and pass its root
 * to bind, which can also be used on a tree inflated elsewhere. bind looks up twenty views by id,
 * one after another, and only when all of them exist passes them with the root to the private
 * constructor. If any is absent, no binding is created, and the thrown NullPointerException names
 * the first id that could not be found.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ActivityNewSalePageBinding implements ViewBinding {
  /**
   * Private root of the bound tree, returned by getRoot; bind supplies it from the same view it
   * searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public fields are final and filled only by the constructor, and bind never passes a null,
   * so each holds a view for the life of the binding.
   */
  @NonNull
  public final CardView cvContinue;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final AppCompatImageView ivGif;

  @NonNull
  public final LinearLayoutCompat llArc;

  @NonNull
  public final LinearLayoutCompat llBasicPlanPlan;

  @NonNull
  public final LinearLayoutCompat llCheckList;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final LinearLayoutCompat llScroll;

  @NonNull
  public final AppCompatTextView tvChangePlan;

  @NonNull
  public final AppCompatTextView tvHeader;

  @NonNull
  public final AppCompatTextView tvMoneyBack;

  @NonNull
  public final AppCompatTextView tvPlanTitle;

  @NonNull
  public final AppCompatTextView tvPremiumMakeEasy;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final AppCompatTextView tvPurchaseTv;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatTextView tvSubHeader;

  @NonNull
  public final AppCompatTextView tvTerms;

  /**
   * Only bind calls this; every argument has already been checked for null, and the body just
   * stores them in the matching fields.
   */
  private ActivityNewSalePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvContinue, @NonNull ImageView ivAnimation,
      @NonNull AppCompatImageView ivGif, @NonNull LinearLayoutCompat llArc,
      @NonNull LinearLayoutCompat llBasicPlanPlan, @NonNull LinearLayoutCompat llCheckList,
      @NonNull LinearLayoutCompat llHeader, @NonNull LinearLayoutCompat llScroll,
      @NonNull AppCompatTextView tvChangePlan, @NonNull AppCompatTextView tvHeader,
      @NonNull AppCompatTextView tvMoneyBack, @NonNull AppCompatTextView tvPlanTitle,
      @NonNull AppCompatTextView tvPremiumMakeEasy, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvPurchase, @NonNull AppCompatTextView tvPurchaseTv,
      @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvSkip,
      @NonNull AppCompatTextView tvSubHeader, @NonNull AppCompatTextView tvTerms) {
    this.rootView = rootView;
    this.cvContinue = cvContinue;
    this.ivAnimation = ivAnimation;
    this.ivGif = ivGif;
    this.llArc = llArc;
    this.llBasicPlanPlan = llBasicPlanPlan;
    this.llCheckList = llCheckList;
    this.llHeader = llHeader;
    this.llScroll = llScroll;
    this.tvChangePlan = tvChangePlan;
    this.tvHeader = tvHeader;
    this.tvMoneyBack = tvMoneyBack;
    this.tvPlanTitle = tvPlanTitle;
    this.tvPremiumMakeEasy = tvPremiumMakeEasy;
    this.tvPrivacy = tvPrivacy;
    this.tvPurchase = tvPurchase;
    this.tvPurchaseTv = tvPurchaseTv;
    this.tvRestore = tvRestore;
    this.tvSkip = tvSkip;
    this.tvSubHeader = tvSubHeader;
    this.tvTerms = tvTerms;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout type, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), so the root is inflated without a parent and
   * without parent-derived layout params.
   */
  @NonNull
  public static ActivityNewSalePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSalePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false regardless of attachToParent: parent serves only to supply layout
    // params, and attaching happens explicitly afterwards.
    View root = inflater.inflate(R.layout.activity_new_sale_page, parent, false);
    // attachToParent true with a null parent is not allowed, since parent.addView is then called
    // on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs, so a failing lookup leaves it attached when
    // the exception propagates.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing each listed id; unlike the net speed binding,
   * no field here is the root itself, so all twenty views come from lookups.
   */
  @NonNull
  public static ActivityNewSalePageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.cvContinue;
      // A null result means no view with this id exists under rootView; the break then skips every
      // later lookup.
      CardView cvContinue = ViewBindings.findChildViewById(rootView, id);
      if (cvContinue == null) {
        break missingId;
      }

      id = R.id.ivAnimation;
      ImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.ivGif;
      AppCompatImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.llArc;
      LinearLayoutCompat llArc = ViewBindings.findChildViewById(rootView, id);
      if (llArc == null) {
        break missingId;
      }

      id = R.id.llBasicPlanPlan;
      LinearLayoutCompat llBasicPlanPlan = ViewBindings.findChildViewById(rootView, id);
      if (llBasicPlanPlan == null) {
        break missingId;
      }

      id = R.id.llCheckList;
      LinearLayoutCompat llCheckList = ViewBindings.findChildViewById(rootView, id);
      if (llCheckList == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llScroll;
      LinearLayoutCompat llScroll = ViewBindings.findChildViewById(rootView, id);
      if (llScroll == null) {
        break missingId;
      }

      id = R.id.tvChangePlan;
      AppCompatTextView tvChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePlan == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvMoneyBack;
      AppCompatTextView tvMoneyBack = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyBack == null) {
        break missingId;
      }

      id = R.id.tvPlanTitle;
      AppCompatTextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tvPremiumMakeEasy;
      AppCompatTextView tvPremiumMakeEasy = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumMakeEasy == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvPurchase;
      AppCompatTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tvPurchaseTv;
      AppCompatTextView tvPurchaseTv = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseTv == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      AppCompatTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      AppCompatTextView tvSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeeded; the cast to ConstraintLayout happens
      // here, so a root of another type passes every lookup and then fails with ClassCastException
      // instead of the missing-view error.
      return new ActivityNewSalePageBinding((ConstraintLayout) rootView, cvContinue, ivAnimation,
          ivGif, llArc, llBasicPlanPlan, llCheckList, llHeader, llScroll, tvChangePlan, tvHeader,
          tvMoneyBack, tvPlanTitle, tvPremiumMakeEasy, tvPrivacy, tvPurchase, tvPurchaseTv,
          tvRestore, tvSkip, tvSubHeader, tvTerms);
    }
    // Only a break reaches this line, so id is the first absent view's id; for example, if tvSkip
    // and tvTerms are both absent, the name reported ends in id/tvSkip.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name, so no partly
    // filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
