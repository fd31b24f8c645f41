// Stand-in for the emojicon library: EmojiconsFragment, a row of a few emoji and a backspace key whose clicks go to
// its activity (EmojiconGridFragment.OnEmojiconClickedListener / OnEmojiconBackspaceClickedListener), plus the
// static helpers that edit an EditText.
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {

	private static final String[] EMOJI = { "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D",
			"\uD83D\uDE22", "\uD83D\uDC4D", "\u2764", "\uD83C\uDF39" };
	private static final String BACKSPACE = "\u232B";

	public interface OnEmojiconBackspaceClickedListener {

		void onEmojiconBackspaceClicked(View v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds one row of eight emoji and a backspace key, unlike the library's pages of emoji
		// categories; a click reaches the activity only if it implements the listener, and is
		// otherwise dropped.
		LinearLayout row = new LinearLayout(getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (final String emoji : EMOJI) {
			row.addView(key(emoji, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
						((EmojiconGridFragment.OnEmojiconClickedListener) getActivity()).onEmojiconClicked(new Emojicon(emoji));
					}
				}
			}));
		}
		row.addView(key(BACKSPACE, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
					((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
				}
			}
		}));
		return row;
	}

	private TextView key(String text, View.OnClickListener listener) {
		TextView key = new TextView(getActivity());
		key.setText(text);
		key.setTextSize(24);
		key.setPadding(12, 12, 12, 12);
		key.setContentDescription(text);
		key.setOnClickListener(listener);
		return key;
	}

	/** Backspace: deletes the selection, or the one character (code point) before the cursor. */
	public static void backspace(EditText editText) {
		// Edits the text directly, unlike the library's backspace, which dispatches a delete key
		// event to the EditText.
		Editable text = editText.getText();
		int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
		int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
		if (start < 0) {
			start = end = text.length();
		}
		if (start != end) {
			text.delete(start, end);
		} else if (start > 0) {
			text.delete(Character.offsetByCodePoints(text, start, -1), start);
		}
	}

	/** Input: puts the emoji in place of the selection, or at the cursor. */
	public static void input(EditText editText, Emojicon emojicon) {
		Editable text = editText.getText();
		int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
		int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
		if (start < 0) {
			start = end = text.length();
		}
		text.replace(start, end, emojicon.getEmoji());
	}
}
