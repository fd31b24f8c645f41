/*
 * Shows a bottom-anchored dialog for picking or taking a photo, in one form for activities and one
 * for fragments. The dialog is kept in a static field because the button listeners cancel it from
 * there, so a show method must run before any of them is clicked. Each show call replaces the
 * previous dialog. The capture listeners write the chosen file name into photoPath and save under
 * photoDir.
 */
package com.calvilin.consumer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.calvilin.consumer.R;

import java.io.File;

public final class PhotoDialog {
	/**
	 * Name of the most recent capture file inside photoDir, set by the capture listeners.
	 */
	public static String photoPath = "";
	static AlertDialog dialog;
	
	public static void showPhotoDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView, because AlertDialog installs its own layout when
        // first shown and would otherwise replace the custom one.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.x = 0;
        // Full width with x = 0 and bottom gravity makes the dialog span the screen's bottom edge.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setContentView(R.layout.profile_upload_photo_dialog);

        Button cancel = (Button) window.findViewById(R.id.upload_cancel);
        cancel.setOnClickListener(new CancelDialogListener());
        Button choose = (Button) window.findViewById(R.id.upload_choose);
        choose.setOnClickListener(new ChooseActivityListener(context));
        Button capture = (Button) window.findViewById(R.id.upload_capture);
        capture.setOnClickListener(new CaptureActivityListener(context));
	}
	
	public static void showFragmentPhotoDialog(Fragment context) {
        // The fragment's activity hosts the dialog, while the listeners keep the fragment itself
        // so results return to it.
        dialog = new AlertDialog.Builder(context.getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.x = 0;
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setContentView(R.layout.profile_upload_photo_dialog);

        Button cancel = (Button) window.findViewById(R.id.upload_cancel);
        cancel.setOnClickListener(new CancelFragmentDialogListener());
        Button choose = (Button) window.findViewById(R.id.upload_choose);
        choose.setOnClickListener(new ChooseFragmentListener(context));
        Button capture = (Button) window.findViewById(R.id.upload_capture);
        capture.setOnClickListener(new CaptureFragmentListener(context));
	}
	
	// 外部存储目录
	private static File storageDir = Environment.getExternalStorageDirectory();
	// 程序文件目录
	private static File appDir = new File(storageDir, "/fxq");
	/**
	 * These three static fields are set in textual order, each built from the one before it,
	 * giving fxq/camera/screenshots under external storage.
	 */
	public static final File photoDir = new File(appDir, "camera/screenshots");
}
