/*
 * The "me" tab: it shows the avatar and nickname, opens the profile screens and shows appointment
 * and remind badges. The badges are kept in the "me_appointment" and "me_remind" preferences.
 * AppointmentStatusHandler writes them, refreshBadges reads them and the click handlers clear
 * them. Changing the avatar runs through several steps: PhotoDialog, a gallery result (5) or
 * camera result (6), a crop returning 7, an upload through UploadUtil with PhotoUploadListener,
 * message 10 on photoHandler, postParam to editPhoto, and finally EditPhotoResponseHandler.
 * picPath and photoUrl are package-visible so that those helper classes can share them with this
 * fragment.
 */
package com.calvilin.consumer.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseFragment;
import com.calvilin.consumer.ui.cropimage.CropImageActivity;
import com.calvilin.consumer.ui.cropimage.CropParams;
import com.calvilin.consumer.ui.me.MyRemindActivity;
import com.calvilin.consumer.ui.me.info.EditPwdActivity;
import com.calvilin.consumer.ui.me.info.PersonalDetailsActivity;
import com.calvilin.consumer.ui.me.setting.SettingActivity;
import com.calvilin.consumer.ui.me.yuyue.MyYuyueActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PhotoDialog;
import com.calvilin.consumer.utils.PrefsUtil;
import com.calvilin.consumer.utils.uoload.UploadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * "我" 页面：头像、个人信息以及预约/提醒标记
 */
public class MeFragment extends BaseFragment {
    /**
     * Copies of the preference values; both refreshBadges and AppointmentStatusHandler overwrite
     * them before using them.
     */
    public boolean hasAppointment = false;
    public boolean hasRemind = false;
    /**
     * Path of the cropped image from result 7; EditPhotoResponseHandler decodes it once the server
     * accepts the new photo.
     */
    String picPath = "";
    /** 通过此页面预约 */
    private TextView           appointmentView;
    /** 未开通 */
    private TextView           notOpenedView;
    private ImageView          remindBadge;
    private ImageView          appointmentBadge;
    /** 昵称 */
    private TextView           nicknameView;
    private TextView           settingView;
    private TextView           personalDetailsView;
    /** 修改密码 */
    private ImageView          changePwdView;
    public RoundedImageView    avatarView;
    /**
     * Full URL of the uploaded avatar, built by PhotoUploadListener and sent as "photo" by
     * PhotoUploadHandler.
     */
    String photoUrl;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the fragment.
     */
    Handler photoHandler = new PhotoUploadHandler(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * The badges follow only the stored preferences, so callers must write the preferences first.
     */
    final void refreshBadges() {
        hasAppointment = PrefsUtil.getBoolean(getActivity(), "me_appointment", false);
        hasRemind = PrefsUtil.getBoolean(getActivity(), "me_remind", false);
        if (hasAppointment) {
            appointmentBadge.setVisibility(View.VISIBLE);
        } else {
            appointmentBadge.setVisibility(View.GONE);
        }
        if (hasRemind) {
            remindBadge.setVisibility(View.VISIBLE);
        } else {
            remindBadge.setVisibility(View.GONE);
        }
    }

    private void requestUserInfo() {
        String url = "/guke-me";
        RequestParams params = new RequestParams();
        // Sends an empty parameter set; AppointmentStatusHandler updates the preferences and then
        // calls refreshBadges.
        AsyncHttpClient.getAsyncWithJson(url, params, new AppointmentStatusHandler(this));
    }

    /**
     * Sends one key/value pair; the reply goes to EditPhotoResponseHandler, which dismisses the
     * progress display shown during the upload.
     */
    protected final void postParam(String key, String value, String url) {
        RequestParams params = new RequestParams();
        params.put(key,value);
        Logger.logErrorWithTag("PersonDetailsActivity", "params############"+params);
        AsyncHttpClient.getAsyncWithJson(url, params, new EditPhotoResponseHandler(this));
    }
    
    public final Bitmap decodeBitmap(String path) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
        // avatar view empty.
        Bitmap btp = BitmapFactory.decodeFile(path);
        return btp;
    }

    @Override
    protected final void initViews() {
        appointmentBadge = (ImageView) rootView.findViewById(R.id.ivAppointmentBadge);
        remindBadge = (ImageView) rootView.findViewById(R.id.ivRemindBadge);
        // tvNick is wired as the "not opened" view, so tapping it only shows a toast.
        notOpenedView = (TextView) rootView.findViewById(R.id.tvNick);
        rootView.findViewById(R.id.layout_me_header);
        changePwdView = (ImageView) rootView.findViewById(R.id.imgDecode);
        rootView.findViewById(R.id.layout_me_appointment);
        // The remind row gets its listener here instead of in initListeners.
        rootView.findViewById(R.id.layout_me_remind).setOnClickListener(this);
        appointmentView = (TextView) rootView.findViewById(R.id.tvAppointment);
        personalDetailsView = (TextView) rootView.findViewById(R.id.tvPersonalDetails);
        nicknameView = (TextView) rootView.findViewById(R.id.txt_nickname);
        rootView.findViewById(R.id.layout_me_setting);
        avatarView = (RoundedImageView) rootView.findViewById(R.id.iv_avatar);
        settingView = (TextView) rootView.findViewById(R.id.tvSetting);
    }

