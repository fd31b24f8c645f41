package com.calvilin.consumer.ui.chat.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilin.consumer.view.ProgressImageView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views of one chat row, kept as the row's tag. photo is the failed or unread marker, nameView the
 * time label, timeView the voice length, rootLayout the voice bubble, deleteLayout its click area
 * and deleteIcon its animated icon.
 */
final class ChatItemHolder {
    ImageView photo;
    TextView contentView;
    TextView nameView;
    RoundedImageView avatarView;
    LinearLayout contentLayout;
    ProgressImageView progressPhoto;
    ProgressBar progressBar;
    TextView timeView;
    LinearLayout rootLayout;
    LinearLayout deleteLayout;
    ImageView deleteIcon;

    ChatItemHolder(ChatAdapter adapter) {
    }
}
