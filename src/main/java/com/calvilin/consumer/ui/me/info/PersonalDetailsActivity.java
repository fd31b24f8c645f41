/*
 * Shows the user's profile and routes each edit. onCreate starts a getInfo post and only then is
 * user filled in. Row clicks open editor activities for a result, a nickname dialog, or a bottom
 * picker for sex and age. onActivityResult writes returned values into the views and the user
 * object. Photos from the gallery (request 5) or the camera (request 6) go through a crop activity
 * (request 7) and then an upload reported to AvatarUploadCallback. Picker and nickname edits set
 * pickType before any request, and single-field saves go through requestEdit.
 */
package com.calvilin.consumer.ui.me.info;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.User;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.cropimage.BackGroundCropImageActivity;
import com.calvilin.consumer.ui.cropimage.CropImageActivity;
import com.calvilin.consumer.ui.cropimage.CropParams;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PhotoDialog;
import com.calvilin.consumer.utils.dialog.CustomDialog;
import com.calvilin.consumer.utils.uoload.UploadUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import net.simonvt.numberpicker.CustomNumberPicker;

/**
 * @desc 我的资料界面
 */
public class PersonalDetailsActivity extends BaseActivity {
	/**
	 * 用户
	 */
	public User user = null;

	public int birthType;

	String pendingValue;

	/**
	 * 图片路径
	 */
	String picPath = "";

	/**
	 * 是否为用户头像
	 */
	boolean isAvatar = true;

	/**
	 * 选项类型
	 */
	int pickType = -1;

	/**
	 * 消息句柄
	 */
	Handler handler = new AvatarUploadHandler(this);
	
	/**
	 * Rebuilt on each nickname-row click and null before the first one. Cancel and clear therefore
	 * check it before use.
	 */
	private NicknameDialog nicknameDialog = null;
	
	/**
	 * 弹出框
	 */
	private CustomDialog popupWindow = null;
	

	/**
	 * The 1-based picker position. It is reset to 1 each time the picker opens, then preset from
	 * the current text, and PickerValueListener receives this activity.
	 */
	int pickerValue = 1;
	
