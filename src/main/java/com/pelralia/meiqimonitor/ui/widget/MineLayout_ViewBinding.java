/*
 * Fills the six view fields of a MineLayout by id from a source view and nulls them on unbind.
 * Each lookup is required, so a layout lacking one of the ids makes the constructor throw instead
 * of leaving a null field.
 */
package com.pelralia.meiqimonitor.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class MineLayout_ViewBinding implements Unbinder {
  private MineLayout target;

  @UiThread
  public MineLayout_ViewBinding(MineLayout target) {
    this(target, target);
  }

  @UiThread
  public MineLayout_ViewBinding(MineLayout target, View source) {
    this.target = target;

    // The divider is stored as a plain View, so no type check is needed and findRequiredView is
    // used without a class.
    target.lineView = Utils.findRequiredView(source, R.id.mine_line, "field 'lineView'");
    target.mMineTag = Utils.findRequiredViewAsType(source, R.id.mine_tag, "field 'mMineTag'", TextView.class);
    target.mMineContent = Utils.findRequiredViewAsType(source, R.id.mine_content, "field 'mMineContent'", TextView.class);
    target.mMineCheckBox = Utils.findRequiredViewAsType(source, R.id.mine_check_box, "field 'mMineCheckBox'", CheckBox.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.mine_right, "field 'ivRight'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.mine_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw above rather than null the fields twice.
    this.target = null;

    target.lineView = null;
    target.mMineTag = null;
    target.mMineContent = null;
    target.mMineCheckBox = null;
    target.ivRight = null;
    target.ivImg = null;
  }
}
