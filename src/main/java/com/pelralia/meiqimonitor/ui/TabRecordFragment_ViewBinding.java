/*
 * Finds TabRecordFragment's views by id in the given root view, stores them in the fragment's
 * fields, and sends clicks on the start and end text views to the fragment's onClick. The
 * constructor does every lookup and attaches both listeners in one pass. unbind undoes this
 * exactly once: it nulls the fragment's fields and detaches both listeners. A second unbind throws
 * IllegalStateException.
 */
package com.pelralia.meiqimonitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabRecordFragment_ViewBinding implements Unbinder {
  private TabRecordFragment target;

  /**
   * Keeps the view found by R.id.tv_start so that unbind can remove its click listener after the
   * fragment's field is cleared.
   */
  private View view2131296715;

  /**
   * Keeps the view found by R.id.tv_end for the same reason as the field above.
   */
  private View view2131296699;

  @UiThread
  public TabRecordFragment_ViewBinding(final TabRecordFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has a different
    // type, and the quoted text names the field in that error.
    target.contentDate = Utils.findRequiredViewAsType(source, R.id.content_date, "field 'contentDate'", ViewGroup.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'emptyView'", ViewGroup.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // The view is looked up once and used for the typed field, the saved reference and the
    // listener, so all three are the same object.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    view2131296715 = view;
    // Both debounced listeners call the same target.onClick and pass the clicked view as its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onClick'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    view2131296699 = view;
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
    TabRecordFragment target = this.target;
    // target is read into a local and the field is nulled first, so a repeated unbind stops here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentDate = null;
    target.titleContent = null;
    target.emptyView = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvStart = null;
    target.tvEnd = null;

    // The listeners are removed because the anonymous listeners capture the fragment, and the
    // views would otherwise keep referencing it.
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
  }
}
