/*
 * Shows one work in a centered dialog-sized window: its photo, its time, and either its text
 * introduction or a voice clip to play. onCreate reads the ZuoPinInfo from the "info" extra, sizes
 * the photo and window from the screen width and chooses the text or voice row. playVoice and
 * stopPlayback share mediaPlayer and playing with the play and completion listeners and onDestroy.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.ZuoPinInfo;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductionDialogActivity extends Activity {

	ZuoPinInfo info = null;
	private ImageView animImage;
	private TextView timeText, introText;
	private ImageView photoImage;
	private LinearLayout voiceLayout;
	private RelativeLayout playLayout;
	private ImageView voiceIcon;
	/**
	 * Set only when info is present, so the play listener checks it for null before starting or
	 * stopping.
	 */
	AnimationDrawable speakAnimation;
	private MediaPlayer mediaPlayer = null;
	/**
	 * True from the start of playVoice until stopPlayback. The play listener uses it to choose
	 * play or stop, and onDestroy uses it to decide on releasing.
	 */
	public boolean playing = false;// 是否播放中
	// 播放完毕Listener
	private OnCompletionListener completionListener = new ProductionDialogCompletionListener(this);

	/**
	 * 停止播放
	 */
	final void stopPlayback() {
		// Returns early when no voice was played yet, since mediaPlayer is created only in
		// playVoice.
		if (mediaPlayer == null)
			return;
		mediaPlayer.stop();
		mediaPlayer.release();
		playing = false;
	}

	/**
	 * 播放语音
	 * 
	 * @param path
	 */
	public final void playVoice(String path) {
		// Each play builds a new MediaPlayer. playing is set before setup, so a failing
		// setDataSource, prepare or start clears it again through stopPlayback in the catch.
		playing = true;
		mediaPlayer = new MediaPlayer();
		// 播放完毕
		mediaPlayer.setOnCompletionListener(completionListener);
		try {
			// The path is the voice's address (a URL or a local file).
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();

		} catch (Exception e) {
			stopPlayback();
			playing = false;
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The transparent theme is applied before super.onCreate and setContentView so that it
		// takes effect for this window.
		setTheme(R.style.Theme_Transparent); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.production_show_layout);
		info = (ZuoPinInfo) getIntent().getSerializableExtra("info");
		animImage = (ImageView) findViewById(R.id.animImage);
		timeText = (TextView) findViewById(R.id.timeText);
		introText = (TextView) findViewById(R.id.information);
		photoImage = (ImageView) findViewById(R.id.image);
		voiceLayout = (LinearLayout) findViewById(R.id.voicelayout);
		
		findViewById(R.id.playVoiceText);
		voiceIcon = (ImageView) findViewById(R.id.voiceimage);
		playLayout = (RelativeLayout) findViewById(R.id.playvoicelayout);
		playLayout.setOnClickListener(new ProductionDialogPlayListener(this));
		LinearLayout.LayoutParams photoParams = (LinearLayout.LayoutParams) photoImage.getLayoutParams();
		// The photo is 80% of the screen width at a 4:5 ratio; on a 1080 px wide screen it is 864
		// wide and 864*5/4 = 1080 high.
		photoParams.width = (int) (0.8 * DisplayUtils.screenWidth);
		photoParams.height = photoParams.width * 5 / 4;
		photoImage.setLayoutParams(photoParams);
		Logger.logErrorWithTag("productin dialog", "width = " + photoParams.width + " height = " + photoParams.height);
		getWindow();
		// The window is centered and as wide as the photo, with its height following the content.
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.gravity = Gravity.CENTER;
		int width = (int) (0.8 * DisplayUtils.screenWidth);
		wlp.width = width;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(wlp);
		if (info != null) {
			// A non-empty introduction shows the text and hides the voice row; otherwise only the
			// voice row shows.
			if (CommonUtils.isValidString(info.getIntroduction())) {
				voiceLayout.setVisibility(View.GONE);
				introText.setVisibility(View.VISIBLE);
			} else {
				voiceLayout.setVisibility(View.VISIBLE);
				introText.setVisibility(View.GONE);
			}
			introText.setText(info.getIntroduction());
			timeText.setText(info.getTime() + getResources().getString(R.string.show_time));
			UILApplication.getInstance().getImageLoader().displayImage(AppConfig.hairdresserPhoto, voiceIcon, ImageOptions.voiceOptions);
			ImageLoader imageLoader = UILApplication.getInstance().getImageLoader();
			String photo = info.getPhoto();
			String photoUrl;
			if (!CommonUtils.isValidString(photo)) {
				photoUrl = "";
			} else {
				// 多张作品时只显示第一张
				String[] photos = photo.split("::");
				if (photos.length > 1) {
					photo = photos[0];
				}
				if (photo.contains("upload")) {
					photoUrl = CommonUtils.formatImageUrl(AppConfig.consumerUrl + photo);
				} else if (photo.contains("http")) {
					photoUrl = CommonUtils.formatImageUrl(photo);
				} else {
					photoUrl = CommonUtils.formatImageUrl("http://" + photo);
				}
			}
			imageLoader.displayImage(photoUrl, photoImage, ImageOptions.photoOptions);
			animImage.setImageResource(R.anim.speak_animation);
			speakAnimation = (AnimationDrawable) animImage.getDrawable();
		}
	}

	@Override
	protected void onDestroy() {
		// Closing the dialog while the voice plays stops and releases its player.
		if (playing) {
			stopPlayback();
		}
		super.onDestroy();
		Logger.logErrorWithTag("productiondialog", "----------onDestroy");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.logErrorWithTag("productiondialog", "-------onstop");
	}
}
