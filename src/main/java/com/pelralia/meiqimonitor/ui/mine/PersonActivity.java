/*
 * Profile editing screen that keeps one Person in mPerson, fills it from presenter.loadPersonInfo,
 * and redraws every row from it through updateUi after each change. The row clicks open dialogs
 * that write straight into mPerson through getPerson(); the save menu item sends that object to
 * presenter.savePerson. A new portrait passes through selectDatePresenter and back to this view:
 * takePhoto or chooseFromAlbum, then onActivityResult, cropPicture, setIcon, setIconBitmap and
 * presenter.uploadImg. The body-condition choices are fetched from bodyConditionPresenter on each
 * click before their dialog opens. The four dialog fields are shared so that a second show, or
 * onDestroy, can dismiss the earlier dialog.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.BodyConditionContract;
import com.pelralia.meiqimonitor.mvp.contract.PersonContract;
import com.pelralia.meiqimonitor.mvp.contract.SelectDateContract;
import com.pelralia.meiqimonitor.mvp.model.FileStorage;
import com.pelralia.meiqimonitor.mvp.presenter.SelectDatePresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.user.LoginActivity;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.pelralia.meiqimonitor.ui.widget.MineLayout;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.dialog.InputDialog;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.Person;
import com.pelralia.xplan.http.response.PhysicalConditionResponse;
import com.pelralia.xplan.picker.api.WheelDatePicker;
import com.pelralia.xplan.picker.dialog.DateTimePickerDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Profile screen: loads the person, edits each field in a dialog, takes a new portrait from the
 * camera or the album (cropped, then uploaded), saves the person from the menu and deletes the
 * account. Edits stay in mPerson until save.
 */
