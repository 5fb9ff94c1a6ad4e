package com.brarofen.eyepetizer.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.base.utils.ImageUtil;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.imagecrop.ImageCrop;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.ActivityUtils;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen for editing the signed-in account's name, gender, description, avatar and cover; it is
 * opened with "accountInfo" and optionally "isAuthor" extras.
 */
public class ProfileDetailActivity
    extends BaseRxActivity
{
    static final String TAG = ProfileDetailActivity.class.getSimpleName();
    Bitmap bitmap;
    private boolean isAuthor;
    private Dialog            loadingDialog;
    PGCInfoModel              accountInfo;
    @BindView(2131689680)
    AccountAvatarView         mAvaterView;
    @BindView(2131689701)
    View                      mAuthorIcon;
    @BindView(2131689702)
    EditText                  mNameEdit;
    @BindView(2131689704)
    TextView                  mSetSexTx;
    @BindView(2131689705)
    EditText                  mDetailEdit;
    @BindView(2131689698)
    EyepetizerSimpleDraweeView mCoverView;

    /**
     * Tells the shared pick and crop results which image is being edited; each edit button sets it
     * before the picker opens, so one result path serves both avatar and cover.
     */
    private boolean           isAvatarEdit = true;

    /**
     * Writes the current bitmap as a JPEG at quality 95; if the bitmap is null, nothing is written
     * and the file keeps whatever it held before.
     */
    private void saveBitmap(File file)
    {
        FileOutputStream fos;

        try
        {
            if (bitmap != null)
            {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                fos.flush();
                fos.close();
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Safe to call more than once or before the dialog exists; it only dismisses a dialog that is
     * showing.
     */
    final void dismissDialog()
    {
        if (loadingDialog != null)
        {
            if (loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // an image was picked, crop it next
        if (requestCode == 9162)
        {
            if (data != null)
            {
                Uri source = data.getData();
                Uri output = Uri.fromFile(new File(AppUtils.cacheDirPath(), "cropped.jpg"));
                if (isAvatarEdit)
                {
                    ImageCrop.of(source, output).asAvatar().start(this);

                }
                else
                {
                    ImageCrop.of(source, output).asCover().start(this);
                }
                return;
            }
            else
            {
                ToastUtil.show(2131165362);
            }
        }
        // the picked image was cropped, upload it
        else if (requestCode == 6709)
        {
            if (data == null)
            {
                ToastUtil.show(2131165362);
            }
            else
            {

                if (!NetworkUtil.isNetworkConnected())

                {
                    ToastUtil.show(2131165542);
                    return;
                }
                else
                {

                    Uri croppedUri = null;
                    File file = null;
                    try {
                        // The cropped image's location comes back in the EXTRA_OUTPUT extra, not
                        // in getData().
                        croppedUri = (Uri)data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                        if (croppedUri == null)
                        {
                            ToastUtil.show(2131165362);
                            return;
                        }
                        // A URI that cannot be parsed leaves file null; the decode that follows
                        // then throws, and nothing is uploaded.
                        file = new File(new URI(croppedUri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }


                    if (croppedUri == null)
                    {
                        ToastUtil.show(2131165263);
                        return;
                    }
                    else
                    {
                        bitmap = null;
                        try {
                            if (getContentResolver() != null) {
                                if (!isAvatarEdit) {
                                    // A cover is decoded within 500 by 200 and is neither rescaled
                                    // nor rotated here.
                                    bitmap = ImageUtil.decodeBitmap(file.getPath(), 500, 200, Bitmap.Config.RGB_565);
                                } else {
                                    bitmap = ImageUtil.decodeBitmap(file.getPath(), 300, 300, Bitmap.Config.RGB_565);
                                    final Bitmap oldBitmap = bitmap;
                                    // An avatar is forced to exactly 300 by 300 once either side
                                    // reaches 300, so a 300 by 120 decode is stretched to a
                                    // square; smaller images keep their size.
                                    bitmap = bitmap == null ? null : (bitmap.getHeight() >= 300 || bitmap.getWidth() >= 300) ?
                                            Bitmap.createScaledBitmap(bitmap, 300, 300, false) : bitmap;
                                    // The source is recycled only when scaling made a new bitmap,
                                    // so a bitmap that is still in use is never recycled.
                                    if (oldBitmap != bitmap) {
                                        oldBitmap.recycle();
                                    }
                                    int degree = ImageCrop.getRotation(file);
                                    // Rotation is skipped for whole turns; for example, 360 and 0
                                    // leave the image as it is.
                                    if (degree % 360 != 0) {
                                        bitmap = ImageUtil.rotate(bitmap, degree);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The temporary crop is deleted even if decoding failed.
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        if (bitmap == null)
                        {
                            ToastUtil.show(2131165263);
                            return;
                        }
                        if (isAvatarEdit) {
                            File f = new File(AppUtils.cacheDirPath(), "avatar_file.jpg");
                            saveBitmap(f);
                            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), f);
                            ApiManager.getAccountApi().updateAvater(photoRequestBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new AvatarUploadSubscriber(this));
                        } else {
                            File f = new File(AppUtils.cacheDirPath(), "cover_file.jpg");
                            saveBitmap(f);
                            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), f);
                            ApiManager.getAccountApi().updateCover(photoRequestBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CoverUploadSubscriber(this));
                        }

                        return;
                    }
                }
            }
        }

    }

    @OnClick
    void onAvatarEditBtnClick()
    {
        isAvatarEdit = true;
        ArrayListDialog listDialog = new ArrayListDialog(this);
        String changeAvaterTx = getString(2131165361);
        listDialog.setItems(new String[]{changeAvaterTx}, new AvatarEditItemClickListener(this, listDialog)).setCancelText(getString(2131165335)).showDialog();
        // The cover button logs the same CHANGE_AVATAR action as the avatar button.
        AppUtils.logClick(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.CHANGE_AVATAR, null, null);
    }
    @OnClick
    void onCoverEditBtnClick()
    {
        isAvatarEdit = false;
        ArrayListDialog listDialog = new ArrayListDialog(this);
        String changeCoverTx = getString(2131165364);
        listDialog.setItems(new String[] { changeCoverTx }, new CoverEditItemClickListener(this, listDialog)).setCancelText(getString(2131165335)).showDialog();
        AppUtils.logClick(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.CHANGE_AVATAR, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903078);
        ButterKnife.bind(this);
        isAuthor = getIntent().getBooleanExtra("isAuthor", false);
        // accountInfo is read with no null check, so the extra is required or the lines below
        // throw.
        accountInfo = (PGCInfoModel) getIntent().getSerializableExtra("accountInfo");
        mAuthorIcon.setVisibility(isAuthor ? View.VISIBLE : View.GONE);
        LoginNavigator.register(new ProfileLoginCallback(this));
        if (! TextUtils.isEmpty(accountInfo.getName()))
        {
            mNameEdit.setText(accountInfo.getName());
        }
        if (! TextUtils.isEmpty(accountInfo.getGender()))
        {
            // Any gender other than "male" shows the second label.
            mSetSexTx.setText("male".equals(accountInfo.getGender()) ? getString(2131165746) : getString(2131165745));
        }
        if (! TextUtils.isEmpty(accountInfo.getDescription()))
        {
            mDetailEdit.setText(accountInfo.getDescription());
        }
        mDetailEdit.setOnFocusChangeListener(new DetailFocusChangeListener(this));
        ImageLoader.loadImage(mCoverView, (accountInfo.getCover()));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        dismissDialog();
        // Cleared after dismissing so the activity holds no dialog once it is destroyed.
        loadingDialog = null;
    }

    @OnClick
    void onLeftTxtClick()
    {
        onBackPressed();
    }

    @OnClick
    void onRightTxtClick()
    {
        String name = mNameEdit.getText().toString().trim();
        String detail = mDetailEdit.getText().toString().trim();
        // An empty name after trimming blocks the save; an empty description is allowed.
        if (TextUtils.isEmpty(name))
        {
            ToastUtil.show(2131165548);
        }
        else
        {
            // The model is changed before the request is sent, so a failed upload still leaves
            // these edits in accountInfo.
            accountInfo.setName(name);
            accountInfo.setDescription(detail);
            // The loading dialog is created once and reused by later saves.
            if (loadingDialog == null)
            {
                loadingDialog = ActivityUtils.showLoadingDialog(this, getString(2131165731));
            }
            else if (!loadingDialog.isShowing())
            {
                loadingDialog.show();
            }

            ApiManager.getAccountApi().updateUserInfo(accountInfo.getName(),  accountInfo.getGender(),
                    accountInfo.getDescription(),  accountInfo.getIcon(),  accountInfo.getCover()).observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io())
                    .subscribe(new UserInfoUpdateSubscriber(this));

        }
    }

    @OnClick
    void onSetSexTxtClick()
    {
        ArrayListDialog listDialog = new ArrayListDialog(this);
        List<String> list = new ArrayList<String>();
        list.add(getString(2131165746));
        list.add(getString(2131165745));
        listDialog.setItemList(list, new GenderItemClickListener(this, listDialog, list)).setNegativeText(getString(2131165335)).setHeaderText(getString(2131165748)).showDialog();
    }

    /** A new avatar or cover: its URL is kept for the save, and it shows. */
    abstract static class UploadSubscriber extends rx.Subscriber<com.brarofen.account.dto.AccountResponse> {
        final ProfileDetailActivity activity;
        UploadSubscriber(ProfileDetailActivity activity) { this.activity = activity; }
        abstract void show(com.brarofen.account.dto.AccountBean member);
        @Override public void onCompleted() { }
        @Override public void onError(Throwable e) { ToastUtil.show(2131165263); }
        @Override public void onNext(com.brarofen.account.dto.AccountResponse response) {
            if (response.getError() != com.brarofen.account.dto.AccountError.SUCCESS.getError() || response.getMember() == null)
                ToastUtil.show(response.getMsg());
            else
                show(response.getMember());
        }
    }

    static final class AvatarUploadSubscriber extends UploadSubscriber {
        AvatarUploadSubscriber(ProfileDetailActivity activity) { super(activity); }
        @Override void show(com.brarofen.account.dto.AccountBean member) {
            activity.accountInfo.setIcon(member.getAvatar());
            if (activity.mAvaterView != null)
                activity.mAvaterView.setAvatarBitmap(activity.bitmap);
        }
    }

    static final class CoverUploadSubscriber extends UploadSubscriber {
        CoverUploadSubscriber(ProfileDetailActivity activity) { super(activity); }
        @Override void show(com.brarofen.account.dto.AccountBean member) {
            activity.accountInfo.setCover(member.getCover());
            if (activity.mCoverView != null)
                ImageLoader.loadImage(activity.mCoverView, member.getCover());
        }
    }

    /** Saved: the new name reaches the signed-in account, and the screen closes with RESULT_OK. */
    static final class UserInfoUpdateSubscriber extends rx.Subscriber<com.brarofen.account.dto.AccountResponse> {
        private final ProfileDetailActivity activity;
        UserInfoUpdateSubscriber(ProfileDetailActivity activity) { this.activity = activity; }
        @Override public void onCompleted() { }
        @Override public void onError(Throwable e) {
            activity.dismissDialog();
            ToastUtil.show(2131165542);
        }
        @Override public void onNext(com.brarofen.account.dto.AccountResponse response) {
            activity.dismissDialog();
            if (response.getError() != com.brarofen.account.dto.AccountError.SUCCESS.getError() || response.getMember() == null) {
                ToastUtil.show(response.getMsg());
                return;
            }
            com.brarofen.eyepetizer.account.AccountManager.getInstance().setNickname(response.getMember().getNickname());
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    static final class AvatarEditItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ProfileDetailActivity activity;
        private final ArrayListDialog dialog;
        AvatarEditItemClickListener(ProfileDetailActivity activity, ArrayListDialog dialog) { this.activity = activity; this.dialog = dialog; }
        @Override public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            ImageCrop.pickImage(activity);
        }
    }

    static final class CoverEditItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ProfileDetailActivity activity;
        private final ArrayListDialog dialog;
        CoverEditItemClickListener(ProfileDetailActivity activity, ArrayListDialog dialog) { this.activity = activity; this.dialog = dialog; }
        @Override public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            ImageCrop.pickImage(activity);
        }
    }

    /** The first row is male, the second female. */
    static final class GenderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ProfileDetailActivity activity;
        private final ArrayListDialog dialog;
        private final List<String> labels;
        GenderItemClickListener(ProfileDetailActivity activity, ArrayListDialog dialog, List<String> labels) {
            this.activity = activity;
            this.dialog = dialog;
            this.labels = labels;
        }
        @Override public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            activity.accountInfo.setGender(position == 0 ? "male" : "female");
            activity.mSetSexTx.setText(labels.get(position));
        }
    }

    static final class DetailFocusChangeListener implements View.OnFocusChangeListener {
        private final ProfileDetailActivity activity;
        DetailFocusChangeListener(ProfileDetailActivity activity) { this.activity = activity; }
        @Override public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus)
                com.brarofen.base.utils.KeyboardUtils.hideSoftInput(activity.mDetailEdit);
        }
    }

    /** Signed out, there is no profile to edit. */
    static final class ProfileLoginCallback extends com.brarofen.eyepetizer.account.AccountListener {
        private final ProfileDetailActivity activity;
        ProfileLoginCallback(ProfileDetailActivity activity) { this.activity = activity; }
        @Override public void onLogout() {
            activity.finish();
        }
    }
}
