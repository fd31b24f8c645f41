/*
 * Collects a first-time user's profile (avatar, nickname, gender, age and phone), prefilled from
 * AppConfig.currentUser. Each row opens an editor whose result is written into an on-screen label.
 * The editors are a nickname dialog, bottom picker dialogs for gender and age, a phone-editing
 * screen, and a photo dialog whose image goes through CropImageActivity and is then uploaded. The
 * top-right button reads the labels back, validates them and posts the profile.
 */
package com.calvilin.consumer.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.cropimage.CropImageActivity;
import com.calvilin.consumer.ui.cropimage.CropParams;
import com.calvilin.consumer.ui.me.info.NicknameDialog;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PhotoDialog;
import com.calvilin.consumer.utils.dialog.CustomDialog;
import com.calvilin.consumer.utils.uoload.UploadUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import net.simonvt.numberpicker.CustomNumberPicker;

public class FirstLoginActivity extends BaseActivity {

  String nickname = "";
  private String phone = "";
  /**
   * ageGroup is sent as age_group when saving. It is package-private, like gender and several
   * views, so the helper classes built with this activity can reach them.
   */
  String gender = "";
  String ageGroup = "";
  private String age = "";
  private CustomDialog picker = null;
  private NicknameDialog profileDialog = null;
  private ImageView avatarImage;
  private LinearLayout phoneRow, genderRow, ageRow, nicknameRow, avatarRow;
  private TextView nicknameText, phoneText, usernameText;
  TextView genderText, ageText;
  TextView avatarHint;
  RelativeLayout uploadPlaceholder;
  RelativeLayout avatarPreview;
  /**
   * Path of the last cropped image. It is set from the crop result and feeds both the preview and
   * the upload.
   */
  private String picPath = "";
  public String photoPath = "";
  Handler handler = new AvatarUploadHandler(this);
  @Override
  protected int getLayoutId() {
    // The layout is set in onCreate through setContentViewAndInit instead.
    return 0;
  }

  @Override
  protected void initViews() {
    phoneRow = (LinearLayout) findViewById(R.id.row2);
    ageRow = (LinearLayout) findViewById(R.id.row_age);
    nicknameText = (TextView) findViewById(R.id.text1);
    ageText = (TextView) findViewById(R.id.text_age);
    usernameText = (TextView) findViewById(R.id.profile_username);
    avatarHint = (TextView) findViewById(R.id.avatar_hint);
    genderRow = (LinearLayout) findViewById(R.id.row_gender);
    avatarRow = (LinearLayout) findViewById(R.id.avatar_row);
    genderText = (TextView) findViewById(R.id.text_gender);
    nicknameRow = (LinearLayout) findViewById(R.id.row1);
    phoneText = (TextView) findViewById(R.id.text2);
    avatarImage = (ImageView) findViewById(R.id.avatar_image);
    
    uploadPlaceholder = (RelativeLayout) findViewById(R.id.upload_avatar);
    avatarPreview = (RelativeLayout) findViewById(R.id.avatar_preview);
    // The preview stays hidden and the upload placeholder stays shown until a crop result arrives
    // in onActivityResult.
    avatarPreview.setVisibility(View.GONE);
    uploadPlaceholder.setVisibility(View.VISIBLE);
  }

