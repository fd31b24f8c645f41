/*
 * Inflates the cdialog_content layout and keeps its title, content and button text views for
 * CustomDialog to fill. The layout is inflated without a parent, so the root's own layout params
 * are not applied, and CustomDialog supplies MATCH_PARENT params instead. A view id missing from
 * the layout leaves its field null.
 */
package com.calvilin.consumer.utils.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvilin.consumer.R;

public final class DialogViewHolder {
    public View rootView;
    public TextView titleText;
    public TextView contentText;
    public TextView buttonText;
    public TextView confirmText;
    public TextView cancelText;
    public TextView extraText;
    
    public DialogViewHolder (Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.cdialog_content, null);
        
        titleText = (TextView) rootView.findViewById(R.id.title);
        buttonText = (TextView) rootView.findViewById(R.id.btn_ok);
        cancelText = (TextView) rootView.findViewById(R.id.btn_cancle);
        extraText = (TextView) rootView.findViewById(R.id.btn_third);
        contentText = (TextView) rootView.findViewById(R.id.content);
        confirmText = (TextView) rootView.findViewById(R.id.btn_call);
        
    }
}
