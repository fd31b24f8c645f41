/*
 * Single shared recorder and player for voice messages. startRecording writes an AMR file into a
 * hidden voice folder on external storage; stopRecording ends it, and getRecordPath, getDuration
 * and getMaxAmplitude refer to the latest recording. Playback either downloads a chat's audio
 * first (playVoice) or plays a local file (playWithAnimation). Both paths replace the old player
 * with a new one before playFromPath sets it up. The animation field is shared with the listeners
 * and the download thread, which rewind it when audio ends or fails.
 */
package com.calvilin.consumer.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;

import com.calvilin.consumer.ui.chat.unit.Chat;

import java.io.File;
import java.io.IOException;

/**
 * 语音管理类
 * 
 */
public final class VoiceManager
{
	private MediaRecorder recorder;

	private MediaPlayer player;

	private File recordFile;

	private static VoiceManager instance = new VoiceManager();

	/**
	 * Package-visible so the completion listeners and VoiceDownloadThread can stop the animation
	 * and show frame 0.
	 */
	AnimationDrawable animation;

	public static VoiceManager getInstance()
	{
		return instance;
	}

	private static File getVoiceDir()
	{
		File voiceDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/.acmeapp/voice/");
		if (!voiceDir.exists())
		{
			voiceDir.mkdirs();
		}
		return voiceDir;
	}

	public int getDuration(Context context)
	{
		int d = 0;
		if (recordFile != null)
		{
			try
			{
				MediaPlayer mp = MediaPlayer.create(context, Uri.parse(recordFile.getAbsolutePath()));
				// getDuration is in milliseconds and integer division truncates, so 3999 ms
				// reports 3 seconds. If create fails it returns null, and the resulting exception
				// is caught, giving 0.
				d = mp.getDuration() / 1000;
				Logger.logErrorWithTag("jdoe", "d#################" + d);
				mp.reset();
				mp.release();
			} catch (Exception e)
			{
				d = 0;
			}
		}
		return d;
	}

	public void playVoice(Context context, Chat chat, AnimationDrawable animation)
	{
		if (this.animation != null)
		{
			this.animation.stop();
			this.animation.selectDrawable(0);
		}
		File voiceDir = getVoiceDir();
		if (!voiceDir.exists())
		{
			voiceDir.mkdirs();
		}

		File temp = new File(voiceDir, System.currentTimeMillis() + ".amr");
		try
		{
			temp.createNewFile();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		// The old player is stopped if needed and released before a fresh one replaces it. Both
		// branches store the new animation.
		if (player != null)
		{
			this.animation = animation;

			try
			{
				if (player.isPlaying())
				{
					player.stop();
				}
				player.reset();
				player.release();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			player = new MediaPlayer();
		} else
		{
			this.animation = animation;
			player = new MediaPlayer();
		}

		player.setOnCompletionListener(new AnimationCompletionListener(this));
		Logger.logErrorWithTag("jdoe", "message##########" + chat.getContent());
		// The download calls playFromPath when done, so playback starts on that thread after this
		// method has returned.
		new VoiceDownloadThread(this, chat, temp, context, animation).start();
	}

	public void playFromPath(String path)
	{
		try
		{
			File file = new File(path);
			if (!file.exists())
			{
				Logger.logErrorForObject(this, "语音地址不存在");
			} else
			{
				Logger.logErrorForObject(this, "player path = " + file.getAbsolutePath());
				// setDataSource and prepare expect a player that has no source yet, which is why
				// both callers create a new MediaPlayer first.
				player.setDataSource(file.getAbsolutePath());
				player.setOnPreparedListener(new PlayerPreparedListener(this));
				player.prepare();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void playWithAnimation(String path, AnimationDrawable animation)
	{

		if (this.animation != null)
		{
			this.animation.stop();
			this.animation.selectDrawable(0);
		}
		this.animation = animation;

		if (player != null)
		{
			this.animation = animation;

			try
			{
				if (player.isPlaying())
				{
					player.stop();
				}
				player.reset();
				player.release();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			player = new MediaPlayer();
		} else
		{
			player = new MediaPlayer();
		}
		player.setOnCompletionListener(new PlayerCompletionListener(this));
		playFromPath(path);
	}

	public void startRecording()
	{
		try
		{
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			File voiceDir = getVoiceDir();
			recordFile = new File(voiceDir, System.currentTimeMillis() + ".amr");
			recordFile.createNewFile();
			recorder.setOutputFile(recordFile.getAbsolutePath());

			recorder.prepare();
			recorder.start();
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public boolean isPlaying()
	{
		boolean isPlaying = false;
		try
		{
			isPlaying = player != null && player.isPlaying();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return isPlaying;
	}

	public void stopRecording()
	{
		if (recorder != null)
		{
			try
			{
				// stop can throw if no audio has been captured yet. That exception is ignored, and
				// the recorder is still released and cleared so the next startRecording builds a
				// new one.
				recorder.stop();
			} catch (Exception exception)
			{
			}
			recorder.release();
			recorder = null;
		}
	}

	public void stopPlaying()
	{
		try
		{
			// Acts only while audio is playing. A finished or never-started player is left as is,
			// and the field still refers to it.
			if (player != null && player.isPlaying())
			{
				player.stop();
				player.reset();
				player.release();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getRecordPath()
	{
		return recordFile != null ? recordFile.getAbsolutePath() : "";
	}

	public MediaPlayer getPlayer()
	{
		return player;
	}

	public int getMaxAmplitude()
	{
		// Gives the peak level since the previous call, or 0 when no recorder is active.
		return recorder != null ? recorder.getMaxAmplitude() : 0;
	}
}