	/**
	 * 选择器显示的选项
	 */
	String[] displayedValues = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The holder is built before setContentViewWithBar because the content is its rootView
		// rather than a layout id, which fits getLayoutId returning 0.
		viewHolder = new PersonalDetailsViewHolder(this);
		setContentViewWithBar(viewHolder.rootView);
		showTitleText("我的资料");
		showLoading();
		// user stays null until the response arrives. The birthday row, the hobby result and the
		// QR code all check for that.
		AsyncHttpClient.post("/guke-me/information/getInfo", new RequestParams(), new PersonInfoResponseHandler(this));
	}
	@Override
	protected final int getLayoutId() {
		return 0;
	}
	
	PersonalDetailsViewHolder viewHolder;
	
	@Override
	protected final void initViews() {
		
	}
	@Override
	protected final void initData() {
		// Every row sends clicks to this activity's onClick. The age text is registered as well
		// and shares the age case with its row.
		viewHolder.avatarRow.setOnClickListener(this);
		viewHolder.phoneRow.setOnClickListener(this);
		viewHolder.hobbyRow.setOnClickListener(this);
		viewHolder.nicknameRow.setOnClickListener(this);
		viewHolder.ageText.setOnClickListener(this);
		viewHolder.sexRow.setOnClickListener(this);
		viewHolder.birthRow.setOnClickListener(this);
		viewHolder.ageRow.setOnClickListener(this);
		viewHolder.jobRow.setOnClickListener(this);
		viewHolder.signRow.setOnClickListener(this);
		viewHolder.qrCodeRow.setOnClickListener(this);
		viewHolder.bindRow.setOnClickListener(this);
	}
	
	/**
	 * 解码图片
	 * @param path 图片路径
	 * @return
	 */
	public final Bitmap decodeBitmap(String path) {
		// decodeFile returns null when the file cannot be decoded, and that null is passed on to
		// the caller.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		new SoftReference<Bitmap>(bitmap);
		return bitmap;
	}
	
	@Override
	protected final void initListeners() {
		// IntroLineGravityListener is called after each global layout pass of the sign text.
		viewHolder.signText.getViewTreeObserver().addOnGlobalLayoutListener(new IntroLineGravityListener(this));
	}
	
	/**
	 * 记录本次修改的类型(0性别 1年龄 2昵称 3头像),ProfileUpdateHandler 按此更新界面
	 */
	final void modifyInfo(int type) {
		pickType = type;
	}

	protected final void requestEdit(String fieldName, String value, String url) {
		// Sends a single field as fieldName=value. For example, a nickname confirm sends
		// ("nickname", text) to editNickname, and ProfileUpdateHandler handles the reply.
		RequestParams requestParams = new RequestParams();
		requestParams.put(fieldName, value);
		Logger.logErrorWithTag("PersonDetailsActivity", "params############" + requestParams);
		AsyncHttpClient.post(url, requestParams, new ProfileUpdateHandler(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 5 && resultCode == RESULT_OK) { // 相册选择
			// The gallery crop differs from the camera crop only in its last two arguments: 1200
			// here versus 640.
			CropParams mCropParams = new CropParams(12, 12, 160, 160, 1200, 1200);
			if (data != null) {
				// A URI with an authority is turned into a file path through the DATA column. A
				// URI without one is used directly as a path.
				if (!TextUtils.isEmpty(data.getData().getAuthority())) {
					Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					if (cursor == null) {
						// 未查询到任何数据的处理
						return;
					}
					int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// A missing column or an empty cursor gives null, and the pick is then dropped
					// without cropping.
					String path = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
					cursor.close();
					if (path == null) {
						return;
					}
					startCrop(mCropParams, path);
				} else {
					// uri 的 authority 为空
					startCrop(mCropParams, data.getData().getPath());
				}
			}
		} else if (requestCode == 6 && resultCode == RESULT_OK) { // 拍照
			// The camera writes to the fixed file that PhotoDialog names, so the result intent is
			// not read here.
			File f = new File(PhotoDialog.photoDir, PhotoDialog.photoPath);
			startCrop(new CropParams(12, 12, 160, 160, 640, 640), f.getAbsolutePath());
		} else if (requestCode == 7 && resultCode == RESULT_OK) { // 裁剪完成
			if (data != null) {
				// The cropped file is uploaded as png to AppConfig.cloudUrl with an empty
				// parameter map, and AvatarUploadCallback receives the progress and the result.
				picPath = data.getStringExtra("path");
				Logger.logErrorWithTag("拍照或者相册选择的路径", picPath);
				Logger.logErrorWithTag("devuser", "picPath############" + picPath);
				showProgress("正在保存数据");
				UploadUtil uploadUtil = UploadUtil.getInstance();
				uploadUtil.setOnUploadProcessListener(new AvatarUploadCallback(this));
				HashMap<String, String> params = new HashMap<String, String>();
				Logger.logErrorWithTag("devuser", "params#############" + params);
				uploadUtil.uploadFileStrPath(picPath, "pic", AppConfig.cloudUrl, params, "png", 0);
			}
		}
		
		// This block runs for every OK result that carries data, including 5 and 7. Only the codes
		// 100, 101, 102 and 109 change anything.
		if (resultCode == RESULT_OK && data != null) {
			int typeRequest = data.getIntExtra("type", -1);
			String value = data.getStringExtra("value");
			if (requestCode == 101) {
				if (user != null)
					user.hobby = value;
				viewHolder.hobbyText.setText(value);
			} else if (requestCode == 102) {
				viewHolder.sexText.setText(value);
				// A valid value containing 男 sets sex to "1" in blue. Any other valid value sets
				// "0" in pink.
				if (CommonUtils.isValidString(value)) {
					if (value.contains("男")) {
						user.sex = "1";
						viewHolder.sexText.setTextColor(this.getResources().getColor(R.color.blue));
					} else {
						user.sex = "0";
						viewHolder.sexText.setTextColor(this.getResources().getColor(R.color.pink));
					}
				}

			} else if (requestCode == 109) {
				String litype = data.getStringExtra("litype");
				// user.birthday keeps the bare value and only the label gets the calendar suffix.
				// For example, value X with litype "1" shows X(公历).
				user.birthday = value;
				// litype "1" means the solar calendar (公历); any other value means lunar.
				if (litype.equals("1")) {
					user.birth_type = "1";
					viewHolder.birthdayText.setText(value+"(公历)");
				} else {
					user.birth_type = "0";
					viewHolder.birthdayText.setText(value+"(农历)");
				}
			} else if (requestCode == 100) {
				// Code 100 is shared, so the "type" extra picks the field. onClick sends 1 from
				// the phone row, 3 from the job row and 5 from the sign row.
				switch (typeRequest) {
				case 0:
					viewHolder.nicknameText.setText(value);
					break;
				case 1:
					viewHolder.phoneText.setText(value);
					break;
				case 3:
					viewHolder.jobText.setText(value);
					break;
				case 5:
					viewHolder.signText.setText(value);
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void startCrop(CropParams mCropParams, String path) {
		// Avatar crops receive the given crop parameters. Background crops get only the path. Both
		// report back as request 7.
		Intent intent = null;
		if (isAvatar) {
			intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("cropParams", mCropParams);
		} else {
			intent = new Intent(this, BackGroundCropImageActivity.class);
		}
		intent.putExtra("path", path);
		startActivityForResult(intent, 7);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel, clear and complete are the nickname dialog's views, which share this listener.
		case R.id.tv_cancel: // 取消
			if (nicknameDialog != null)
				CommonUtils.hideKeyboard(this,nicknameDialog.nicknameEdit.getWindowToken());
			popupWindow.dismiss();
			break;
		case R.id.iv_clear_nickname: //清空
			if (nicknameDialog != null)
				nicknameDialog.nicknameEdit.setText("");
			break;
		case R.id.tv_complete: // 完成
			// Empty input is refused. More than 16 characters, for example a 17-character name,
			// stops with a toast before any request is sent.
			String nicknameStr = nicknameDialog.nicknameEdit.getText().toString();
			if (!CommonUtils.isValidString(nicknameStr)) {
				showToast("请编辑您的昵称");
				return;
			}
			if (nicknameStr.length() > 16) {
				showToast("昵称不能超过16个字符");
				return;
			}
			if (nicknameDialog != null) {
				CommonUtils.hideKeyboard(this,nicknameDialog.nicknameEdit.getWindowToken());
				popupWindow.dismiss();
				// The requested nickname is kept in the text view's tag while the request runs,
				// and the visible text is left unchanged here.
				viewHolder.nicknameText.setTag(nicknameStr);
				showLoading();
				requestEdit("nickname", nicknameStr,"/guke-me/information/editNickname");
			}
			break;
		case R.id.relative_layout_avatar: // 编辑头像
			// isAvatar decides which crop activity startCrop opens once the photo comes back.
			isAvatar = true;
			PhotoDialog.showPhotoDialog(PersonalDetailsActivity.this);
			break;
		case R.id.ll_background: // 编辑背景图
			isAvatar = false;
			PhotoDialog.showPhotoDialog(PersonalDetailsActivity.this);
			break;
		case R.id.text_view_age: // 修改年龄
		case R.id.relative_layout_age:
			pickType = 1;
			showPickerDialog(1);
			break;
		case R.id.relative_layout_sex: // 修改性别
			pickType = 0;
			showPickerDialog(0);
			break;
		case R.id.relative_layout_birth: // 出生日期
			if (user != null) {
				// Opens only after the profile has loaded, passing the stored birthday and its
				// calendar type.
				openActivityForResultWithTwoExtras(EditBirthdayActivity.class, 109, "birth", user.birthday, "type", user.birth_type);
			}
			break;
		case R.id.relative_layout_email: // 爱好
			openActivityForResultWithExtra(EditHobbyActivity.class, 101, "hobby", viewHolder.hobbyText.getText().toString());
			break;
		case R.id.relative_layout_address: // 修改用户所在地
			// Sends type 3, which onActivityResult writes back into the job text.
			openActivityForResultWithTwoExtras(EditPositionActivity.class, 100, "type", Integer.valueOf(3), "value",
					viewHolder.jobText.getText().toString());
			break;
		case R.id.relative_layout_phone: // 绑定手机
			openActivityForResultWithTwoExtras(ModifyPhoneActivity.class, 100, "type", Integer.valueOf(1), "value",
					viewHolder.phoneText.getText().toString());
			break;
		case R.id.relative_layout_nickname: // 修改昵称
			pickType = 2;
			// A fresh dialog is built on every click and prefilled with the current nickname.
			// popupWindow now points at it, and cancel and complete dismiss it.
			nicknameDialog = new NicknameDialog(this);
			nicknameDialog.clearButton.setOnClickListener(this);
			nicknameDialog.confirmButton.setOnClickListener(this);
			nicknameDialog.cancelButton.setOnClickListener(this);
			nicknameDialog.nicknameEdit.setText(viewHolder.nicknameText.getText().toString());
			popupWindow = new CustomDialog(this, nicknameDialog.rootView);
			popupWindow.setCancelOnOutside(false);
			popupWindow.show();
			break;
		case R.id.relative_layout_sign: // 修改个人说明
			openActivityForResultWithTwoExtras(PersonalSignActivity.class, 100, "type", Integer.valueOf(5), "value",
					viewHolder.signText.getText().toString());
			break;
		case R.id.relative_layout_bind: // 绑定帐号
			openActivityForResultWithExtra(EditPwdForLoginActivity.class, 102, "pwd", "");
			break;
		case R.id.ll_two_dimensional: //二维码
			View parent = LayoutInflater.from(this).inflate(R.layout.qr_code_dialog_layout, null);
			ImageView qrImage = (ImageView) parent.findViewById(R.id.qr_image);
			// Without a loaded profile a fixed id is encoded. Otherwise the content is "2::"
			// followed by the user's id.
			if (user == null) {
				qrImage.setImageBitmap(createQrBitmap("2::20711"));
			} else {
				qrImage.setImageBitmap(createQrBitmap("2::"+user.id));
			}
			// popupWindow is reused for the QR dialog and replaces any earlier nickname dialog
			// reference.
			popupWindow = new CustomDialog(this, parent);
			popupWindow.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Base64-encodes the text and asks CommonUtils for a square QR matrix 70% of the screen width
	 * wide. Set modules become opaque black. Unset pixels stay 0, which is fully transparent in
	 * ARGB_8888. Returns null on WriterException.
	 */
	private static Bitmap createQrBitmap(String phoneStr){
		String contentString = Base64.encodeToString(phoneStr.getBytes(), 0, phoneStr.length(), Base64.DEFAULT);
		Logger.logErrorWithTag("create two code ", "content = " + contentString);
		CommonUtils qrCodeEncoder;
		try {
			qrCodeEncoder = new CommonUtils();
			BitMatrix bitMatrix = qrCodeEncoder.encode(contentString, BarcodeFormat.QR_CODE, (int) (DisplayUtils.screenWidth * 0.7),
					(int) (DisplayUtils.screenWidth * 0.7));
			int w = bitMatrix.getWidth();
			int h = bitMatrix.getHeight();
			int[] pixels = new int[w * h];
			// The pixels are indexed row by row as y*w+x. For example, point (5,2) in a 300-wide
			// matrix is pixels[605].
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (bitMatrix.get(x, y))
						pixels[y * w + x] = 0xff000000;
				}
			}
			Logger.logError("width = " + w + " height = " + h);
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	 /**
	 * 
	 * 年龄，性别选择目前都在同一对话框
	 * 
	 * @param type 0: 性别选择； 1： 年龄选择；
	 *
	 */
	private void showPickerDialog(int type) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first so its window exists before its attributes and content view
		// are replaced.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM); // 底部显示
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填满
		window.setAttributes(lp);
		window.setContentView(R.layout.activity_edit_info_dialog_act);
		window.setWindowAnimations(R.style.RightEnter_RightExit_Animation); // 添加动画
		
		CustomNumberPicker picker = (CustomNumberPicker) window.findViewById(R.id.number_picker_1);
		switch (type) {
		case 1:
			displayedValues = getResources().getStringArray(R.array.AGE_ARRAY);
			break;
		case 0:
			displayedValues = getResources().getStringArray(R.array.SEX_ARRAY);
			break;
		default:
			break;
		}
		
		// Picker values are 1-based, so value n shows displayedValues[n-1]. Five entries give the
		// range 1 to 5.
		picker.setMaxValue(displayedValues.length);
		picker.setMinValue(1);
		picker.setValue(1);
		pickerValue = 1;
		if (type == 1) {
			String age = viewHolder.ageText.getText().toString();
			if (CommonUtils.isValidString(age)) {
				// The age labels map to positions 1 to 5 in order. An unknown label keeps position
				// 1.
				if (age.equals("20岁以下")) {
					picker.setValue(1);
					pickerValue = 1;
				}
				if (age.equals("20岁-30岁")) {
					picker.setValue(2);
					pickerValue = 2;
				}
				if (age.equals("30岁-40岁")) {
					picker.setValue(3);
					pickerValue = 3;
				}
				if (age.equals("40岁-50岁")) {
					picker.setValue(4);
					pickerValue = 4;
				}
				if (age.equals("50岁以上")) {
					picker.setValue(5);
					pickerValue = 5;
				}

			}

		} else if (type == 0) {
			String sex = viewHolder.sexText.getText().toString();
			// 男 selects position 2 and 女 position 1. Any other text keeps position 1.
			if (sex.equals("男")) {
				picker.setValue(2);
				pickerValue = 2;
			} else if (sex.equals("女")) {
				picker.setValue(1);
				pickerValue = 1;
			}
		}

		picker.setDisplayedValues(displayedValues);
		picker.setOnValueChangedListener(new PickerValueListener(this));
		TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		ok.setOnClickListener(new ChoiceConfirmListener(this, dialog, type));
		cancel.setOnClickListener(new DialogCancelListener(this, dialog));
		// Each picker child is treated as an EditText and made unfocusable, so the shown value
		// cannot be typed over.
		for(int i = 0; i < picker.getChildCount(); i++) {
			Logger.logErrorWithTag("dialog", "" + picker.getChildAt(i));
			EditText et = (EditText) picker.getChildAt(i);
			et.setFocusable(false);
			et.clearFocus();
		}
	}
}
