/*
 * Lists records within a chosen date range, loaded through RecordContract.Presenter. initView
 * builds the list and the pull-to-refresh layout. initData sets the range to the last 90 days and
 * starts a refresh; the refresh listener calls loadData(true) and a load-more gesture calls
 * loadData(false). The presenter answers through onRecord or onRecordFail, which replace or append
 * adapter data, end the matching gesture and toggle the empty view. Picking a new start or end
 * date stores it and refreshes again, and tapping a record's content hands its data to BGHelper
 * and opens the CGM detail screen.
 */
package com.pelralia.meiqimonitor.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.data.RecordData;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.RecordContract;
import com.pelralia.meiqimonitor.mvp.model.BGHelper;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.meiqimonitor.ui.adapter.RecordAdapter;
import com.pelralia.meiqimonitor.ui.home.CGMDetailActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.divider.SpaceItemDecoration;
import com.pelralia.xplan.common.util.CommonUtils;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.picker.api.WheelDatePicker;
import com.pelralia.xplan.picker.dialog.DateTimePickerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class TabRecordFragment extends CommonFragment implements RecordContract.View {

  @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.recycler) RecyclerView recyclerView;

  @BindView(R.id.view_empty) ViewGroup emptyView;

  @BindView(R.id.content_date) ViewGroup contentDate;
  @BindView(R.id.title_content) ViewGroup titleContent;

  @BindView(R.id.tv_start) TextView tvStart;
  @BindView(R.id.tv_end) TextView tvEnd;

  /**
   * Set in inject(); initData and every load depend on it.
   */
  @Inject RecordContract.Presenter presenter;

  private RecordAdapter mAdapter;
  /**
   * Initial backing list handed to the adapter. Current items are read through mAdapter.getData()
   * instead.
   */
  List<RecordData> dataList;

  /**
   * Range bounds in epoch milliseconds, sent with every load. The picker and the date labels treat
   * 0 as the current time.
   */
  private long mStart;
  private long mEnd;

  @Override protected IPresenter[] inject() {
    ComponentHelper.newInstance().getUiComponent().inject(this);
    return new IPresenter[] {presenter};
  }

  @Override protected int getLayoutRes() {
    return R.layout.fragment_tab_home_record;
  }

  public static TabRecordFragment newInstance() {
    Bundle args = new Bundle();
    TabRecordFragment fragment = new TabRecordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void initView(View view) {
    super.initView(view);
    contentDate.setBackgroundColor(Color.WHITE);
    initRecyclerView();
  }

  @Override protected void initData() {
    super.initData();
    mEnd = System.currentTimeMillis();
    // 90 days is 90 × 86,400,000 = 7,776,000,000 ms, more than an int can hold (about 2.1
    // billion). The 90L keeps the product in long arithmetic.
    mStart = mEnd - 90L * 24 * 60 * 60 * 1000;

    updateStart(mStart);
    updateEnd(mEnd);
    // autoRefresh plays the header and fires the refresh listener, so the first load goes through
    // loadData(true) just like a manual pull.
    smartRefreshLayout.autoRefresh();
  }

  @OnClick({ R.id.tv_start, R.id.tv_end })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_start:
        // 0 and 1 select which bound the picker edits.
        showDatePickerDialog(0);
        break;
      case R.id.tv_end:
        showDatePickerDialog(1);
        break;
    }
  }

  private void initRecyclerView() {
    dataList = new ArrayList<>();
    mAdapter = new RecordAdapter(dataList);
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the content child open the detail screen; taps on other child views of the
        // row are ignored here.
        if (view.getId() == R.id.content) {
          RecordData data = mAdapter.getItem(position);
          // getItem returns null for an out-of-range position, for example when the list changed
          // under the tap.
          if (data == null) return;
          String sign = data.getSign();
          // The record's sign, time span and upper and lower bounds go into the shared BGHelper
          // instance before the detail screen starts.
          BGHelper.getInstance()
              .init(sign, data.getStartTime(), data.getEndTime(), data.getUpper(), data.getLower());
          CGMDetailActivity.toCGMDetailActivity(getActivity());
        }
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(
        new SpaceItemDecoration(CommonUtils.dp2px(MApplication.getInstance(), 10)));
    recyclerView.setAdapter(mAdapter);
    smartRefreshLayout.setRefreshHeader(new MaterialHeader(MApplication.getInstance()));
    smartRefreshLayout.setRefreshFooter(new FalsifyFooter(MApplication.getInstance()));
    // Keeps the list from sliding down while the Material header is pulled, so the header draws
    // over the content.
    smartRefreshLayout.setEnableHeaderTranslationContent(false);
    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadData(true);
      }
    });

    smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        loadData(false);
      }
    });
  }

  private void loadData(boolean clear) {
    // clear is passed through and comes back in onRecord or onRecordFail, where it chooses replace
    // or append. mStart and mEnd are read at call time, so a changed range applies to the next
    // load.
    presenter.getRecord(clear, mStart, mEnd);
  }

  private void flushEmpty() {
    List<RecordData> recordData = mAdapter.getData();
    // Visibility follows the adapter's data, not the last response. A failed refresh over existing
    // items therefore keeps the empty view hidden.
    int visible = recordData.isEmpty() ? View.VISIBLE : View.GONE;
    emptyView.setVisibility(visible);
  }

  /**
   * type 0 edits the start and 1 edits the end; any other value opens the picker at epoch 0.
   * Selectable years run from 1900 to 2099, so past ranges can be chosen.
   */
  private void showDatePickerDialog(final int type) {
    Calendar calendar = Calendar.getInstance();
    Date currentTime = new Date();
    calendar.setTime(currentTime);
    Date selectedDate = null;
    long selectTime;
    int year = calendar.get(Calendar.YEAR);
    if (type == 0) {
      // An unset bound opens the picker at the current time.
      if (mStart == 0) {
        selectTime = System.currentTimeMillis();
      } else {
        selectTime = mStart;
      }
    } else if (type == 1) {
      if (mEnd == 0) {
        selectTime = System.currentTimeMillis();
      } else {
        selectTime = mEnd;
      }
    } else {
      selectTime = 0L;
    }
    selectedDate = new Date(selectTime);
    DateTimePickerDialog dialog = (new DateTimePickerDialog(getActivity(), selectedDate)).setConfirmAndCancel(
        getString(R.string.confirm), getString(R.string.cancel)).setYearArea(1900, 2099);
    dialog.setOnResultListener(new DateTimePickerDialog.OnResultListener() {
      @Override
      public void onResult(WheelDatePicker wheelDatePicker, Date selectedDate) {
        // The chosen instant replaces only the bound being edited; the other bound stays as it
        // was.
        long time = selectedDate.getTime();
        if (type == 0) {
          mStart = time;
          updateStart(mStart);
        } else if (type == 1) {
          mEnd = time;
          updateEnd(mEnd);
        }
        // Any confirmed pick reloads from scratch with the new range.
        smartRefreshLayout.autoRefresh();
      }
    });
    dialog.show();
  }

  private void updateStart(long start) {
    // Only the label falls back to now; the field itself keeps 0.
    if (start == 0) {
      start = System.currentTimeMillis();
    }
    tvStart.setText(getDateStr(start));
  }

  private void updateEnd(long end) {
    if (end == 0) {
      end = System.currentTimeMillis();
    }
    tvEnd.setText(getDateStr(end));
  }

  private String getDateStr(long time) {
    return FormatUtil.dateToStr(time, "yyyy-MM-dd");
  }

  @Override public void onRecord(List<RecordData> list, boolean clear) {
    if (clear) {
      // A refresh replaces the whole list, while load-more appends its items after the existing
      // ones.
      smartRefreshLayout.finishRefresh(true);
      mAdapter.setNewData(list);
    } else {
      mAdapter.addData(list);
      smartRefreshLayout.finishLoadMore(true);
    }
    flushEmpty();
  }

  @Override public void onRecordFail(String message, boolean clear) {
    if (clear) {
      // A failure still ends the running gesture so the spinner stops, and it leaves the existing
      // items untouched.
      smartRefreshLayout.finishRefresh(true);
    } else {
      smartRefreshLayout.finishLoadMore(true);
    }
    flushEmpty();
  }
}
