/*
 * Connects NetSpeedTestActivity's fields to its views and its two click handlers. The constructor
 * finds each required view. For the start button and the back icon it also keeps the view and
 * attaches a debouncing listener that calls speedTest or onBack. unbind nulls the fields, then
 * detaches those two listeners and drops the held views. A second unbind throws because target is
 * cleared first.
 */
package com.zenrinia.vpn.newdesign.activtiy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrinia.vpn.R;

public class NetSpeedTestActivity_ViewBinding implements Unbinder {
  private NetSpeedTestActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view; the activity's own field is
   * nulled separately.
   */
  private View startButtonView;

  private View llBackIconView;

  public NetSpeedTestActivity_ViewBinding(NetSpeedTestActivity target, View source) {
    this.target = target;

    target.totalSpeed = Utils.findRequiredViewAsType(source, R.id.totalSpeed, "field 'totalSpeed'", TextView.class);
    target.totalUploadSpeed = Utils.findRequiredViewAsType(source, R.id.totalUploadSpeed, "field 'totalUploadSpeed'", TextView.class);
    target.totalDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.totalDownloadSpeed, "field 'totalDownloadSpeed'", TextView.class);
    View view;
    // Looked up once as a plain View, so the same object serves both the typed field through
    // castView and the click listener; the message names the field and the method, so a missing
    // view reports both.
    view = Utils.findRequiredView(source, R.id.startButton, "field 'startButton' and method 'speedTest'");
    target.startButton = Utils.castView(view, R.id.startButton, "field 'startButton'", Button.class);
    startButtonView = view;
    // A debouncing listener drops clicks that arrive before the main thread has handled the one in
    // progress, so a quick double tap starts only one speed test.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speedTest();
      }
    });
    target.uploadTextView = Utils.findRequiredViewAsType(source, R.id.uploadTextView, "field 'uploadTextView'", TextView.class);
    target.downloadTextView = Utils.findRequiredViewAsType(source, R.id.downloadTextView, "field 'downloadTextView'", TextView.class);
    target.pingTextView = Utils.findRequiredViewAsType(source, R.id.pingTextView, "field 'pingTextView'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", LinearLayout.class);
    // Same pattern as the start button: one lookup serves the typed field, the stored view and a
    // debounced call to onBack.
    view = Utils.findRequiredView(source, R.id.ll_back_icon, "field 'llBackIcon' and method 'onBack'");
    target.llBackIcon = Utils.castView(view, R.id.ll_back_icon, "field 'llBackIcon'", LinearLayout.class);
    llBackIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.cvLocationName = Utils.findRequiredViewAsType(source, R.id.cv_location_name, "field 'cvLocationName'", CardView.class);
    target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
    target.circularProgressButton = Utils.findRequiredViewAsType(source, R.id.circularProgressButton, "field 'circularProgressButton'", CircularProgressButton.class);
  }

  @Override
  public void unbind() {
    NetSpeedTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalSpeed = null;
    target.totalUploadSpeed = null;
    target.totalDownloadSpeed = null;
    target.startButton = null;
    target.uploadTextView = null;
    target.downloadTextView = null;
    target.pingTextView = null;
    target.rlMain = null;
    target.llBackIcon = null;
    target.cvLocationName = null;
    target.tvHostName = null;
    target.circularProgressButton = null;

    // The listeners hold a reference to the activity, so removing them stops the views from
    // reaching it after unbind; this has to happen before the stored views are nulled.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    llBackIconView.setOnClickListener(null);
    llBackIconView = null;
  }
}