public class PersonActivity extends CommonActivity implements PersonContract.View,
        SelectDateContract.View, BodyConditionContract.View {

    /**
     * Stored sex values: 1 male, 2 female.
     */
    private static final int SEX_MALE = 1;
    private static final int SEX_FEMALE = 2;

    /**
     * Both reading the stored date and writing the picked one use this pattern, so a picked date
     * is saved back in the same text form it was read in.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Package-private so that PersonActivity_MembersInjector in the same package can assign it; it
     * is filled by the inject call in injectPresenter.
     */
    @Inject
    PersonContract.Presenter presenter;
    @Inject
    SelectDatePresenter selectDatePresenter;
    @Inject
    BodyConditionContract.Presenter bodyConditionPresenter;

    @BindView(R.id.person_tool_bar)
    CommonToolbar mPersonToolBar;
    @BindView(R.id.ml_img)
    MineLayout mlImg;
    @BindView(R.id.ml_nick_name)
    MineLayout mlNickName;
    @BindView(R.id.ml_sex)
    MineLayout mlSex;
    @BindView(R.id.ml_phone)
    MineLayout mlPhone;
    @BindView(R.id.ml_birthday)
    MineLayout mlBirthday;
    @BindView(R.id.ml_address)
    MineLayout mlAddress;
    @BindView(R.id.ml_address_detail)
    MineLayout mlAddressDetai;
    @BindView(R.id.ml_body)
    MineLayout mlBody;
    @BindView(R.id.ml_confirm_date)
    MineLayout mlConfirmDate;

    /**
     * Null until a load succeeds. onLoadPersonInfoSuccess replaces the whole object, so edits made
     * to an earlier instance before the load returns are dropped with it.
     */
    private Person mPerson;

    /**
     * These dialogs are kept so each show method can dismiss the previous one first, and onDestroy
     * can dismiss whichever is still open.
     */
    private AlertDialog photoDialog;
    private AlertDialog sexDialog;
    private AlertDialog bodyDialog;
    private AlertDialog deleteDialog;

    @Override
    protected IPresenter[] injectPresenter() {
        // Injection must run before the array is built, or the entries would still be null.
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{presenter, selectDatePresenter, bodyConditionPresenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    protected Toolbar initToolbar() {
        return mPersonToolBar.getToolbar();
    }

    @Override
    protected void initData() {
        super.initData();
        // The result comes back in onLoadPersonInfoSuccess or onLoadPersonInfoFail, and both of
        // them redraw the rows.
        presenter.loadPersonInfo(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Sends the whole edited person. On success the screen closes with RESULT_OK; on
            // failure it stays open and the edits remain in mPerson.
            presenter.savePerson(getPerson());
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ml_img, R.id.ml_nick_name, R.id.ml_sex, R.id.ml_phone, R.id.ml_birthday,
            R.id.ml_address_detail, R.id.ml_body, R.id.ml_confirm_date, R.id.action_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ml_img:
                showPhotoDialog();
                break;
            case R.id.ml_nick_name:
                // The input rows pass their own view id so the dialog's listener knows which
                // Person field to set.
                showInputDialog(view.getId(), getString(R.string.str_person_name), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.ml_sex:
                showSexDialog();
                break;
            case R.id.ml_phone:
                showInputDialog(view.getId(), getString(R.string.str_person_phone), InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.ml_birthday:
                // The stored date text preselects the picker, and an empty value passes no date.
                showDateDialog(view.getId(), getPerson().getBirthDay());
                break;
            case R.id.ml_address_detail:
                showInputDialog(view.getId(), getString(R.string.str_person_address), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.ml_body:
                // Nothing is shown yet; the dialog is built in onGetPhysicalCondition once the
                // list arrives.
                bodyConditionPresenter.getPhysicalCondition();
                break;
            case R.id.ml_confirm_date:
                showDateDialog(view.getId(), getPerson().getDiagnosisDate());
                break;
            case R.id.action_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop screen leaves the person and the portrait unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE:
                // The camera wrote into the temp file whose path createTempFile() recorded.
                selectDatePresenter.cropPicture(FileStorage.getInstance().getTempIconFile());
                break;
            case REQUEST_PICK_IMAGE:
                // An album result without a content URI is ignored, so no crop starts.
                if (data != null && data.getData() != null) {
                    selectDatePresenter.cropPicture(data.getData());
                }
                break;
            case REQUEST_PICTURE_CUT:
                // The crop has finished; setIcon leads back to setIconBitmap, which starts the
                // upload.
                selectDatePresenter.setIcon();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the four dialogs held in fields are dismissed here. The input and date dialogs are
        // not kept in fields.
        dismiss(photoDialog);
        dismiss(sexDialog);
        dismiss(bodyDialog);
        dismiss(deleteDialog);
    }

    private void dismiss(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The person being edited. Before a profile has loaded this is a fresh one for the current user
     * name, which is the key the profile is stored under.
     */
    private Person getPerson() {
        if (mPerson == null) {
            mPerson = new Person();
        }
        // The user name is filled even on a loaded person whose name is empty, so a save always
        // carries the stored user name.
        if (TextUtils.isEmpty(mPerson.getUsername())) {
            mPerson.setUsername(SharedPreference.getInstance().getUserName());
        }
        return mPerson;
    }

    private void updateUi() {
        Person person = getPerson();
        // An empty portrait leaves the current image alone, so after onUploadSuccess clears the
        // address, the uploaded local file stays on screen.
        if (!TextUtils.isEmpty(person.getPortrait())) {
            mlImg.setImg(person.getPortrait());
        }
        // text() turns null into an empty string, so unset fields show blank rather than the word
        // null.
        mlNickName.setContent(text(person.getRealName()));
        mlSex.setContent(sexText(person.getSex()));
        mlPhone.setContent(text(person.getPhone()));
        mlBirthday.setContent(text(person.getBirthDay()));
        // Each part is made null-safe before joining. For example, province "A", city "B" and a
        // null county give "AB".
        mlAddress.setContent(text(text(person.getProvince()) + text(person.getCity()) + text(person.getCounty())));
        mlAddressDetai.setContent(text(person.getAddress()));
        mlBody.setContent(text(person.getPhysicalName()));
        mlConfirmDate.setContent(text(person.getDiagnosisDate()));
    }

    private String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Any value other than 1 or 2, such as 0, shows an empty row.
     */
    private String sexText(int sex) {
        switch (sex) {
            case SEX_MALE:
                return getString(R.string.str_person_male);
            case SEX_FEMALE:
                return getString(R.string.str_person_female);
            default:
                return "";
        }
    }

    private void showPhotoDialog() {
        dismiss(photoDialog);
        String[] items = new String[]{getString(R.string.str_person_take_photo), getString(R.string.str_person_album)};
        photoDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.str_person_portrait)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item order above maps which 0 to the camera and which 1 to the
                        // album.
                        if (which == 0) {
                            selectDatePresenter.takePhoto();
                        } else {
                            selectDatePresenter.chooseFromAlbum();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        photoDialog.show();
    }

    /**
     * The dialog starts without the current value, and the title doubles as the hint.
     */
    private void showInputDialog(final int id, String title, int inputType) {
        InputDialog inputDialog = new InputDialog();
        inputDialog.setTitle(title);
        inputDialog.setHint(title);
        inputDialog.setInputType(inputType);
        inputDialog.setConfirm(getString(R.string.confirm));
        inputDialog.setCancel(getString(R.string.cancel));
        inputDialog.setListener(new InputDialog.OnInputListener() {
            @Override
            public void onResult(String input) {
                switch (id) {
                    case R.id.ml_nick_name:
                        getPerson().setRealName(input);
                        break;
                    case R.id.ml_phone:
                        getPerson().setPhone(input);
                        break;
                    case R.id.ml_address_detail:
                        getPerson().setAddress(input);
                        break;
                    default:
                        break;
                }
                // Redraws every row, not just the edited one.
                updateUi();
            }
        });
        inputDialog.show(getSupportFragmentManager(), "PersonInput");
    }

    private void showSexDialog() {
        dismiss(sexDialog);
        final int[] values = new int[]{SEX_MALE, SEX_FEMALE};
        String[] items = new String[]{getString(R.string.str_person_male), getString(R.string.str_person_female)};
        // Stays -1, meaning nothing is preselected, when the stored sex is neither value. For
        // example, sex 2 gives checked 1.
        int checked = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == getPerson().getSex()) {
                checked = i;
            }
        }
        sexDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.str_person_sex)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap writes into mPerson and closes the dialog at once; nothing is sent
                        // until the person is saved.
                        getPerson().setSex(values[which]);
                        updateUi();
                        dialog.dismiss();
                    }
                })
                .create();
        sexDialog.show();
    }

    /**
     * Both dates are stored as yyyy-MM-dd text and can be picked from 1900 to this year.
     */
    private void showDateDialog(final int id, String current) {
        Date date = TextUtils.isEmpty(current) ? null : FormatUtil.strToDate(current, DATE_FORMAT);
        // The upper bound is the current year at the moment the dialog opens.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, date)
                .setConfirmAndCancel(getString(R.string.confirm), getString(R.string.cancel))
                .setYearArea(1900, year);
        dialog.setOnResultListener(new DateTimePickerDialog.OnResultListener() {
            @Override
            public void onResult(WheelDatePicker picker, Date selected) {
                String value = FormatUtil.dateToStr(selected, DATE_FORMAT);
                // ml_confirm_date is the only other caller, so the else branch sets the diagnosis
                // date.
                if (id == R.id.ml_birthday) {
                    getPerson().setBirthDay(value);
                } else {
                    getPerson().setDiagnosisDate(value);
                }
                updateUi();
            }
        });
        dialog.show();
    }

    private void showDeleteDialog() {
        dismiss(deleteDialog);
        deleteDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.str_person_delete_account)
                .setMessage(R.string.str_person_delete_account_msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outcome comes back in onCancellationSuccess or onCancellationFail.
                        presenter.cancellation();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        deleteDialog.show();
    }

    // PersonContract.View

    @Override
    public void onLoadPersonInfoSuccess(Person data) {
        mPerson = data;
        updateUi();
    }

    @Override
    public void onLoadPersonInfoFail(String msg) {
        // Falls back to a local message when the presenter gives none. The redraw then shows a
        // blank person keyed by the user name, which can still be filled in and saved.
        toast(TextUtils.isEmpty(msg) ? getString(R.string.str_person_load_fail) : msg);
        updateUi();
    }

    @Override
    public void onUploadSuccess(File file) {
        // The server now holds the new portrait; the loaded address is stale and must not be saved back.
        getPerson().setPortrait(null);
        // Shows the local file rather than a server address.
        mlImg.setImg(file);
        toast(getString(R.string.str_person_upload_success));
    }

    @Override
    public void onUpLoadFail(String msg) {
        toast(TextUtils.isEmpty(msg) ? getString(R.string.str_person_upload_fail) : msg);
    }

    @Override
    public void onSaveSuccess() {
        toast(getString(R.string.edit_success));
        // The result is set before finish() so that the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSaveFail(String msg) {
        toast(TextUtils.isEmpty(msg) ? getString(R.string.str_person_save_fail) : msg);
    }

    @Override
    public void onCancellationSuccess() {
        // Same as logging out: the stored session goes and the login screen replaces every screen.
        SharedPreference.getInstance().clear();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts the login screen as the only screen in a new task, so
        // back cannot return to this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCancellationFail(String msg) {
        toast(TextUtils.isEmpty(msg) ? getString(R.string.str_person_delete_fail) : msg);
    }

    // SelectDateContract.View

    @Override
    public void takePhoto(Intent data) {
        // Called by selectDatePresenter with a prepared intent; the request code routes the result
        // back to onActivityResult.
        startActivityForResult(data, REQUEST_CAPTURE);
    }

    @Override
    public void chooseFromAlbum(Intent data) {
        startActivityForResult(data, REQUEST_PICK_IMAGE);
    }

    @Override
    public void cropPicture(Intent data) {
        // The crop's result arrives as REQUEST_PICTURE_CUT in onActivityResult.
        startActivityForResult(data, REQUEST_PICTURE_CUT);
    }

    @Override
    public void changeImageName(String fileName) {
    }

    /**
     * imagePath is the name of the icon file setIcon() wrote; it is written again under that name to
     * get its File, which is uploaded.
     */
    @Override
    public void setIconBitmap(Bitmap avatarIcon, String imagePath) {
        File file = FileStorage.getInstance().createIconFile(avatarIcon, imagePath);
        // When no file could be written, no upload starts and nothing is shown to the user.
        if (file != null) {
            presenter.uploadImg(file);
        }
    }

    // BodyConditionContract.View

    @Override
    public void onGetPhysicalCondition(final List<PhysicalConditionResponse> list) {
        dismiss(bodyDialog);
        // Rows keep the list's order. The preselected row is the one whose non-null id equals the
        // person's physicalId, and none is preselected when nothing matches.
        String[] items = new String[list.size()];
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getName();
            if (list.get(i).getId() != null && list.get(i).getId().equals(getPerson().getPhysicalId())) {
                checked = i;
            }
        }
        bodyDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.str_person_body)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores both the id and the name, so the row can show the name without
                        // another fetch.
                        PhysicalConditionResponse item = list.get(which);
                        getPerson().setPhysicalId(item.getId());
                        getPerson().setPhysicalName(item.getName());
                        updateUi();
                        dialog.dismiss();
                    }
                })
                .create();
        bodyDialog.show();
    }

    @Override
    public void onGetPhysicalConditionFail(String msg) {
        // Reuses the load-failure text when the presenter gives no message.
        toast(TextUtils.isEmpty(msg) ? getString(R.string.str_person_load_fail) : msg);
    }
}
