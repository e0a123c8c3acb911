/*
 * Takes a phone number in a form and asks the presenter to add it. On success it sets RESULT_OK
 * and finishes, and ManagerActivity's onActivityResult answers with a list reload. It implements
 * the same ManagerContract.View as the list screen, so the delete callbacks and onCustodyList are
 * left empty here.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.data.ManagerData;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.ManagerContract;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.pelralia.platform.clove.mvp.IPresenter;

import java.util.List;

import javax.inject.Inject;

public class ManagerAddActivity extends CommonActivity implements ManagerContract.View {

  /**
   * Receives the addCustody request from prepareAdd; filled by the component call in
   * injectPresenter.
   */
  @Inject ManagerContract.Presenter presenter;

  @Override protected int getLayoutId() {
    return R.layout.activity_manager_add;
  }

  @Override protected IPresenter[] injectPresenter() {
    ComponentHelper.newInstance().getUiComponent().inject(this);
    return new IPresenter[] { presenter };
  }

  @BindView(R.id.et_phone) EditText etPhone;
  @BindView(R.id.person_tool_bar) CommonToolbar mPersonToolBar;

  @Override protected void initView() {
    super.initView();
  }

  @Override protected Toolbar initToolbar() {
    return mPersonToolBar.getToolbar();
  }

  @Override protected void initData() {
    super.initData();
  }

  @OnClick(R.id.action_add) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.action_add:
        prepareAdd();
        break;
      default:
        break;
    }
  }

  /**
   * An empty field shows the tip toast and sends nothing. Otherwise the text is passed as typed,
   * without trimming, so " 123" keeps its leading space.
   */
  private void prepareAdd() {
    if (etPhone.length() == 0) {
      toast(getString(R.string.string_tip_user));
      return;
    }
    String phone = etPhone.getText().toString();
    presenter.addCustody(phone);
  }


  @Override public void onCustodyList(List<ManagerData> list) {

  }

  @Override public void onCustodyListFail(String message) {
    toast(message);
  }

  /**
   * RESULT_OK is set before finishing, but ManagerActivity reloads on request code 1 regardless of
   * the result code.
   */
  @Override public void onAddCustodySuccess() {
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Shows a fixed add-failure string; the message argument is not displayed.
   */
  @Override public void onAddCustodyFail(String message) {
    toast(getString(R.string.add_fail));
  }

  @Override public void onDeleteCustodySuccess() {

  }

  @Override public void onDeleteCustodyFail(String message) {

  }
}
