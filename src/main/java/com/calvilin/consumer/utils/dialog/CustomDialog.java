/*
 * Wraps an Android Dialog that the constructor builds once and that later guarded calls show, fill
 * or dismiss. The Context-only constructor inflates a DialogViewHolder and uses its root view, so
 * showWithContent can fill the title, content and button. With a view supplied by the caller,
 * viewHolder stays null and showWithContent only shows the dialog. setupDialog picks the theme,
 * centres the dialog horizontally, enables cancelling on an outside tap and sets the content view.
 * It then sets the window width to 80% of DisplayUtils.screenWidth.
 */
package com.calvilin.consumer.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calvilin.consumer.R;
import com.calvilin.consumer.utils.DisplayUtils;

public final class CustomDialog {
	public Dialog dialog;
	private int useAltTheme = -1;

	public  DialogViewHolder viewHolder;
	private boolean outsideTouchable = false;

	public int flag = -1;
	
	public CustomDialog(Context context, View view) {
		setupDialog(context, view);
	}

	public CustomDialog(Context context) {
		
		viewHolder = new DialogViewHolder(context);
		setupDialog(context, viewHolder.rootView);
	}

	
	public final void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
	
	public final void showWithContent(String title,String content,String confirm,int colorId){
		if(dialog != null){
			if (viewHolder != null) {
				DialogViewHolder holder = viewHolder;
				holder.titleText.setText(title);
				holder.contentText.setText(content);
				holder.buttonText.setText(confirm);
				// setTextColor(int) takes a colour value, so colorId must be a resolved ARGB int,
				// not a resource id.
				holder.buttonText.setTextColor(colorId);
			}
			dialog.show();
		}
	}
	
	public final void setCancelOnOutside(boolean cancelable){
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	public final void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void setupDialog(Context context, View view ) {
		if (useAltTheme != -1) {
			dialog = new Dialog(context, R.style.Theme_CustomDialog_AltAlertDialog);
		} else {
			dialog = new Dialog(context, R.style.Theme_CustomDialog_AlertDialog);
		}
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		window.setAttributes(lp);

		dialog.setCanceledOnTouchOutside(true);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		dialog.setContentView(view, params);
		// The same params object is changed after setContentView and applied again: a screenWidth
		// of 1080 gives 864.
		lp.width = (int) (DisplayUtils.screenWidth * 0.8d);//定义dialog的宽度是80%
		dialog.getWindow().setAttributes(lp);
	}
}
