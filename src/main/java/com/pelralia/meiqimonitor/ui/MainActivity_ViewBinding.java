/*
 * The ButterKnife binding for `MainActivity`. The constructor looks up each view by id in a root
 * view and assigns it to the activity's fields. It also gives four tab containers debounced click
 * listeners that all forward to `target.onClick`. `unbind` undoes both steps, and a second call to
 * it throws.
 */
package com.pelralia.meiqimonitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until `unbind`. A null value here marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * The tab container views are kept only so that `unbind` can detach their listeners.
   */
  private View viewTabCgm;

  private View viewTabWearingRecord;

  private View viewTabTangHome;

  private View viewTabMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With the window's decor view as the root, any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails with an error naming the field in the quoted text if the id is
    // missing from the layout, so a layout change that drops an id breaks here.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_cgm, "field 'ivTabHome'", ImageView.class);
    target.ivTabRecord = Utils.findRequiredViewAsType(source, R.id.iv_tab_wearing_record, "field 'ivTabRecord'", ImageView.class);
    target.ivTabTangHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_tang_home, "field 'ivTabTangHome'", ImageView.class);
    target.ivTabMine = Utils.findRequiredViewAsType(source, R.id.iv_tab_mine, "field 'ivTabMine'", ImageView.class);
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_cgm, "field 'tvTabHome'", TextView.class);
    target.tvTabRecord = Utils.findRequiredViewAsType(source, R.id.tv_tab_wearing_record, "field 'tvTabRecord'", TextView.class);
    target.tvTabTangHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_tang_home, "field 'tvTabTangHome'", TextView.class);
    target.tvTabMine = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
    target.frContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frContent'", FrameLayout.class);
    target.hasMessage = Utils.findRequiredViewAsType(source, R.id.has_message, "field 'hasMessage'", ImageView.class);
    // All four tab containers call the same `onClick`. It receives the clicked view, so it can
    // tell the tabs apart by that view.
    view = Utils.findRequiredView(source, R.id.tab_cgm, "method 'onClick'");
    viewTabCgm = view;
    // `DebouncingOnClickListener` drops a second click that arrives before the first one has been
    // posted through, so a double tap opens one tab, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_wearing_record, "method 'onClick'");
    viewTabWearingRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_tang_home, "method 'onClick'");
    viewTabTangHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "method 'onClick'");
    viewTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.ivTabHome = null;
    target.ivTabRecord = null;
    target.ivTabTangHome = null;
    target.ivTabMine = null;
    target.tvTabHome = null;
    target.tvTabRecord = null;
    target.tvTabTangHome = null;
    target.tvTabMine = null;
    target.frContent = null;
    target.hasMessage = null;

    // Removing the listeners breaks the reference from each view back to the activity held by the
    // anonymous listener.
    viewTabCgm.setOnClickListener(null);
    viewTabCgm = null;
    viewTabWearingRecord.setOnClickListener(null);
    viewTabWearingRecord = null;
    viewTabTangHome.setOnClickListener(null);
    viewTabTangHome = null;
    viewTabMine.setOnClickListener(null);
    viewTabMine = null;
  }
}
