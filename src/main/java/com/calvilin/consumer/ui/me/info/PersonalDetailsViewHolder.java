/*
 * Inflates the personal details layout and holds references to its rows, value texts and avatar
 * images as public fields. The details screen, its listeners and its response handlers read and
 * write these fields directly. One example is a text view's tag, which holds a value waiting on a
 * server reply. Several fields are bound to ids with a different name, and the line comments give
 * the actual ids.
 */
package com.calvilin.consumer.ui.me.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PersonalDetailsViewHolder {

    public View rootView;
    public RelativeLayout nicknameRow, signRow, sexRow, phoneRow, ageRow, hobbyRow, jobRow,
            birthRow, avatarRow, bindRow, qrCodeRow;
    public TextView nicknameText, birthdayText, ageText, sexText,
            hobbyText, phoneText, accountText, jobText, signText;
    public RoundedImageView avatarImage;
    public ImageView avatarThumb;

    public PersonalDetailsViewHolder(Context context) {
        // No parent is passed, so the root's layout_ attributes from the XML are not applied until
        // the view is attached somewhere.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_personal_details, null);
        nicknameRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_nickname);
        signRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_sign);
        rootView.findViewById(R.id.text_view_avatar_label);
        avatarRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_avatar);
        sexRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_sex);
        sexText = (TextView) rootView.findViewById(R.id.text_view_sex);
        rootView.findViewById(R.id.text_view_nickname_label);
        signText = (TextView) rootView.findViewById(R.id.text_view_sign);
        rootView.findViewById(R.id.text_view_phone_label);
        // birthdayText binds to text_view_phone, and phoneText further down binds to
        // text_view_birth.
        birthdayText = (TextView) rootView.findViewById(R.id.text_view_phone);
        ageRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_age);
        rootView.findViewById(R.id.text_view_email_label);
        // hobbyText binds to text_view_email, and hobbyRow further down binds to
        // relative_layout_email.
        hobbyText = (TextView) rootView.findViewById(R.id.text_view_email);
        nicknameText = (TextView) rootView.findViewById(R.id.text_view_nickname);
        rootView.findViewById(R.id.text_view_id_label);
        ageText = (TextView) rootView.findViewById(R.id.text_view_age);
        // accountText binds to text_view_address and jobText to text_view_id, while jobRow binds
        // to relative_layout_address.
        accountText = (TextView) rootView.findViewById(R.id.text_view_address);
        jobText = (TextView) rootView.findViewById(R.id.text_view_id);
        rootView.findViewById(R.id.text_view_bind_label);
        rootView.findViewById(R.id.text_view_sign_label);
        rootView.findViewById(R.id.text_view_sex_label);
        jobRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_address);
        hobbyRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_email);
        phoneRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_phone);
        phoneText = (TextView) rootView.findViewById(R.id.text_view_birth);
        rootView.findViewById(R.id.text_view_birth_label);
        avatarThumb = (ImageView) rootView.findViewById(R.id.image_view_thumb);
        rootView.findViewById(R.id.image_view_thumb_arrow);
        bindRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_bind);
        rootView.findViewById(R.id.text_view_age_label);
        rootView.findViewById(R.id.text_view_address_label);
        rootView.findViewById(R.id.image_view_phone_arrow);
        birthRow = (RelativeLayout) rootView.findViewById(R.id.relative_layout_birth);
        rootView.findViewById(R.id.image_view_birth_arrow);
        avatarImage = (RoundedImageView) rootView.findViewById(R.id.image_view_avatar);
        // Each cast in this constructor throws ClassCastException if the layout element with that
        // id is of another type.
        qrCodeRow = (RelativeLayout) rootView.findViewById(R.id.ll_two_dimensional);
    }
}
