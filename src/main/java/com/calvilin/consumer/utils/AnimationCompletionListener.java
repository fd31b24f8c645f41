/*
 * Completion callback that VoiceManager.playVoice attaches: when audio ends it rewinds the
 * manager's current animation to frame 0, then stops, resets and releases the finished player.
 */
package com.calvilin.consumer.utils;

import android.media.MediaPlayer;

final class AnimationCompletionListener implements MediaPlayer.OnCompletionListener
{
	private VoiceManager voiceManager;

	AnimationCompletionListener(VoiceManager voiceManager)
	{
		this.voiceManager = voiceManager;
	}

	@Override
	public final void onCompletion(final MediaPlayer mp)
	{
		if (voiceManager.animation != null)
		{
			voiceManager.animation.stop();
			voiceManager.animation.selectDrawable(0);
		}
		mp.stop();
		mp.reset();
		mp.release();
	}

}
