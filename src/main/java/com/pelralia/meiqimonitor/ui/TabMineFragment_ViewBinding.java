/*
 * Binds TabMineFragment to its layout. Three display views go into the fragment's fields, and five
 * views get a debounced listener that forwards to target.onClick. The five click views are kept in
 * fields so unbind can detach their listeners. unbind also clears the fragment's fields and throws
 * if called a second time, and a missing id in source makes the constructor throw at once.
 */
package com.pelralia.meiqimonitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class TabMineFragment_ViewBinding implements Unbinder {
  private TabMineFragment target;

  /**
   * These fields hold the click views for item_remind_setting, item_manager, item_setting,
   * head_content and action_message, in that order. ivImg is bound but gets no listener.
   */
  private View view2131296472;
  private View view2131296471;
  private View view2131296473;
  private View view2131296451;
  private View view2131296317;

  @UiThread
  public TabMineFragment_ViewBinding(final TabMineFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_remind_setting, "method 'onClick'");
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_manager, "method 'onClick'");
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "method 'onClick'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_content, "method 'onClick'");
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_message, "method 'onClick'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // action_message is wired like the others; what a tap does is decided in
      // TabMineFragment.onClick.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMineFragment target = this.target;
    // Because target is nulled just below, any repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.ivImg = null;

    // Each listener captures the fragment, so it is removed before its view reference is dropped.
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
