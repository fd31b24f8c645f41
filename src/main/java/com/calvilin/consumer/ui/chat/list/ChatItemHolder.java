/*
 * Caches the views of one message row for ChatAdapter, so each view is looked up once per inflated
 * row rather than on every bind. The adapter sets and reads every field directly.
 */
package com.calvilin.consumer.ui.chat.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilin.consumer.view.ProgressImageView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views of one chat row, kept as the row's tag. statusIcon is the failed or unread marker, dateView
 * the time label, and voiceLayout the click area of the voice bubble.
 */
final class ChatItemHolder {
    ImageView statusIcon;
    TextView contentView;
    TextView dateView;
    RoundedImageView avatarView;
    LinearLayout contentLayout;
    ProgressImageView progressPhoto;
    ProgressBar progressBar;
    TextView voiceLengthView;
    LinearLayout voiceBubble;
    LinearLayout voiceLayout;
    ImageView voiceIcon;

    ChatItemHolder(ChatAdapter adapter) {
    }
}
