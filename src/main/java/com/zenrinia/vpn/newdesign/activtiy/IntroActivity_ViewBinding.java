/*
 * Sets the intro activity's view fields from views found under a source view, and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws if the view is
 * missing or has another type. unbind nulls every field and works only once.
 */
package com.zenrinia.vpn.newdesign.activtiy;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrinia.vpn.R;
import com.rd.PageIndicatorView;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    // The description string names the field so that a failed lookup can say which binding was
    // missing.
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.introViewPager = Utils.findRequiredViewAsType(source, R.id.introViewPager, "field 'introViewPager'", ViewPager.class);
    target.txtSkip = Utils.findRequiredViewAsType(source, R.id.txtSkip, "field 'txtSkip'", AppCompatTextView.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txtTips, "field 'txtTips'", AppCompatTextView.class);
    target.txtTittle = Utils.findRequiredViewAsType(source, R.id.txtTittle, "field 'txtTittle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageIndicatorView = null;
    target.btnNext = null;
    target.introViewPager = null;
    target.txtSkip = null;
    target.txtTips = null;
    target.txtTittle = null;
  }
}
