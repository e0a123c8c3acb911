/*
 * Edits the current user's reminder and calibration settings, all held in one SwitchSetting
 * record. initData shows fixed placeholder texts, then loadData reads the record for the stored
 * user name through DbUtil, or builds a default, and updateUi overwrites the rows from it.
 * Checkbox toggles (onCheck) and validated values from an InputDialog change mSwitchSetting only
 * in memory and refresh the matching row. Nothing is written until the save menu item runs: it
 * checks that the upper limit is above the lower limit, marks the record unsynced, saves it and
 * closes the screen.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.pelralia.meiqimonitor.ui.widget.MineLayout;
import com.pelralia.xplan.common.dialog.InputDialog;
import com.pelralia.xplan.http.data.SwitchSetting;

public class RemindSettingActivity extends CommonActivity implements MineLayout.OnCheckBoxCheckListener{
	@BindView(R.id.person_tool_bar)
	CommonToolbar mPersonToolBar;
	@BindView(R.id.initialize_time)
	MineLayout mInitializeTime;
	@BindView(R.id.fix_minute)
	MineLayout mFixMinute;
	@BindView(R.id.fix_percent)
	MineLayout mFixPercent;
	@BindView(R.id.cloud_update)
	MineLayout mCloudUpdate;
	@BindView(R.id.data_offline_remind)
	MineLayout mDataOfflineRemind;
	@BindView(R.id.power_expect_remind)
	MineLayout mPowerExpectRemind;
	@BindView(R.id.sugar_limit_remind)
	MineLayout mSugarLimitRemind;
	@BindView(R.id.power_low_remind)
	MineLayout mPowerLowRemind;
	@BindView(R.id.percent_not_setting_remind)
	MineLayout mPercentNotSettingRemind;
	@BindView(R.id.percent_remind_time)
	MineLayout mPercentRemindTime;
	@BindView(R.id.sugar_up_limit)
	MineLayout mSugarUpLimit;
	@BindView(R.id.sugar_down_limit)
	MineLayout mSugarDownLimit;
	
	/**
	 * The single record edited on this screen. After loadData it is never null, because a missing
	 * database record is replaced by a default. Glucose limits are stored after BGUnitUtil.toML
	 * conversion whenever the display unit is mg/dl.
	 */
	private SwitchSetting mSwitchSetting;

	@Override
	protected Toolbar initToolbar() {
		return mPersonToolBar.getToolbar();
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void initData() {
		super.initData();
		// These fixed texts show only until loadData runs updateUi, which replaces every one of
		// them with values from the record.
		mInitializeTime.setContent("24min");
		mFixMinute.setContent("454min");
		mFixPercent.setContent("35%");
		mSugarUpLimit.setContent("7.8");
		mSugarDownLimit.setContent("3.9");
		mPercentRemindTime.setContent("08:00-19:00");

		loadData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Each row reports back with its own resource id, and onCheck uses that id to choose which
		// SwitchSetting flag to set.
		mCloudUpdate.setOnCheckBoxCheckListener(this);
		mDataOfflineRemind.setOnCheckBoxCheckListener(this);
		mPercentNotSettingRemind.setOnCheckBoxCheckListener(this);
		mPercentRemindTime.setOnCheckBoxCheckListener(this);
		mPowerExpectRemind.setOnCheckBoxCheckListener(this);
		mPowerLowRemind.setOnCheckBoxCheckListener(this);
		mSugarLimitRemind.setOnCheckBoxCheckListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_remind_setting;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Saving does not consume the event. The super call still runs after save(), which may
		// already have called finish().
		if (item.getItemId() == R.id.save) {
			save();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCheck(int resId, boolean isChecked) {
		switch (resId) {
			case R.id.cloud_update:
				mSwitchSetting.setCloudSetting(isChecked);
				break;
			case R.id.percent_not_setting_remind:
				mSwitchSetting.setReferenceClockSetting(isChecked);
				break;
			case R.id.power_expect_remind:
				mSwitchSetting.setAnomalySetting(isChecked);
				break;
			case R.id.power_low_remind:
				mSwitchSetting.setElecQtySetting(isChecked);
				break;
			case R.id.sugar_limit_remind:
				mSwitchSetting.setBloodGlucoseSetting(isChecked);
				break;
			case R.id.data_offline_remind:
				mSwitchSetting.setDataInterruptSetting(isChecked);
				break;
			default:
				break;
		}
	}

	@OnClick({R.id.initialize_time, R.id.fix_minute, R.id.fix_percent, R.id.sugar_up_limit, R.id.sugar_down_limit})
	public void onClick(View v) {
		// Maps each row to a dialog type from 1 to 4. The same number picks the title and hint in
		// showInputDialog and the validation branch in onResult.
		switch (v.getId()) {
			case R.id.fix_minute:
				showInputDialog(1);
				break;
			case R.id.fix_percent:
				showInputDialog(2);
				break;
			case R.id.sugar_up_limit:
				showInputDialog(3);
				break;
			case R.id.sugar_down_limit:
				showInputDialog(4);
				break;
			default:
				break;
		}
	}


	/**
	 * type chooses the title and hint, and the listener captures it to decide which field onResult
	 * validates and writes. A type outside 0 to 4 shows a dialog with an empty title and hint, and
	 * its result is ignored.
	 */
	private void showInputDialog(int type) {
		String title = "";
		String hint = "";
		switch (type) {
			case 0:
				title = getString(R.string.string_initialization_time);
				hint = getString(R.string.str_init_time);
				break;
			case 1:
				title = getString(R.string.fix_minutes);
				hint = getString(R.string.fix_date_range);
				break;
			case 2:
				title = getString(R.string.str_fix_ratio);
				hint = getString(R.string.str_fix_ratio_info);
				break;
			case 3:
				title = getString(R.string.string_sugar_up);
				// The hint shows 1 and 40 converted by BGUnitUtil.getBgValue into the display
				// unit, matching the 1 to 40 check that onResult applies after conversion.
				hint = title + ":" + BGUnitUtil.getBgValue(1) + "-" + BGUnitUtil.getBgValue(40);
				break;
			case 4:
				title = getString(R.string.string_sugar_down);
				hint = title + ":" + BGUnitUtil.getBgValue(1) + "-" + BGUnitUtil.getBgValue(40);
				break;
			default:
				break;
		}
		final InputDialog inputDialog = new InputDialog();
		inputDialog.setTitle(title);
		inputDialog.setHint(hint);
		inputDialog.setConfirm(getString(R.string.confirm));
		inputDialog.setCancel(getString(R.string.cancel));

		inputDialog.setListener(new InputDialog.OnInputListener() {
			@Override
			public void onResult(String content) {
				switch (type) {
					case 0:
						// Blank or non-numeric input leaves the value at 0, which the range check
						// below rejects. A failed parse therefore ends in a toast, not a crash.
						int time = 0;
						if (!TextUtils.isEmpty(content)) {
							try {
								time = Integer.valueOf(content);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						// Accepts 12 to 1440 inclusive. For example, 24 is stored, while 11 or
						// 1441 shows a toast and the old value stays in place.
						if (time < 12 || time > 1440) {
							toast(getString(R.string.string_time_des));
							return;
						}

						mSwitchSetting.setInitislizeTime(time);
						mInitializeTime.setContent(time + getString(R.string.minute));
						break;
					case 1:
						int minute = 0;
						if (!TextUtils.isEmpty(content)) {
							try {
								minute = Integer.valueOf(content);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						if (minute < 12 || minute > 1440) {
							toast(getString(R.string.fix_date_range));
							return;
						}
						mSwitchSetting.setCorrectMinute(minute);
						mFixMinute.setContent(minute + getString(R.string.minute));
						break;
					case 2:
						int percent = 0;
						if (!TextUtils.isEmpty(content)) {
							try {
								percent = Integer.valueOf(content);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						// Accepts 1 to 99 inclusive. A failed parse leaves 0, which is rejected
						// here.
						if (percent < 1 || percent > 99) {
							toast(getString(R.string.ratio_setting_range));
							return;
						}
						mSwitchSetting.setAdjustPercent(percent);
						mFixPercent.setContent(percent + "%");
						break;
					case 3:
						float sugarUp = 0;
						if (!TextUtils.isEmpty(content)) {
							try {
								sugarUp = Float.valueOf(content);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						// The user types in the display unit. With mg/dl the value is converted by
						// toML before any comparison, so both limits and the 1 to 40 check work in
						// the stored unit.
						sugarUp = "mg/dl".equals(BGUnitUtil.getBgUnit()) ? BGUnitUtil.toML(sugarUp) : sugarUp;
						// The upper limit must be strictly above the current lower limit. For
						// example, with the lower limit at 3.9, entering 3.9 is refused.
						if (sugarUp <= mSwitchSetting.getLowerLimit()) {
							toast(getString(R.string.plz_check_input));
							return;
						}
						// written as a negated range check so that NaN is rejected too
						if (!(sugarUp >= 1 && sugarUp <= 40)) {
							toast(getString(R.string.plz_input_range_1_40));
							return;
						}

						// The row is rebuilt from the stored value through getBgValue, so it shows
						// the converted number rather than the raw text typed in.
						mSwitchSetting.setUpperLimit(sugarUp);
						mSugarUpLimit.setContent(BGUnitUtil.getBgValue(sugarUp) + "");
						break;
					case 4:
						float sugarDown = 0;
						if (!TextUtils.isEmpty(content)) {
							try {
								sugarDown = Float.valueOf(content);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						sugarDown = "mg/dl".equals(BGUnitUtil.getBgUnit()) ? BGUnitUtil.toML(sugarDown) : sugarDown;
						// Mirrors the upper-limit check: the lower limit must be strictly below
						// the current upper limit. For example, with the upper limit at 7.8,
						// entering 7.8 is refused.
						if (sugarDown >= mSwitchSetting.getUpperLimit()) {
							toast(getString(R.string.plz_check_input_lower));
							return;
						}
						// Uses the same negated form as the upper-limit check, so NaN fails here
						// as well.
						if (!(sugarDown >= 1 && sugarDown <= 40)) {
							toast(getString(R.string.plz_input_range_1_40));
							return;
						}

						mSwitchSetting.setLowerLimit(sugarDown);
						mSugarDownLimit.setContent(BGUnitUtil.getBgValue(sugarDown) + "");
						break;
					default:
						break;
				}

			}
		});
		inputDialog.show(getSupportFragmentManager(), "inputDialog");
	}

	private void save() {
		// The dialogs compare each limit only against the other one, so this final check covers
		// the pair as it is stored. Equal values are refused, for example an upper and lower limit
		// of 7.8.
		if (mSwitchSetting.getUpperLimit() <= mSwitchSetting.getLowerLimit()) {
			toast(getString(R.string.plz_check_input));
			return;
		}
		// Flags the record as not yet synced before it is written.
		mSwitchSetting.setSync(false);
		DbUtil.getInstance().getSwitchSettingModel().save(mSwitchSetting, SharedPreference.getInstance().getUserName());
		finish();
	}

	private void loadData() {
		// Looks up the record by the user name kept in SharedPreference. If none is found,
		// CommonConvert's default is used, so later code can use mSwitchSetting without null
		// checks.
		mSwitchSetting = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(SharedPreference.getInstance().getUserName());
		if (mSwitchSetting == null) {
			mSwitchSetting = CommonConvert.createDefaultSwitchSetting();
		}
		updateUi();
	}

	private void updateUi() {
		int initislizeTime = mSwitchSetting.getInitislizeTime();
		int correctMinute = mSwitchSetting.getCorrectMinute();
		// A stored percent of 0 is shown as 9%, but only in the row text. The record keeps 0 until
		// the user enters a value.
		int adjustPercent = (mSwitchSetting.getAdjustPercent() == 0) ? 9 : mSwitchSetting.getAdjustPercent();
		boolean cloudSetting = mSwitchSetting.getCloudSetting();
		boolean dataInterruptSetting = mSwitchSetting.getDataInterruptSetting();
		boolean anomalySetting = mSwitchSetting.getAnomalySetting();
		boolean elecQtySetting = mSwitchSetting.getElecQtySetting();
		boolean bloodGlucoseSetting = mSwitchSetting.getBloodGlucoseSetting();
		float upperLimit = mSwitchSetting.getUpperLimit();
		float lowerLimit = mSwitchSetting.getLowerLimit();
		boolean referenceClockSetting = mSwitchSetting.getReferenceClockSetting();
		String referenceClockStartTime = mSwitchSetting.getReferenceClockStartTime();
		String referenceClockEndTime = mSwitchSetting.getReferenceClockEndTime();

		mInitializeTime.setContent(initislizeTime + getString(R.string.minute));
		mFixMinute.setContent(correctMinute + getString(R.string.minute));
		mFixPercent.setContent(adjustPercent + "%");

		mCloudUpdate.setChecked(cloudSetting);
		mDataOfflineRemind.setChecked(dataInterruptSetting);
		mPowerExpectRemind.setChecked(anomalySetting);
		mPowerLowRemind.setChecked(elecQtySetting);
		mSugarLimitRemind.setChecked(bloodGlucoseSetting);

		mSugarUpLimit.setContent(BGUnitUtil.getBgValue(upperLimit) + "");
		mSugarDownLimit.setContent(BGUnitUtil.getBgValue(lowerLimit) + "");

		mPercentNotSettingRemind.setChecked(referenceClockSetting);
		// Shows "start-end" only when both times are non-empty; for example 08:00 and 19:00 give
		// "08:00-19:00". Otherwise the row is left blank.
		mPercentRemindTime.setContent((!TextUtils.isEmpty(referenceClockStartTime) && !TextUtils.isEmpty(referenceClockEndTime)) ? (referenceClockStartTime + "-" + referenceClockEndTime) : "");
	}
}
