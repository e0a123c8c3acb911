/*
 * Binds PersonActivity's views to its fields and sends clicks on nine views to its single
 * onClick(View), then undoes both in unbind. The constructor looks up each view by id under the
 * given root and casts it into the matching field of the target. Views that also take clicks are
 * kept in private fields so that unbind can detach their listeners later. Unbind may run only
 * once: it clears target first, so a second call throws IllegalStateException.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.pelralia.meiqimonitor.ui.widget.MineLayout;

public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private PersonActivity target;

  /**
   * Keeps the view found for R.id.ml_img so unbind can remove its click listener. Each View field
   * below does the same for the view assigned to it in the constructor.
   */
  private View view2131296541;

  private View view2131296542;

  private View view2131296544;

  private View view2131296543;

  private View view2131296538;

  private View view2131296537;

  private View view2131296539;

  private View view2131296540;

  private View view2131296306;

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a CommonToolbar. The
    // quoted string names the field in that error message.
    target.mPersonToolBar = Utils.findRequiredViewAsType(source, R.id.person_tool_bar, "field 'mPersonToolBar'", CommonToolbar.class);
    view = Utils.findRequiredView(source, R.id.ml_img, "field 'mlImg' and method 'onClick'");
    target.mlImg = Utils.castView(view, R.id.ml_img, "field 'mlImg'", MineLayout.class);
    view2131296541 = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which drops repeated clicks that
    // arrive before the current one is handled. Every listener here forwards to the same
    // target.onClick, so that method must tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_nick_name, "field 'mlNickName' and method 'onClick'");
    target.mlNickName = Utils.castView(view, R.id.ml_nick_name, "field 'mlNickName'", MineLayout.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_sex, "field 'mlSex' and method 'onClick'");
    target.mlSex = Utils.castView(view, R.id.ml_sex, "field 'mlSex'", MineLayout.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_phone, "field 'mlPhone' and method 'onClick'");
    target.mlPhone = Utils.castView(view, R.id.ml_phone, "field 'mlPhone'", MineLayout.class);
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_birthday, "field 'mlBirthday' and method 'onClick'");
    target.mlBirthday = Utils.castView(view, R.id.ml_birthday, "field 'mlBirthday'", MineLayout.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mlAddress is only bound, not made clickable, so no private field keeps its view and unbind
    // just nulls the activity field.
    target.mlAddress = Utils.findRequiredViewAsType(source, R.id.ml_address, "field 'mlAddress'", MineLayout.class);
    view = Utils.findRequiredView(source, R.id.ml_address_detail, "field 'mlAddressDetai' and method 'onClick'");
    target.mlAddressDetai = Utils.castView(view, R.id.ml_address_detail, "field 'mlAddressDetai'", MineLayout.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_body, "field 'mlBody' and method 'onClick'");
    target.mlBody = Utils.castView(view, R.id.ml_body, "field 'mlBody'", MineLayout.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_confirm_date, "field 'mlConfirmDate' and method 'onClick'");
    target.mlConfirmDate = Utils.castView(view, R.id.ml_confirm_date, "field 'mlConfirmDate'", MineLayout.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete action is wired to the shared click handler but has no field on the activity.
    // Only the private field below holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.action_delete, "method 'onClick'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail at once instead of calling
    // methods on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonToolBar = null;
    target.mlImg = null;
    target.mlNickName = null;
    target.mlSex = null;
    target.mlPhone = null;
    target.mlBirthday = null;
    target.mlAddress = null;
    target.mlAddressDetai = null;
    target.mlBody = null;
    target.mlConfirmDate = null;

    // Removing each listener drops the anonymous class, which holds a reference to the activity,
    // so the views no longer keep the activity reachable.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
