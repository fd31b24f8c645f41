// Stand-in for the emojicon library: Emojicon, one emoji as text.
package com.rockerhieu.emojicon.emoji;

public class Emojicon {

	private final String emoji;

	public Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}
}