  @Override
  protected void initListeners() {
    // This activity is the click listener for every row, and ageText and phoneText get it too, so
    // a tap on the text or on its row reaches the same case in onClick.
    avatarRow.setOnClickListener(this);
    nicknameRow.setOnClickListener(this);
    phoneRow.setOnClickListener(this);
    ageRow.setOnClickListener(this);
    ageText.setOnClickListener(this);
    phoneText.setOnClickListener(this);
    genderRow.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    // With no current user nothing is prefilled, and each label keeps its layout text.
    if (AppConfig.currentUser != null) {
      if (CommonUtils.isValidString(AppConfig.currentUser.nickname)) {
        nicknameText.setText(AppConfig.currentUser.nickname);
        nickname = AppConfig.currentUser.nickname;
      }
      if (CommonUtils.isValidString(AppConfig.currentUser.username)) {
        usernameText.setText(AppConfig.currentUser.username);
      }
      if (CommonUtils.isValidString(AppConfig.currentUser.mtel)) {
        phoneText.setText(AppConfig.currentUser.mtel);
        phone = AppConfig.currentUser.mtel;
      }
      // sex "1" shows 男 and "0" shows 女. Any other non-blank value clears the label while gender
      // keeps the raw value.
      if (CommonUtils.isValidString(AppConfig.currentUser.sex)) {
        gender = AppConfig.currentUser.sex;
        if (AppConfig.currentUser.sex.equals("1")) {
          genderText.setText("男");
        } else if (AppConfig.currentUser.sex.equals("0")) {
          genderText.setText("女");
        } else {
          genderText.setText("");
        }

      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAndInit(R.layout.activity_first_login);
    setActionBar(R.drawable.btn_cancel_selector, "填写资料",
        R.drawable.btn_complete_selector);
  }
  /**
   * picPath 拍照和相册的图片的路径
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 5 returns a picked image URI, request 6 means the camera wrote to PhotoDialog's
    // file, and request 7 returns the cropped file. Requests 5 and 6 both go to CropImageActivity
    // as request 7 with the same CropParams.
    if (requestCode == 5
        && resultCode == Activity.RESULT_OK) {
      CropParams mCropParams = new CropParams(12, 12, 10, 10, 1200, 1200);
      if (data != null) {
        Uri imageInfo = data.getData();
        // A URI with an authority is resolved to a file path through the content resolver's DATA
        // column. A URI without one is treated as a file URI, and its path is used directly. A
        // null cursor, an empty result or a missing column returns from the whole method.
        if (!TextUtils.isEmpty(imageInfo.getAuthority())) {
          Cursor cursor = this.getContentResolver().query(imageInfo,
              new String[] { MediaColumns.DATA }, null, null, null);
          if (null == cursor) {
            return;
          }
          int dataColumn = cursor.getColumnIndex(MediaColumns.DATA);
          if (!cursor.moveToFirst() || dataColumn < 0) {
            cursor.close();
            return;
          }
          String imgPath = cursor.getString(dataColumn);
          cursor.close();
          Intent intent = new Intent(this, CropImageActivity.class);
          intent.putExtra("path", imgPath);
          intent.putExtra("cropParams", mCropParams);
          startActivityForResult(intent, 7);
        } else {
          Intent intent = new Intent(this, CropImageActivity.class);
          intent.putExtra("path", imageInfo.getPath());
          intent.putExtra("cropParams", mCropParams);
          startActivityForResult(intent, 7);
        }
      }
    } else if (requestCode == 6
        && resultCode == Activity.RESULT_OK) {
      // The camera result carries no data, so the file is rebuilt from PhotoDialog.photoDir and
      // photoPath.
      File mCurrentPhotoFile = new File(PhotoDialog.photoDir,
          PhotoDialog.photoPath);
      CropParams mCropParams = new CropParams(12, 12, 10, 10, 1200, 1200);
      Intent intent = new Intent(this, CropImageActivity.class);
      intent.putExtra("path", mCurrentPhotoFile.getAbsolutePath());
      intent.putExtra("cropParams", mCropParams);
      startActivityForResult(intent, 7);
    } else if (requestCode == 7
        && resultCode == Activity.RESULT_OK) {
      if (data == null) {
        return;
      }
      // Swaps the placeholder for the decoded preview. The same file is then uploaded under the
      // "pic" field to AppConfig.cloudUrl with an empty extra map, and AvatarUploadCallback
      // receives the upload events.
      picPath = data.getStringExtra("path");
      Logger.logErrorWithTag("拍照或者相册选择的路径", picPath);
      Bitmap bitmap = BitmapFactory.decodeFile(picPath);
      SoftReference<Bitmap> bitmapSoftReference = new SoftReference<Bitmap>(bitmap);
      uploadPlaceholder.setVisibility(View.GONE);
      avatarPreview.setVisibility(View.VISIBLE);
      avatarImage.setImageBitmap(bitmap);
      avatarHint.setVisibility(View.GONE);
      /** 上传 **/
      Logger.logErrorWithTag("devlog", "picPath############"+picPath);
      showProgress("正在上传头像");
      UploadUtil uploadUtil=UploadUtil.getInstance();
      uploadUtil.setOnUploadProcessListener(new AvatarUploadCallback(this));
      Map<String, String> map =new HashMap<String, String>();
      Logger.logErrorWithTag("devlog", "params#############"+map);
      uploadUtil.uploadFileStrPath(picPath, "pic", AppConfig.cloudUrl, map,"png",0);
    }

    // This second block runs after the first for every request. Only codes 900 to 902 change a
    // label, each copying the result's "value" extra into the gender, nickname or phone text.
    if (resultCode != RESULT_OK) {
      return;
    }
    if (data == null) {
      return;
    }
    String value = data.getStringExtra("value");
    if (requestCode == 902) {
      genderText.setText(value);
    }
    if (requestCode == 900) {
      nicknameText.setText(value);
    }
    if (requestCode == 901) {
        phoneText.setText(value);
    }

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.avatar_row:
        PhotoDialog.showPhotoDialog(this);
        break;
      // Leaves for the login screen and closes this one, so nothing entered here is sent.
      case R.id.title_right:
        openActivity(LoginActivity.class);
        finish();
        break;
      case R.id.row1:
        // A new dialog is built on each tap, and its clear, confirm and cancel buttons report back
        // to this method. The edit box starts with the current nickname label, trimmed.
        profileDialog = new NicknameDialog(this);
        profileDialog.clearButton.setOnClickListener(this);
        profileDialog.confirmButton.setOnClickListener(this);
        profileDialog.cancelButton.setOnClickListener(this);
        profileDialog.nicknameEdit.setText(nicknameText.getText().toString()
            .trim());
        picker = new CustomDialog(this, profileDialog.rootView);
        picker.setCancelOnOutside(false);
        picker.show();
        break;
      case R.id.row_age:
      case R.id.text_age:
        showPickerDialog(1);
        break;
      case R.id.row_gender:
        String genderString = genderText.getText().toString()
            .trim();
        showPickerDialog(0);
        break;
      case R.id.row2:
      case R.id.text2:
        // Type 101 and an empty value go to the phone screen. Its result returns as request 901,
        // which sets phoneText.
        openActivityForResultWithTwoExtras(ModifyPhoneFirstActivity.class,
            901, "type", Integer.valueOf(101), "value", "");
        break;
      case R.id.iv_clear_nickname:
        if (profileDialog != null) {
          profileDialog.nicknameEdit.setText("");
        }
        break;
      // Reachable only from the nickname dialog, so the row1 case has already set profileDialog
      // and picker.
      case R.id.tv_cancel:
        CommonUtils.hideKeyboard(this,
            profileDialog.nicknameEdit.getWindowToken());
        picker.dismiss();
        break;
      case R.id.tv_complete:
        // More than 16 characters keeps the dialog open with a toast, so a 17-character name is
        // rejected. Sixteen or fewer are copied into the label only and reach the server later
        // through the save button.
        if (profileDialog.nicknameEdit.getText().toString().length() > 16) {
          showToast("昵称不能超过16个字符");
        } else {
          if (profileDialog != null) {
            CommonUtils.hideKeyboard(this,
                profileDialog.nicknameEdit.getWindowToken());
            nicknameText.setText(profileDialog.nicknameEdit.getText()
                .toString());
          }
          picker.dismiss();
        }
        break;
      case R.id.title_right_btn:
        // The labels are read back as the source of truth. Checks then run in order (nickname,
        // gender, age, phone), stopping at the first blank one with its toast.
        nickname = nicknameText.getText().toString();
        phone = phoneText.getText().toString();
        gender = genderText.getText().toString();
        age = ageText.getText().toString();
        if (!CommonUtils.isValidString(nickname)) {
          showToast("请编辑您的昵称");
          return;
        }
        if (!CommonUtils.isValidString(gender)) {
          showToast("请设置您的性别");
          return;
        }
        if (!CommonUtils.isValidString(age)) {
          showToast("请选择您的年龄");
          return;
        }
        if (!CommonUtils.isValidString(phone)) {
          showToast("请编辑您的手机号");
          return;
        }
        // Turns the label into the server code: 男 becomes "1", and anything else, 女 included,
        // becomes "0".
        if (gender.equals("男")) {
          gender = "1";
        } else {
          gender = "0";
        }
        showProgress("正在保存数据");
        // Only photo, nickname, age_group and sex are sent; the phone and age labels act here only
        // as required fields. SaveProfileCallback handles the reply.
        RequestParams params = new RequestParams();
        params.put("photo", photoPath);
        params.put("nickname", nickname);
        params.put("age_group", ageGroup);
        params.put("sex", gender);
        Logger.logErrorWithTag("httpPersonalSaveDetails",
            "params = "+params);
        AsyncHttpClient.post("/guke/setting/edit",
              params, new SaveProfileCallback(this));
        break;
      default:
        break;
    }
  }

  // type 0: gender picker, type 1: age group picker
  private void showPickerDialog(int type) {
    // The dialog is shown before its window gets the dialog_picker layout, so that layout replaces
    // the AlertDialog's built-in content rather than being overwritten when the dialog sets itself
    // up. Bottom gravity and full width pin it along the bottom edge.
    AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.show();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    window.setGravity(Gravity.BOTTOM);
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    window.setContentView(R.layout.dialog_picker);
    window.setWindowAnimations(R.style.mystyle);
    CustomNumberPicker picker = (CustomNumberPicker) window.findViewById(R.id.picker);
    switch (type) {
      case 1:
        pickerValues = getResources().getStringArray(R.array.age_names);
        break;
      case 0:
        pickerValues = getResources().getStringArray(
            R.array.gender_names);
        break;
    }
    // Values run from 1 to the array length, so value v displays pickerValues[v - 1]. With a
    // two-entry array, for example, the picker offers 1 and 2.
    picker.setMaxValue(pickerValues.length);
    picker.setMinValue(1);
    picker.setValue(1);
    // Reset on every call, so a pick from an earlier dialog never carries over.
    pickedValue = 1;
    // Preselects the entry matching the current label. Age labels map to 1–5 in order, 女 to 1 and
    // 男 to 2, and no match leaves 1. pickedValue tracks both pickers.
    if (type == 1) {
      String s = ageText.getText().toString();
      if (CommonUtils.isValidString(s)) {
        if (s.equals("20岁以下")) {
            picker.setValue(1);
            pickedValue = 1;
          }
        if (s.equals("20岁-30岁")) {
            picker.setValue(2);
            pickedValue = 2;
          }
        if (s.equals("30岁-40岁")) {
            picker.setValue(3);
            pickedValue = 3;
          }
        if (s.equals("40岁-50岁")) {
            picker.setValue(4);
            pickedValue = 4;
          }
        if (s.equals("50岁以上")) {
            picker.setValue(5);
            pickedValue = 5;
          }
      }
    } else if (type == 0) {
      String s = genderText.getText().toString();
      if (s.equals("男")) {
          picker.setValue(2);
          pickedValue = 2;
        } else if (s.equals("女")) {
          picker.setValue(1);
          pickedValue = 1;
        }
    }
    picker.setDisplayedValues(pickerValues);
    picker.setOnValueChangedListener(new PickerValueListener(this));
    TextView confirmText = (TextView) window.findViewById(R.id.confirm_picker);
    TextView cancelText = (TextView) window.findViewById(R.id.cancel_picker);
    // Both handlers receive the dialog. The confirm handler also receives type, since one
    // showPickerDialog serves both pickers.
    confirmText.setOnClickListener(new PickerOptionClickListener(this, dialog, type));
    cancelText.setOnClickListener(new DialogCancelListener(this, dialog));
    
    // Each direct child of the picker is cast to EditText and made unfocusable, which keeps its
    // text field from taking focus. This relies on every child being an EditText.
    for (int i = 0; i < picker.getChildCount(); i++) {
      Logger.logErrorWithTag("dialog", "" + picker.getChildAt(i));
      EditText editText = (EditText) picker.getChildAt(i);
      editText.setFocusable(false);
      editText.clearFocus();
    }
  }

  /**
   * Package-private and shared by both pickers. Each showPickerDialog call replaces it with the
   * array for its type.
   */
  String[] pickerValues = null;

  int pickedValue = 1;

}
