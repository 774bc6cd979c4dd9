/*
 * Holds direct references to the views of the activity_main_new layout, so callers can reach them
 * without repeating id lookups. There are two ways to get an instance: inflate builds the layout
 * and passes its root to bind, or a caller calls bind on a tree that is already inflated. bind
 * looks up every required id under the root in a fixed order. Only when all are found does it hand
 * them to the private constructor; the first missing id ends the search with an exception naming
 * it. Each reference is kept in a final field, so one instance always describes the same view
 * tree.
 */
package com.zenrinia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import com.agrawalsuneet.loaderspack.loaders.ArcProgressLoader;
import com.zenrinia.vpn.R;
import com.zenrinia.vpn.ads.TemplateViewSmall;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMainNewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is set once in the constructor. bind reaches the constructor only after
   * each lookup returned non-null, so no field is null on a built instance.
   */
  @NonNull
  public final Chronometer chrConnectedTime;

  @NonNull
  public final CircleProgressView circleView;

  @NonNull
  public final AppCompatButton connectBtn;

  /**
   * Holds a nested binding for the included bar rather than a view. It is built from the view
   * found under custom_actionbar, so its own fields point into that subtree.
   */
  @NonNull
  public final AppBarMainBinding customActionbar;

  @NonNull
  public final CircleImageView imgLocation;

  @NonNull
  public final ImageView ivConnectedMark;

  @NonNull
  public final ImageView ivTurnOff;

  @NonNull
  public final LinearLayoutCompat llPrivacyPolicy;

  @NonNull
  public final LinearLayoutCompat llTapToConnect;

  @NonNull
  public final LinearLayout llUlDlSpeed;

  @NonNull
  public final LinearLayoutCompat llUpgrade;

  @NonNull
  public final ArcProgressLoader loader;

  @NonNull
  public final RippleBackground mRipplePulseLayout;

  @NonNull
  public final TemplateViewSmall myTemplateSmall;

  @NonNull
  public final LinearLayoutCompat optimalServerBtn;

  @NonNull
  public final RelativeLayout rlDisplayData;

  @NonNull
  public final TextView tvConnectedTime;

  @NonNull
  public final AppCompatTextView tvConnectionState;

  @NonNull
  public final AppCompatTextView tvExposed;

  @NonNull
  public final AppCompatTextView tvFree;

  @NonNull
  public final TextView tvOptimalServer;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvProtected;

  @NonNull
  public final TextView tvServerType;

  @NonNull
  public final AppCompatTextView tvTermsCondition;

  @NonNull
  public final AppCompatTextView tvTermsOfService;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  @NonNull
  public final TextView txtChooseCountry;

  @NonNull
  public final TextView txtDl;

  @NonNull
  public final TextView txtDlKib;

  @NonNull
  public final TextView txtDlSpeed;

  @NonNull
  public final TextView txtUl;

  @NonNull
  public final TextView txtUlKib;

  @NonNull
  public final TextView txtUlSpeed;

  /**
   * Private so that instances come only from bind, which guarantees non-null arguments. The
   * parameter order must match the argument order in bind's return statement. Several neighbouring
   * parameters share a type, such as the run of AppCompatTextView, so a swap would still compile
   * but attach the wrong view to a field.
   */
  private ActivityMainNewBinding(@NonNull LinearLayout rootView,
      @NonNull Chronometer chrConnectedTime, @NonNull CircleProgressView circleView,
      @NonNull AppCompatButton connectBtn, @NonNull AppBarMainBinding customActionbar,
      @NonNull CircleImageView imgLocation, @NonNull ImageView ivConnectedMark,
      @NonNull ImageView ivTurnOff, @NonNull LinearLayoutCompat llPrivacyPolicy,
      @NonNull LinearLayoutCompat llTapToConnect, @NonNull LinearLayout llUlDlSpeed,
      @NonNull LinearLayoutCompat llUpgrade, @NonNull ArcProgressLoader loader,
      @NonNull RippleBackground mRipplePulseLayout, @NonNull TemplateViewSmall myTemplateSmall,
      @NonNull LinearLayoutCompat optimalServerBtn, @NonNull RelativeLayout rlDisplayData,
      @NonNull TextView tvConnectedTime, @NonNull AppCompatTextView tvConnectionState,
      @NonNull AppCompatTextView tvExposed, @NonNull AppCompatTextView tvFree,
      @NonNull TextView tvOptimalServer, @NonNull AppCompatTextView tvPrivacyPolicy,
      @NonNull AppCompatTextView tvProtected, @NonNull TextView tvServerType,
      @NonNull AppCompatTextView tvTermsCondition, @NonNull AppCompatTextView tvTermsOfService,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUpgrade,
      @NonNull TextView txtChooseCountry, @NonNull TextView txtDl, @NonNull TextView txtDlKib,
      @NonNull TextView txtDlSpeed, @NonNull TextView txtUl, @NonNull TextView txtUlKib,
      @NonNull TextView txtUlSpeed) {
    this.rootView = rootView;
    this.chrConnectedTime = chrConnectedTime;
    this.circleView = circleView;
    this.connectBtn = connectBtn;
    this.customActionbar = customActionbar;
    this.imgLocation = imgLocation;
    this.ivConnectedMark = ivConnectedMark;
    this.ivTurnOff = ivTurnOff;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llTapToConnect = llTapToConnect;
    this.llUlDlSpeed = llUlDlSpeed;
    this.llUpgrade = llUpgrade;
    this.loader = loader;
    this.mRipplePulseLayout = mRipplePulseLayout;
    this.myTemplateSmall = myTemplateSmall;
    this.optimalServerBtn = optimalServerBtn;
    this.rlDisplayData = rlDisplayData;
    this.tvConnectedTime = tvConnectedTime;
    this.tvConnectionState = tvConnectionState;
    this.tvExposed = tvExposed;
    this.tvFree = tvFree;
    this.tvOptimalServer = tvOptimalServer;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvProtected = tvProtected;
    this.tvServerType = tvServerType;
    this.tvTermsCondition = tvTermsCondition;
    this.tvTermsOfService = tvTermsOfService;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
    this.txtChooseCountry = txtChooseCountry;
    this.txtDl = txtDl;
    this.txtDlKib = txtDlKib;
    this.txtDlSpeed = txtDlSpeed;
    this.txtUl = txtUl;
    this.txtUlKib = txtUlKib;
    this.txtUlSpeed = txtUlSpeed;
  }

  /**
   * Returns the LinearLayout passed to bind; the narrowed return type saves callers a cast from
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root view's layout_ attributes then get no parent LayoutParams,
   * and the view is not placed anywhere, so the caller must put getRoot() into a window or
   * container.
   */
  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done by hand below, because LayoutInflater given true
    // returns the parent rather than the inflated view, and bind needs the layout's own root. A
    // non-null parent still supplies LayoutParams for the root even when it is not attached.
    View root = inflater.inflate(R.layout.activity_main_new, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: lookups run in the order of the fields, and the first id not found is the one
   * reported, even if later ones are missing too. The exception message holds the resource name in
   * Android's package:type/entry form.
   */
  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any check skips the return and lands after this block. The locals declared
    // inside go out of scope there, so only id, which still holds the id that failed, is carried
    // to the error path.
    missingId: {
      id = R.id.chr_connected_time;
      // findChildViewById is generic, so the type comes from this assignment. A view with the
      // right id but an incompatible class fails here with ClassCastException, not with the
      // missing-view message.
      Chronometer chrConnectedTime = ViewBindings.findChildViewById(rootView, id);
      if (chrConnectedTime == null) {
        break missingId;
      }

      id = R.id.circleView;
      CircleProgressView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      // Trace: if connect_btn is absent, the two lookups above succeed, id is set to
      // R.id.connect_btn, this check breaks, and the message names connect_btn.
      id = R.id.connect_btn;
      AppCompatButton connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped immediately, so a failure inside
      // AppBarMainBinding.bind happens before any later id here is checked.
      AppBarMainBinding binding_customActionbar = AppBarMainBinding.bind(customActionbar);

      id = R.id.imgLocation;
      CircleImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.iv_connected_mark;
      ImageView ivConnectedMark = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectedMark == null) {
        break missingId;
      }

      id = R.id.iv_turn_off;
      ImageView ivTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnOff == null) {
        break missingId;
      }

      id = R.id.llPrivacyPolicy;
      LinearLayoutCompat llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.llTapToConnect;
      LinearLayoutCompat llTapToConnect = ViewBindings.findChildViewById(rootView, id);
      if (llTapToConnect == null) {
        break missingId;
      }

      id = R.id.ll_ul_dl_speed;
      LinearLayout llUlDlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llUlDlSpeed == null) {
        break missingId;
      }

      id = R.id.llUpgrade;
      LinearLayoutCompat llUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (llUpgrade == null) {
        break missingId;
      }

      id = R.id.loader;
      ArcProgressLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mRipplePulseLayout;
      RippleBackground mRipplePulseLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRipplePulseLayout == null) {
        break missingId;
      }

      // The element under my_template_small must be a TemplateViewSmall or a subclass, as enforced
      // by the assignment.
      id = R.id.my_template_small;
      TemplateViewSmall myTemplateSmall = ViewBindings.findChildViewById(rootView, id);
      if (myTemplateSmall == null) {
        break missingId;
      }

      id = R.id.optimal_server_btn;
      LinearLayoutCompat optimalServerBtn = ViewBindings.findChildViewById(rootView, id);
      if (optimalServerBtn == null) {
        break missingId;
      }

      id = R.id.rlDisplayData;
      RelativeLayout rlDisplayData = ViewBindings.findChildViewById(rootView, id);
      if (rlDisplayData == null) {
        break missingId;
      }

      // tv_connected_time is required in addition to chr_connected_time; the layout must hold
      // both, one as a Chronometer and one as a TextView.
      id = R.id.tv_connected_time;
      TextView tvConnectedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedTime == null) {
        break missingId;
      }

      id = R.id.tvConnectionState;
      AppCompatTextView tvConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionState == null) {
        break missingId;
      }

      id = R.id.tvExposed;
      AppCompatTextView tvExposed = ViewBindings.findChildViewById(rootView, id);
      if (tvExposed == null) {
        break missingId;
      }

      id = R.id.tvFree;
      AppCompatTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_optimal_server;
      TextView tvOptimalServer = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimalServer == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvProtected;
      AppCompatTextView tvProtected = ViewBindings.findChildViewById(rootView, id);
      if (tvProtected == null) {
        break missingId;
      }

      id = R.id.tvServerType;
      TextView tvServerType = ViewBindings.findChildViewById(rootView, id);
      if (tvServerType == null) {
        break missingId;
      }

      id = R.id.tvTermsCondition;
      AppCompatTextView tvTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsCondition == null) {
        break missingId;
      }

      id = R.id.tvTermsOfService;
      AppCompatTextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      AppCompatTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.txtChooseCountry;
      TextView txtChooseCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtChooseCountry == null) {
        break missingId;
      }

      // All six download and upload ids below are required on their own, so a layout that has the
      // ll_ul_dl_speed container but lacks any one of them still fails bind.
      id = R.id.txt_dl;
      TextView txtDl = ViewBindings.findChildViewById(rootView, id);
      if (txtDl == null) {
        break missingId;
      }

      id = R.id.txt_dl_kib;
      TextView txtDlKib = ViewBindings.findChildViewById(rootView, id);
      if (txtDlKib == null) {
        break missingId;
      }

      id = R.id.txt_dl_speed;
      TextView txtDlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtDlSpeed == null) {
        break missingId;
      }

      id = R.id.txt_ul;
      TextView txtUl = ViewBindings.findChildViewById(rootView, id);
      if (txtUl == null) {
        break missingId;
      }

      id = R.id.txt_ul_kib;
      TextView txtUlKib = ViewBindings.findChildViewById(rootView, id);
      if (txtUlKib == null) {
        break missingId;
      }

      // Last lookup; reaching its check without a break means all required views, including the
      // nested bar, were found.
      id = R.id.txt_ul_speed;
      TextView txtUlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtUlSpeed == null) {
        break missingId;
      }

      // The cast is the only check on the root's type; the constructor and getRoot rely on it
      // being a LinearLayout.
      return new ActivityMainNewBinding((LinearLayout) rootView, chrConnectedTime, circleView,
          connectBtn, binding_customActionbar, imgLocation, ivConnectedMark, ivTurnOff,
          llPrivacyPolicy, llTapToConnect, llUlDlSpeed, llUpgrade, loader, mRipplePulseLayout,
          myTemplateSmall, optimalServerBtn, rlDisplayData, tvConnectedTime, tvConnectionState,
          tvExposed, tvFree, tvOptimalServer, tvPrivacyPolicy, tvProtected, tvServerType,
          tvTermsCondition, tvTermsOfService, tvTitle, tvUpgrade, txtChooseCountry, txtDl,
          txtDlKib, txtDlSpeed, txtUl, txtUlKib, txtUlSpeed);
    }
    // Reached only through a break, so id is never left unset here. Its name is looked up in the
    // root's resources to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, for example "Missing required view with ID: " followed by
    // the connect_btn resource name in the trace above; nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
