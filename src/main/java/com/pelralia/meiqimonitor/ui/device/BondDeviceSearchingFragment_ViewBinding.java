/*
 * Binds the searching fragment's progress image and its three oval views from the layout, and sets
 * them back to null on unbind. Those null fields are what the animation listener checks before it
 * touches the views.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class BondDeviceSearchingFragment_ViewBinding implements Unbinder {
  private BondDeviceSearchingFragment target;

  @UiThread
  public BondDeviceSearchingFragment_ViewBinding(BondDeviceSearchingFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing and names the field in the error; the image lookup
    // also casts to ImageView.
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircle'", ImageView.class);
    target.ovalView01 = Utils.findRequiredView(source, R.id.oval_01, "field 'ovalView01'");
    target.ovalView02 = Utils.findRequiredView(source, R.id.oval_02, "field 'ovalView02'");
    target.ovalView03 = Utils.findRequiredView(source, R.id.oval_03, "field 'ovalView03'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the field be cleared before the views are nulled, and a
    // second unbind throws.
    BondDeviceSearchingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCircle = null;
    target.ovalView01 = null;
    target.ovalView02 = null;
    target.ovalView03 = null;
  }
}
