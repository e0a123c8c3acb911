/*
 * Connects TabHomeFragment to its inflated layout. The constructor looks up each required view in
 * source and stores the typed ones in the fragment's fields. It gives thirteen views a debounced
 * click listener that forwards to target.onClick. Each clickable view is also kept in a field here
 * so unbind can later detach its listener. The constructor has to run on the UI thread once the
 * layout exists, and unbind may run only once, because a second call throws.
 */
package com.pelralia.meiqimonitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class TabHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind clears it and uses the null value to detect a repeated call.
   */
  private TabHomeFragment target;

  /**
   * Clickable views, kept only so unbind can remove their listeners. Views that get no listener,
   * such as tvDate, are not kept here.
   */
  private View bgRemindOnView;
  private View bgRemindOffView;
  private View actionRecordView;
  private View actionQuestionView;
  private View actionStartView;
  private View actionShutDownView;
  private View actionDataView;
  private View actionMessageView;
  private View actionReferenceView;
  private View actionDietView;
  private View actionExerciseView;
  private View actionMedicationView;
  private View actionAddView;

  @UiThread
  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from source. A layout missing tv_bg_remind_on therefore fails at bind time instead of
    // leaving a null field to fail later.
    view = Utils.findRequiredView(source, R.id.tv_bg_remind_on, "field 'tvBgReminOn' and method 'onClick'");
    // castView checks that the found view is a TextView. The same view serves both as the field
    // and as a click source.
    target.tvBgReminOn = Utils.castView(view, R.id.tv_bg_remind_on, "field 'tvBgReminOn'", TextView.class);
    bgRemindOnView = view;
    // The debounced listener drops a click that arrives before it has re-armed, so a quick double
    // tap reaches onClick once. Every listener here forwards to the same onClick, which receives
    // the clicked view and can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bg_remind_off, "field 'tvBgReminOff' and method 'onClick'");
    target.tvBgReminOff = Utils.castView(view, R.id.tv_bg_remind_off, "field 'tvBgReminOff'", TextView.class);
    bgRemindOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views the fragment only reads or updates get a typed lookup and no listener.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvUinit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUinit'", TextView.class);
    target.tvbg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvbg'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
    target.noDeviceView = Utils.findRequiredViewAsType(source, R.id.view_no_device, "field 'noDeviceView'", ViewGroup.class);
    target.hasDeviceView = Utils.findRequiredViewAsType(source, R.id.view_has_device, "field 'hasDeviceView'", ViewGroup.class);
    // action_record is both stored as debugView, typed as a plain View, and made clickable.
    view = Utils.findRequiredView(source, R.id.action_record, "field 'debugView' and method 'onClick'");
    target.debugView = view;
    actionRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views serve only as click sources, so nothing is written into the fragment.
    // The field on this object is the only reference kept.
    view = Utils.findRequiredView(source, R.id.action_question, "method 'onClick'");
    actionQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_start, "method 'onClick'");
    actionStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_shut_down, "method 'onClick'");
    actionShutDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_data, "method 'onClick'");
    actionDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_message, "method 'onClick'");
    actionMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_reference, "method 'onClick'");
    actionReferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_diet, "method 'onClick'");
    actionDietView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_exercise, "method 'onClick'");
    actionExerciseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_medication, "method 'onClick'");
    actionMedicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_add, "method 'onClick'");
    actionAddView = view;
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
    // Reads target into a local and nulls the field before clearing anything. A second unbind then
    // finds null and throws instead of clearing twice.
    TabHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it keeps no views of a torn-down layout.
    target.tvBgReminOn = null;
    target.tvBgReminOff = null;
    target.tvDate = null;
    target.tvUinit = null;
    target.tvbg = null;
    target.tvName = null;
    target.noDeviceView = null;
    target.hasDeviceView = null;
    target.debugView = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // fragment reachable through that view. Detaching the listener and then dropping the view
    // reference breaks both links.
    bgRemindOnView.setOnClickListener(null);
    bgRemindOnView = null;
    bgRemindOffView.setOnClickListener(null);
    bgRemindOffView = null;
    actionRecordView.setOnClickListener(null);
    actionRecordView = null;
    actionQuestionView.setOnClickListener(null);
    actionQuestionView = null;
    actionStartView.setOnClickListener(null);
    actionStartView = null;
    actionShutDownView.setOnClickListener(null);
    actionShutDownView = null;
    actionDataView.setOnClickListener(null);
    actionDataView = null;
    actionMessageView.setOnClickListener(null);
    actionMessageView = null;
    actionReferenceView.setOnClickListener(null);
    actionReferenceView = null;
    actionDietView.setOnClickListener(null);
    actionDietView = null;
    actionExerciseView.setOnClickListener(null);
    actionExerciseView = null;
    actionMedicationView.setOnClickListener(null);
    actionMedicationView = null;
    actionAddView.setOnClickListener(null);
    actionAddView = null;
  }
}
