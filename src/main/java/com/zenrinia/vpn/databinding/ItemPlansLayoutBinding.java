/*
 * Holds typed references to the views of the item_plans_layout resource, arranged as two parallel
 * sets whose ids end in Month and Yr, plus a few shared containers. The inflate overloads build
 * the layout and pass its root to bind. bind looks up twenty-one children by id in a fixed order,
 * throws on the first that is absent, and only then calls the private constructor. The root is
 * also exposed as llMainLayoutTv, so the layout's top element has to be a LinearLayoutCompat. No
 * field changes after construction, so a binding stays tied to the view tree it was made from.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrinia.vpn.R;

public final class ItemPlansLayoutBinding implements ViewBinding {
  /**
   * Same object as llMainLayoutTv; bind casts the one inflated root into both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The Month and Yr fields come in pairs that are looked up from separate ids, so code that
   * updates one set leaves the other untouched unless it is changed too.
   */
  @NonNull
  public final CardView cvSaveMonth;

  @NonNull
  public final CardView cvSaveYr;

  @NonNull
  public final LinearLayoutCompat llBorderMonth;

  @NonNull
  public final LinearLayoutCompat llBorderYr;

  @NonNull
  public final LinearLayoutCompat llMainLayoutTv;

  @NonNull
  public final LinearLayoutCompat llPremiumPlan;

  @NonNull
  public final LinearLayoutCompat llSaveLayoutMonth;

  @NonNull
  public final LinearLayoutCompat llSaveLayoutYr;

  @NonNull
  public final AppCompatTextView tvAutoRenewMonth;

  @NonNull
  public final AppCompatTextView tvAutoRenewYr;

  @NonNull
  public final AppCompatTextView tvAveragePriceMonth;

  @NonNull
  public final AppCompatTextView tvAveragePriceYr;

  /**
   * tvFrameMonth and tvFrameYr are typed FrameLayout, unlike the AppCompatTextView fields around
   * them, so treating them as text views fails.
   */
  @NonNull
  public final FrameLayout tvFrameMonth;

  @NonNull
  public final FrameLayout tvFrameYr;

  @NonNull
  public final AppCompatTextView tvPlanTitleMonth;

  @NonNull
  public final AppCompatTextView tvPlanTitleYr;

  @NonNull
  public final AppCompatTextView tvPriceMonth;

  @NonNull
  public final AppCompatTextView tvPriceYr;

  @NonNull
  public final AppCompatTextView tvSaveMoneyMonth;

  @NonNull
  public final AppCompatTextView tvSaveMoneyYr;

  @NonNull
  public final AppCompatTextView tvTotalPriceMonth;

  @NonNull
  public final AppCompatTextView tvTotalPriceYr;

  /**
   * Called only from bind once every lookup has returned non-null. The argument order must match
   * the order bind passes them in, because many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private ItemPlansLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView cvSaveMonth, @NonNull CardView cvSaveYr,
      @NonNull LinearLayoutCompat llBorderMonth, @NonNull LinearLayoutCompat llBorderYr,
      @NonNull LinearLayoutCompat llMainLayoutTv, @NonNull LinearLayoutCompat llPremiumPlan,
      @NonNull LinearLayoutCompat llSaveLayoutMonth, @NonNull LinearLayoutCompat llSaveLayoutYr,
      @NonNull AppCompatTextView tvAutoRenewMonth, @NonNull AppCompatTextView tvAutoRenewYr,
      @NonNull AppCompatTextView tvAveragePriceMonth, @NonNull AppCompatTextView tvAveragePriceYr,
      @NonNull FrameLayout tvFrameMonth, @NonNull FrameLayout tvFrameYr,
      @NonNull AppCompatTextView tvPlanTitleMonth, @NonNull AppCompatTextView tvPlanTitleYr,
      @NonNull AppCompatTextView tvPriceMonth, @NonNull AppCompatTextView tvPriceYr,
      @NonNull AppCompatTextView tvSaveMoneyMonth, @NonNull AppCompatTextView tvSaveMoneyYr,
      @NonNull AppCompatTextView tvTotalPriceMonth, @NonNull AppCompatTextView tvTotalPriceYr) {
    this.rootView = rootView;
    this.cvSaveMonth = cvSaveMonth;
    this.cvSaveYr = cvSaveYr;
    this.llBorderMonth = llBorderMonth;
    this.llBorderYr = llBorderYr;
    this.llMainLayoutTv = llMainLayoutTv;
    this.llPremiumPlan = llPremiumPlan;
    this.llSaveLayoutMonth = llSaveLayoutMonth;
    this.llSaveLayoutYr = llSaveLayoutYr;
    this.tvAutoRenewMonth = tvAutoRenewMonth;
    this.tvAutoRenewYr = tvAutoRenewYr;
    this.tvAveragePriceMonth = tvAveragePriceMonth;
    this.tvAveragePriceYr = tvAveragePriceYr;
    this.tvFrameMonth = tvFrameMonth;
    this.tvFrameYr = tvFrameYr;
    this.tvPlanTitleMonth = tvPlanTitleMonth;
    this.tvPlanTitleYr = tvPlanTitleYr;
    this.tvPriceMonth = tvPriceMonth;
    this.tvPriceYr = tvPriceYr;
    this.tvSaveMoneyMonth = tvSaveMoneyMonth;
    this.tvSaveMoneyYr = tvSaveMoneyYr;
    this.tvTotalPriceMonth = tvTotalPriceMonth;
    this.tvTotalPriceYr = tvTotalPriceYr;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlansLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlansLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the inflater uses parent
    // only to create matching layout params; addView below does the attaching.
    View root = inflater.inflate(R.layout.item_plans_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any id fails the same way as a view passed
    // straight to bind.
    return bind(root);
  }

  @NonNull
  public static ItemPlansLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      // Each step stores the id before searching so the error path below can name the view that
      // was not found. For example, if cvSaveMonth and cvSaveYr are found but llBorderMonth is
      // not, id still equals R.id.llBorderMonth when the block is left.
      id = R.id.cvSaveMonth;
      CardView cvSaveMonth = ViewBindings.findChildViewById(rootView, id);
      if (cvSaveMonth == null) {
        break missingId;
      }

      id = R.id.cvSaveYr;
      CardView cvSaveYr = ViewBindings.findChildViewById(rootView, id);
      if (cvSaveYr == null) {
        break missingId;
      }

      id = R.id.llBorderMonth;
      LinearLayoutCompat llBorderMonth = ViewBindings.findChildViewById(rootView, id);
      if (llBorderMonth == null) {
        break missingId;
      }

      id = R.id.llBorderYr;
      LinearLayoutCompat llBorderYr = ViewBindings.findChildViewById(rootView, id);
      if (llBorderYr == null) {
        break missingId;
      }

      // llMainLayoutTv is taken from the root with a cast rather than searched for, and a root of
      // another type throws ClassCastException here.
      LinearLayoutCompat llMainLayoutTv = (LinearLayoutCompat) rootView;

      id = R.id.llPremiumPlan;
      LinearLayoutCompat llPremiumPlan = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumPlan == null) {
        break missingId;
      }

      id = R.id.llSaveLayoutMonth;
      LinearLayoutCompat llSaveLayoutMonth = ViewBindings.findChildViewById(rootView, id);
      if (llSaveLayoutMonth == null) {
        break missingId;
      }

      id = R.id.llSaveLayoutYr;
      LinearLayoutCompat llSaveLayoutYr = ViewBindings.findChildViewById(rootView, id);
      if (llSaveLayoutYr == null) {
        break missingId;
      }

      id = R.id.tvAutoRenewMonth;
      AppCompatTextView tvAutoRenewMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewMonth == null) {
        break missingId;
      }

      id = R.id.tvAutoRenewYr;
      AppCompatTextView tvAutoRenewYr = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewYr == null) {
        break missingId;
      }

      id = R.id.tvAveragePriceMonth;
      AppCompatTextView tvAveragePriceMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvAveragePriceMonth == null) {
        break missingId;
      }

      id = R.id.tvAveragePriceYr;
      AppCompatTextView tvAveragePriceYr = ViewBindings.findChildViewById(rootView, id);
      if (tvAveragePriceYr == null) {
        break missingId;
      }

      // The frames are assigned as FrameLayout, so if the layout declares a different view type
      // under these ids, the assignment fails with ClassCastException.
      id = R.id.tvFrameMonth;
      FrameLayout tvFrameMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameMonth == null) {
        break missingId;
      }

      id = R.id.tvFrameYr;
      FrameLayout tvFrameYr = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameYr == null) {
        break missingId;
      }

      id = R.id.tvPlanTitleMonth;
      AppCompatTextView tvPlanTitleMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitleMonth == null) {
        break missingId;
      }

      id = R.id.tvPlanTitleYr;
      AppCompatTextView tvPlanTitleYr = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitleYr == null) {
        break missingId;
      }

      id = R.id.tvPriceMonth;
      AppCompatTextView tvPriceMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMonth == null) {
        break missingId;
      }

      id = R.id.tvPriceYr;
      AppCompatTextView tvPriceYr = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYr == null) {
        break missingId;
      }

      id = R.id.tvSaveMoneyMonth;
      AppCompatTextView tvSaveMoneyMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMoneyMonth == null) {
        break missingId;
      }

      id = R.id.tvSaveMoneyYr;
      AppCompatTextView tvSaveMoneyYr = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMoneyYr == null) {
        break missingId;
      }

      id = R.id.tvTotalPriceMonth;
      AppCompatTextView tvTotalPriceMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceMonth == null) {
        break missingId;
      }

      id = R.id.tvTotalPriceYr;
      AppCompatTextView tvTotalPriceYr = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceYr == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root cast repeats the one made for
      // llMainLayoutTv.
      return new ItemPlansLayoutBinding((LinearLayoutCompat) rootView, cvSaveMonth, cvSaveYr,
          llBorderMonth, llBorderYr, llMainLayoutTv, llPremiumPlan, llSaveLayoutMonth,
          llSaveLayoutYr, tvAutoRenewMonth, tvAutoRenewYr, tvAveragePriceMonth, tvAveragePriceYr,
          tvFrameMonth, tvFrameYr, tvPlanTitleMonth, tvPlanTitleYr, tvPriceMonth, tvPriceYr,
          tvSaveMoneyMonth, tvSaveMoneyYr, tvTotalPriceMonth, tvTotalPriceYr);
    }
    // getResourceName turns the numeric id into a name of the form <package>:id/entry, so the
    // message shows which layout id is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, so callers that catch
    // it see the same type whichever view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
