/*
 * Shows a pull-to-refresh list of ManagerData entries loaded through the injected presenter, with
 * a menu action to add an entry and a long-press dialog to delete one. Each reload goes through
 * smartRefreshLayout.autoRefresh, whose listener calls loadData, which asks the presenter for the
 * list. The presenter answers through onCustodyList or onCustodyListFail, and both end the
 * refresh. initData builds the adapter and refresh listener before its first autoRefresh, and
 * later reloads follow a return from ManagerAddActivity or a successful delete.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.data.ManagerData;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.ManagerContract;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.adapter.ManagerAdapter;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.divider.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ManagerActivity extends CommonActivity implements ManagerContract.View {

  /**
   * Serves list and delete requests from this screen; filled by the component call in
   * injectPresenter.
   */
  @Inject ManagerContract.Presenter presenter;

  @Override protected int getLayoutId() {
    return R.layout.activity_manager;
  }

  @Override protected IPresenter[] injectPresenter() {
    ComponentHelper.newInstance().getUiComponent().inject(this);
    return new IPresenter[] { presenter };
  }

  @BindView(R.id.person_tool_bar) CommonToolbar mPersonToolBar;
  @BindView(R.id.recycler) RecyclerView recyclerView;
  @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;

  /**
   * Created in initRecyclerView with an empty list; its contents are replaced on each successful
   * load.
   */
  private ManagerAdapter mAdapter;

  @Override protected void initView() {
    super.initView();
  }

  @Override protected Toolbar initToolbar() {
    return mPersonToolBar.getToolbar();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.add_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Request code 1 is the one onActivityResult checks to trigger a reload.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.add) {
      startActivityForResult(new Intent(this, ManagerAddActivity.class), 1);
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Reloads whenever request 1 returns, whatever the result code, so leaving the add screen
   * without adding also refreshes.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1) {
      smartRefreshLayout.autoRefresh();
    }
  }

  /**
   * initRecyclerView must come first so the refresh listener exists when autoRefresh starts the
   * first load.
   */
  @Override protected void initData() {
    super.initData();
    initRecyclerView();
    smartRefreshLayout.autoRefresh();
  }

  private void initRecyclerView() {
    mAdapter = new ManagerAdapter(new ArrayList<>());
    // A long press on an item's content view looks up the entry by position and offers to delete
    // it by phone number; a null entry is skipped. The handler returns false, so the long click is
    // not reported as consumed.
    mAdapter.setOnItemChildLongClickListener(
        new BaseQuickAdapter.OnItemChildLongClickListener() {
          @Override public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
              case R.id.content:
                ManagerData entity = mAdapter.getItem(position);
                if (entity != null) {
                  String phone = entity.getPhone();
                  showDelete(phone);
                }
                break;
            }
            return false;
          }
        });
    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    recyclerView.addItemDecoration(new SpaceItemDecoration(1));
    recyclerView.setAdapter(mAdapter);
    smartRefreshLayout.setRefreshHeader(new MaterialHeader(MApplication.getInstance()));
    // Every refresh, whether pulled by the user or started by autoRefresh, ends up in loadData.
    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ManagerActivity.this.loadData();
      }
    });
  }

  /**
   * Only the positive button sends deleteCustody for the given phone; the negative button only
   * closes the dialog.
   */
  private void showDelete(final String phone) {
    new AlertDialog.Builder(this)
        .setTitle(R.string.delete)
        .setMessage(R.string.confirm_delete)
        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            ManagerActivity.this.presenter.deleteCustody(phone);
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // do nothing
          }
        })
        .create()
        .show();
  }

  private void loadData() {
    presenter.custodyList();
  }


  /**
   * setNewData replaces the adapter's list with the loaded one, then the refresh header is closed.
   */
  @Override public void onCustodyList(List<ManagerData> list) {
    mAdapter.setNewData(list);
    smartRefreshLayout.finishRefresh(true);
  }

  /**
   * Finishing the refresh on failure too stops the header from spinning after an error.
   */
  @Override public void onCustodyListFail(String message) {
    toast(message);
    smartRefreshLayout.finishRefresh(true);

  }

  /**
   * Add results are handled by ManagerAddActivity, so this screen leaves both add callbacks empty.
   */
  @Override public void onAddCustodySuccess() {

  }

  @Override public void onAddCustodyFail(String message) {

  }

  /**
   * Reloads through autoRefresh, which reaches loadData via the refresh listener, so the deleted
   * entry drops out of the list.
   */
  @Override public void onDeleteCustodySuccess() {
    smartRefreshLayout.autoRefresh();
  }

  /**
   * Shows a fixed delete-failure string instead of the message argument.
   */
  @Override public void onDeleteCustodyFail(String message) {

    toast(getString(R.string.delete_failed));
  }
}
