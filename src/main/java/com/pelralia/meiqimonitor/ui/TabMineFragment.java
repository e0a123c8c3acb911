/*
 * Shows a person's portrait, name and phone, loaded through the injected PersonContract presenter,
 * and opens reminder, manager, settings and person screens from taps. inject supplies the
 * presenter before initData asks it to load. The result arrives in onLoadPersonInfoSuccess, which
 * fills the views. Coming back from the person screen with request code 1 runs the same load
 * again, so changes appear in the header.
 */
package com.pelralia.meiqimonitor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.MineContract;
import com.pelralia.meiqimonitor.mvp.contract.PersonContract;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.meiqimonitor.ui.mine.ManagerActivity;
import com.pelralia.meiqimonitor.ui.mine.PersonActivity;
import com.pelralia.meiqimonitor.ui.mine.RemindSettingActivity;
import com.pelralia.meiqimonitor.ui.mine.SettingActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.http.data.Person;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import javax.inject.Inject;

public class TabMineFragment extends CommonFragment implements MineContract.View, PersonContract.View {

  @BindView(R.id.iv_img) ImageView ivImg;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.tv_phone) TextView tvPhone;

  /**
   * Set by the component inside inject(), which must run before initData uses it.
   */
  @Inject PersonContract.Presenter personPresenter;

  /**
   * Injection happens first so that the returned array holds the live presenter rather than null.
   */
  @Override protected IPresenter[] inject() {
    ComponentHelper.newInstance().getUiComponent().inject(this);
    return new IPresenter[] {personPresenter};
  }

  @Override protected int getLayoutRes() {
    return R.layout.fragment_tab_mine;
  }

  public static TabMineFragment newInstance() {
    Bundle args = new Bundle();
    TabMineFragment fragment = new TabMineFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void initData() {
    super.initData();
    personPresenter.loadPersonInfo(false);
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * One handler covers five ids and branches on the clicked view's id.
   */
  @OnClick({
      R.id.item_remind_setting, R.id.item_manager, R.id.item_setting, R.id.head_content,
      R.id.action_message
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.item_remind_setting:
        startActivity(new Intent(getActivity(), RemindSettingActivity.class));
        break;
      case R.id.item_manager:
        startActivity(new Intent(getActivity(), ManagerActivity.class));
        break;
      case R.id.item_setting:
        startActivity(new Intent(getActivity(), SettingActivity.class));
        break;
      case R.id.head_content:
        // Request code 0x01 equals 1, the value onActivityResult checks, so only this launch
        // triggers a reload.
        startActivityForResult(new Intent(getActivity(), PersonActivity.class), 0x01);
        break;
      case R.id.action_message:
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The reload runs for any resultCode, cancel included, so the header refreshes whenever the
    // person screen returns.
    if (requestCode == 1) {
      personPresenter.loadPersonInfo(false);
    }
  }

  private void setImg(String url) {
    // circleCrop clips the portrait to a circle. The same edit icon is the placeholder while
    // loading and the image shown when the load fails.
    RequestOptions options = new RequestOptions().circleCrop()
        .placeholder(R.drawable.icon_portrait_edit)
        .error(R.drawable.icon_portrait_edit);
    // Glide is tied to the application instance rather than the fragment, so the request follows
    // the application's lifecycle, not the fragment's.
    Glide.with(MApplication.getInstance()).load(url).apply(options).into(ivImg);
  }

  @Override public void onSaveSuccess() {

  }

  @Override public void onSaveFail(String string) {

  }

  @Override public void onLoadPersonInfoSuccess(Person info) {
    setImg(info.getPortrait());
    String name = info.getRealName();
    String phone = info.getPhone();
    // An empty or null real name falls back to "m" plus the stored user name, so user name 12345
    // shows as m12345. An empty or null phone shows "-".
    tvName.setText(TextUtils.isEmpty(name) ? "m"
        + SharedPreference.getInstance().getUserName()
        : name);
    tvPhone.setText(TextUtils.isEmpty(phone) ? "-" : phone);
  }

  @Override public void onLoadPersonInfoFail(String msg) {

  }

  @Override public void onUploadSuccess(File file) {

  }

  @Override public void onUpLoadFail(String string) {

  }

  @Override public void onCancellationSuccess() {

  }

  @Override public void onCancellationFail(String message) {

  }
}