    @Override
    protected final void initListeners() {
        settingView.setOnClickListener(this);
        personalDetailsView.setOnClickListener(this);
        appointmentView.setOnClickListener(this);
        notOpenedView.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        if (AppConfig.currentUser != null) {
            // Only sex "1" gives the blue border and male image options; null or any other value
            // gives the red border and female options.
            if (AppConfig.currentUser.sex != null && AppConfig.currentUser.sex.equals("1")) {
                avatarView.setBorderColor(this.getResources().getColor(R.color.blue_common));
                UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser.photo, avatarView,
                        ImageOptions.maleOptions);
            } else {
                avatarView.setBorderColor(this.getResources().getColor(R.color.red_common));
                UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser.photo, avatarView,
                        ImageOptions.femaleOptions);
            }
        }
        // Stored badges are shown at once, before the status request returns and may change them.
        refreshBadges();
        // 请求是否有预约
        requestUserInfo();
    }

    @Override
    protected final void onShow() {
        super.onShow();
        sendToActivity(8, "我", 0);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent intent) {
        Logger.logErrorWithTag("拍照或者相册选择的路径", picPath);
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // Gallery crops pass 1200,1200 as the last two CropParams values, while the camera
            // branch passes 640,640.
            CropParams cropParams = new CropParams(12,12,160,160,1200,1200);
            if (intent != null) {
                Uri uri = intent.getData();
                // A Uri with an authority is resolved through MediaStore's DATA column to a file
                // path; otherwise the Uri's own path is used as the file path.
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    // This local variable shadows the field; the field is set only when the crop
                    // returns 7.
                    String picPath = null;
                    Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { Media.DATA }, null, null, null);
                    // With no cursor, no row or no DATA column there is no path, so cropping and
                    // upload are skipped without any message.
                    if (null == cursor) {
                        return;
                    }
                    int column = cursor.getColumnIndex(Media.DATA);
                    // Checking the column first means moveToFirst runs only when DATA exists; a
                    // missing column or an empty cursor gives null.
                    picPath = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
                    cursor.close();
                    if (null == picPath) {
                        return;
                    }
                    Intent cropIntent = new Intent(getActivity(), CropImageActivity.class);
                    cropIntent.putExtra("cropParams", cropParams);
                    cropIntent.putExtra("path", picPath);
                    startActivityForResult(cropIntent, 7);
                } else {
                    Intent cropIntent = new Intent(getActivity(), CropImageActivity.class);
                    cropIntent.putExtra("path", uri.getPath());
                    cropIntent.putExtra("cropParams", cropParams);
                    startActivityForResult(cropIntent, 7);
                }
            }
        }// 如果是直接从相机获取
        else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            // The camera branch reads no intent data; it uses the file that PhotoDialog named in
            // photoDir and photoPath.
            File tempFile = new File(PhotoDialog.photoDir, PhotoDialog.photoPath);
            CropParams cropParams = new CropParams(12,12,160,160,640,640);
            Intent cropIntent = new Intent(getActivity(), CropImageActivity.class);
            cropIntent.putExtra("cropParams", cropParams);
            cropIntent.putExtra("path", tempFile.getAbsolutePath());
            startActivityForResult(cropIntent, 7);
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // Stored in the field because EditPhotoResponseHandler reads this path after the
                // upload and the edit request finish.
                picPath = intent.getStringExtra("path");
                Logger.logErrorWithTag("拍照或者相册选择的路径", picPath);
                // 上传头像
                String url = picPath;
                Logger.logErrorWithTag("devuser", "picPath############"+url);
                // This progress display is closed by PhotoUploadListener on a failed upload, or by
                // EditPhotoResponseHandler after editPhoto.
                showProgress("正在保存数据");
                UploadUtil uploadUtil = UploadUtil.getInstance();
                uploadUtil.setOnUploadProcessListener(new PhotoUploadListener(this));
                Map<String, String> params = new HashMap<String, String>();
                Logger.logErrorWithTag("devuser", "params#############"+params);
                // The file is uploaded as part "pic" to AppConfig.cloudUrl with no extra
                // parameters; the listener then receives the server's reply.
                uploadUtil.uploadFileStrPath(url, "pic", AppConfig.cloudUrl, params, "png", 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 设置
        case R.id.tvSetting:
            openActivity(SettingActivity.class);
            break;
        // 个人信息详情
        case R.id.tvPersonalDetails:
            openActivity(PersonalDetailsActivity.class);
            break;
        // 我的预约
        case R.id.tvAppointment:
            // The flag is cleared before the screen opens, so a later status reply can set it
            // again only when the server sends "1".
            PrefsUtil.putBoolean(getActivity(), "me_appointment", false);
            appointmentBadge.setVisibility(View.GONE);
            openActivity(MyYuyueActivity.class);
            break;
        // 我的提醒
        case R.id.layout_me_remind:
            PrefsUtil.putBoolean(getActivity(), "me_remind", false);
            remindBadge.setVisibility(View.GONE);
            openActivity(MyRemindActivity.class);
            break;
        // 未开通
        case R.id.tvNick:
            CommonUtils.showToast("该功能暂未开通");
            break;
        // 修改密码
        case R.id.imgDecode:
            openActivity(EditPwdActivity.class);
            break;
        // 更换头像
        case R.id.iv_avatar:
            PhotoDialog.showFragmentPhotoDialog(MeFragment.this);
            break;
        default:
            break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status is requested again each time the tab becomes visible, so the badges can catch
        // up.
        if (hidden == false) {
            requestUserInfo();
        }
    }

    @Override
    public void onResume() {
        // The avatar and nickname are redrawn from AppConfig.currentUser on every resume, so
        // changes made on other screens appear; an invalid photo string leaves the current image
        // in place.
        if (AppConfig.currentUser != null) {
            if (CommonUtils.isValidString(AppConfig.currentUser.photo)) {
                UILApplication.getInstance().getImageLoader().displayImage(AppConfig.currentUser.photo, avatarView,
                        ImageOptions.avatarOptions);
            }
            nicknameView.setText(AppConfig.currentUser.nickname);
        }
        super.onResume();
    }

}
