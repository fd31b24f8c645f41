// Stand-in for the emojicon library: EmojiconGridFragment, here only the home of the listener told of a click on an
// emoji (EmojiconsFragment shows the keys itself).
package com.rockerhieu.emojicon;

import android.support.v4.app.Fragment;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Shows nothing here, unlike the library's, which displays a grid of emoji.
 */
public class EmojiconGridFragment extends Fragment {

	public interface OnEmojiconClickedListener {

		void onEmojiconClicked(Emojicon emojicon);
	}
}
