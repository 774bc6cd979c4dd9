/*
 * Connects UIActivity's fields to the views of its layout. It also routes clicks on the
 * current-server view to onServerChooserClick. The constructor does each lookup with required-view
 * helpers that throw when an id is missing or has the wrong type. unbind clears the fields,
 * removes the one click listener and drops the stored view. It fails on a second call because
 * target is nulled first.
 */
package com.zenrinia.vpn.newdesign.activtiy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrinia.vpn.R;

public class UIActivity_ViewBinding implements Unbinder {
  private UIActivity target;

  /**
   * The only view kept here, because it is the only one given a click listener that unbind must
   * later remove.
   */
  private View currentServerButtonView;

  public UIActivity_ViewBinding(UIActivity target, View source) {
    this.target = target;

    // Bound with findRequiredView and no type check, so any view type with this id is accepted.
    target.titleLayView = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayView'");
    target.relativeLayoutDisplayData = Utils.findRequiredViewAsType(source, R.id.relativeLayoutDisplayData, "field 'relativeLayoutDisplayData'", RelativeLayout.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressView, "field 'circleProgressView'", CircleProgressView.class);
    target.linearLayoutUlDLSpeed = Utils.findRequiredViewAsType(source, R.id.linearLayoutUlDLSpeed, "field 'linearLayoutUlDLSpeed'", LinearLayout.class);
    target.txtUlSpeed = Utils.findRequiredViewAsType(source, R.id.txtUlSpeed, "field 'txtUlSpeed'", TextView.class);
    target.txtDlSpeed = Utils.findRequiredViewAsType(source, R.id.txtDlSpeed, "field 'txtDlSpeed'", TextView.class);
    target.btnConnectServer = Utils.findRequiredViewAsType(source, R.id.btnConnectServer, "field 'btnConnectServer'", Button.class);
    View view;
    // One lookup is used for the typed field, for the stored view and for the listener, and the
    // message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.currentServerBtn, "field 'currentServerBtn' and method 'onServerChooserClick'");
    target.currentServerBtn = Utils.castView(view, R.id.currentServerBtn, "field 'currentServerBtn'", RelativeLayout.class);
    currentServerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the handler receives the server button itself.
        target.onServerChooserClick(p0);
      }
    });
    target.btnVip = Utils.findRequiredViewAsType(source, R.id.btnVip, "field 'btnVip'", CardView.class);
    target.txtSelectedCountryName = Utils.findRequiredViewAsType(source, R.id.txtSelectedCountryName, "field 'txtSelectedCountryName'", TextView.class);
    target.imgSelectedCountryFlag = Utils.findRequiredViewAsType(source, R.id.imgSelectedCountryFlag, "field 'imgSelectedCountryFlag'", ImageView.class);
    target.lnlGoPro = Utils.findRequiredViewAsType(source, R.id.lnlGoPro, "field 'lnlGoPro'", LinearLayout.class);
    target.lnlRestore = Utils.findRequiredViewAsType(source, R.id.lnlRestore, "field 'lnlRestore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UIActivity target = this.target;
    // Nulling this.target before clearing the fields is what makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayView = null;
    target.relativeLayoutDisplayData = null;
    target.circleProgressView = null;
    target.linearLayoutUlDLSpeed = null;
    target.txtUlSpeed = null;
    target.txtDlSpeed = null;
    target.btnConnectServer = null;
    target.currentServerBtn = null;
    target.btnVip = null;
    target.txtSelectedCountryName = null;
    target.imgSelectedCountryFlag = null;
    target.lnlGoPro = null;
    target.lnlRestore = null;

    // The listener holds the activity, so it is removed before the stored view is dropped, and the
    // view then no longer leads back to the activity.
    currentServerButtonView.setOnClickListener(null);
    currentServerButtonView = null;
  }
}
