/*
 * Starts playback once the player reports it is prepared. The VoiceManager passed in is not kept.
 */
package com.calvilin.consumer.utils;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{

	PlayerPreparedListener(VoiceManager voiceManager)
	{
	}

	@Override
	public final void onPrepared(MediaPlayer player)
	{
		player.start();
	}

}
