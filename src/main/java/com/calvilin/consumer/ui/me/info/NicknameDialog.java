/*
 * Inflates the nickname-edit layout and exposes its cancel, clear, text and confirm views. The
 * owning activity attaches its own click listener to them and hosts rootView in a dialog.
 */
package com.calvilin.consumer.ui.me.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.R;

public final class NicknameDialog {
	public View rootView;
	
	public TextView cancelButton;
	
	public EditText nicknameEdit;
	
	public ImageView clearButton;
	
	public TextView confirmButton;
	
	public NicknameDialog(Context context) {
		// The layout is inflated with no parent, so the XML layout params of its root are not
		// applied until a container adds it.
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_dialog_nickname_act, null);
		cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
		nicknameEdit = (EditText) rootView.findViewById(R.id.et_nickname);
		clearButton = (ImageView) rootView.findViewById(R.id.iv_clear_nickname);
		confirmButton = (TextView) rootView.findViewById(R.id.tv_complete);
		
		// Both lookups discard their result and have no effect on the fields.
		rootView.findViewById(R.id.dialog_button_line);
		rootView.findViewById(R.id.dialog_title_text);
	}
}
