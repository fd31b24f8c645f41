/*
 * Renders a chat conversation as list rows, choosing a received or sent layout per message and
 * filling in text, an image, audio or an unsupported-format notice. getView reuses row views
 * through per-direction holder tags. It then sets the progress and status icons, the time label,
 * the avatar and the type-specific content, and attaches listener objects that hold this adapter.
 * Those listeners reach back into its package-private fields: the shared copy-menu dialog, the
 * clipboard, the chats list and the handler. The handler receives image-open messages with what 0
 * and resend messages with what 1.
 */
package com.calvilin.consumer.ui.chat.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.chat.unit.Chat;
import com.calvilin.consumer.ui.chat.unit.ChatList;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.view.ProgressImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class ChatAdapter extends BaseAdapter {
    /**
     * One dialog serves every text row; ChatLongClickListener retitles it and rebinds copyView
     * before each use.
     */
    public Dialog menuDialog;
    Context context;
    TextView titleView;
    TextView copyView;
    Handler handler;
    List<Chat> chats;
    ClipboardManager clipboard;
    ChatList chatList;
    /**
     * Computed once from the constructor's time and passed with every message time to
     * formatRelativeDate, so all rows are labelled against the same reference.
     */
    private Long baseTime = 0L;
    private View menuView;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;


    /**
     * Available width used to size voice bubbles in getView.
     */
    private int bubbleWidth;
    private DisplayImageOptions displayOptions;

    public ChatAdapter(Context context, List<Chat> chats, ChatList item,
                       int bubbleWidth, Handler handler, long time, String service) {
        this.chats = chats;
        this.context = context;
        this.chatList = item;
        this.bubbleWidth = bubbleWidth;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        imageLoader = UILApplication.getInstance().getImageLoader();
        baseTime = CommonUtils2.secondsFromNow(time);

        // 复制文本
        inflater = LayoutInflater.from(context);
        // The system service name comes from the caller; the result is cast to the text
        // ClipboardManager.
        clipboard = (ClipboardManager) context.getSystemService(service);
        menuDialog = new Dialog(context, R.style.MenuDialog);
        menuView = inflater.inflate(R.layout.dialog_copy, null);
        menuDialog.getWindow().setContentView(menuView);
        titleView = (TextView) menuView.findViewById(R.id.dialog_title);
        copyView = (TextView) menuView.findViewById(R.id.copy_text);

        WindowManager.LayoutParams lp = menuDialog.getWindow().getAttributes();
        // The menu dialog takes 80% of the screen width, e.g. 864 px on a 1080 px wide screen; the
        // int cast drops any fraction.
        int width = (int) (DisplayUtils.screenWidth * 0.8);
        lp.width = width;
        menuDialog.getWindow().setAttributes(lp);
        // Options for chat images only: a failed load shows the angry icon, the view is cleared
        // before loading, and bitmaps are cached in memory and on disk as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(null)
                .showImageOnFail(R.drawable.icon_send_angry_4)
                .resetViewBeforeLoading(true).showImageOnLoading(null)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatItemHolder holder = null;
        Chat chat = chats.get(position);
        Logger.logErrorWithTag("devlog", "message.getIsSend()#######" + chat.getIsSend());

        // Sent and received rows use different layouts, so each stores its holder under its own
        // tag. A recycled view inflated for the other direction has no holder under this tag and
        // gets a fresh inflation.
        if (convertView != null) {
            if (chat.getIsSend() == 0) {
                holder = (ChatItemHolder) convertView.getTag(R.id.chat_row_display_tag);
            } else {
                holder = (ChatItemHolder) convertView.getTag(R.id.chat_row_send_tag);
            }
        }

        if (convertView == null || holder == null) {
            if (chat.getIsSend() == 0) {
                convertView = inflater.inflate(R.layout.chat_row_display, null);
            } else {
                convertView = inflater.inflate(R.layout.chat_row_send, null);
            }
            // Every sub-view is looked up once here and kept in the holder for reuse when the view
            // is recycled.
            holder = new ChatItemHolder(this);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chat_row_send_iv);
            holder.contentView = (TextView) convertView.findViewById(R.id.chat_row_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.chat_row_date_tv);
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.chat_row_avatar_iv);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.chat_row_content_layout);
            holder.progressPhoto = (ProgressImageView) convertView.findViewById(R.id.chat_row_img_iv);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_send_progress);
            holder.voiceLengthView = (TextView) convertView.findViewById(R.id.tv_send_date);
            holder.voiceBubble = (LinearLayout) convertView.findViewById(R.id.textView2);
            holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.container_voice);
            holder.voiceIcon = (ImageView) convertView.findViewById(R.id.img_voice_icon);

            if (chat.getIsSend() == 0) {//联系人发送
                convertView.setTag(R.id.chat_row_display_tag, holder);
            } else {//自己发送
                convertView.setTag(R.id.chat_row_send_tag, holder);
            }

        }

        // State 1 shows the progress bar; any other state hides it.
        if (chat.getState() == 1) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }


        // For received messages, the status icon shows only on an unread audio message whose msg
        // is null or blank; for sent messages, it shows only when state is 2.
        if (chat.getIsSend() == 0) {//联系人发送的消息
            if (chat.getIsRead() == 0) {//没有读
                // Unread incoming audio with an empty msg shows the status icon; every other
                // incoming row hides it.
                if ("audio".equals(chat.getType()) && (chat.getMsg() == null || chat.getMsg().trim().length() == 0)) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }
            } else {//已经读
                holder.statusIcon.setVisibility(View.GONE);
            }
        } else {//自己发送的消息
            if (chat.getState() == 2) {//未发送成功（显示发送出错icon）
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {//发送成功
                holder.statusIcon.setVisibility(View.GONE);
            }

        }
        //发送时间
        holder.dateView.setText(CommonUtils2.formatRelativeDate(chat.getCtime(), baseTime));

        // The first row always shows its time; later rows show it only when isOverThreeMinutes
        // reports a gap from the previous message.
        if (position == 0) {// 第一条消息显示时间
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            Chat pre = chats.get(position - 1);
            // If the comparison throws, the trace is printed and the label keeps whatever
            // visibility the reused view last had.
            try {
                boolean result = CommonUtils2.isOverThreeMinutes(chat.getCtime(),
                        pre.getCtime());

                if (result) {
                    holder.dateView.setVisibility(View.VISIBLE);
                } else {
                    holder.dateView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only failed sends get a listener on the status icon, which posts a resend message for
        // this position.
        if (chat.getState() == 2) {// 未发送说明发送出错后显示重新发送操作
            holder.statusIcon.setOnClickListener(new ChatResendListener(this, position));
        }

        // The own avatar comes from AppConfig.currentUser and is skipped when photo is null; sex
        // "1" picks ownAvatarSex1, anything else ownAvatarDefault.
        if (chat.getIsSend() == 1) {// 显示自己的头像
            if (AppConfig.currentUser.photo != null) {
                if (AppConfig.currentUser.sex.equals("1")) {
                    if (AppConfig.currentUser.photo.contains("http")) {
                        imageLoader.displayImage(CommonUtils2.toThumbnailUrl(AppConfig.currentUser.photo),
                                holder.avatarView, ImageOptions.ownAvatarSex1);
                    } else {
                        imageLoader.displayImage("http://" + CommonUtils2.toThumbnailUrl(AppConfig.currentUser.photo),
                                holder.avatarView, ImageOptions.ownAvatarSex1);
                    }
                } else {
                    if (AppConfig.currentUser.photo.contains("http")) {
                        imageLoader.displayImage(CommonUtils2.toThumbnailUrl(AppConfig.currentUser.photo),
                                holder.avatarView, ImageOptions.ownAvatarDefault);
                    } else {
                        imageLoader.displayImage("http://" + CommonUtils2.toThumbnailUrl(AppConfig.currentUser.photo),
                                holder.avatarView, ImageOptions.ownAvatarDefault);
                    }
                }
            }
        } else {
            // Peer avatar options depend on chatList.getSex() being 1.
            if (chatList.getSex() == 1) {
                if (chatList.getPhoto().contains("http")) {
                    imageLoader.displayImage(
                            CommonUtils2.toThumbnailUrl(chatList.getPhoto()),
                            holder.avatarView, ImageOptions.peerAvatarSex1);
                } else {
                    imageLoader.displayImage(
                            "http://" + CommonUtils2.toThumbnailUrl(chatList.getPhoto()),
                            holder.avatarView, ImageOptions.peerAvatarSex1);
                }
            } else {
                if (chatList.getPhoto().contains("http")) {
                    imageLoader.displayImage(
                            CommonUtils2.toThumbnailUrl(chatList.getPhoto()),
                            holder.avatarView, ImageOptions.peerAvatarDefault);

                } else {
                    imageLoader.displayImage(
                            "http://" + CommonUtils2.toThumbnailUrl(chatList.getPhoto()),
                            holder.avatarView, ImageOptions.peerAvatarDefault);

                }
            }
        }
        // Cleared first because a recycled row may still carry a long-click listener from an
        // earlier text message; only text rows set a new one.
        holder.contentLayout.setOnLongClickListener(null);
        // 消息按照文本进行显示和处理点击事件
        if (chat.getType().equals("txt")) {
            holder.contentLayout
                    .setOnLongClickListener(new ChatLongClickListener(this, chat));
            holder.contentView.setVisibility(View.VISIBLE);
            holder.progressPhoto.setVisibility(View.GONE);
            holder.voiceLengthView.setVisibility(View.GONE);
            holder.voiceBubble.setVisibility(View.GONE);
            holder.contentView.setText(chat.getContent());
            // 消息按照图片进行显示和处理点击事件
        } else if (chat.getType().equals("img")) {
            holder.contentView.setVisibility(View.GONE);
            holder.progressPhoto.setVisibility(View.VISIBLE);
            holder.voiceBubble.setVisibility(View.GONE);
            holder.voiceLengthView.setVisibility(View.GONE);
            Logger.logErrorWithTag("devlog", "getContent###########" + chat.getContent());
            String uri = chat.getContent();
            ProgressImageView imgView = holder.progressPhoto;
            // Both the load callback and the progress listener receive the same ProgressImageView
            // that hosts the target image view.
            imageLoader.displayImage(uri, imgView.getImageView(), displayOptions, new ImageLoadCallback(this, imgView),
                    new ImageProgressListener(this, imgView));
            holder.progressPhoto.setOnClickListener(new ChatImageClickListener(this, chat));

        } else if (chat.getType().equals("audio")) {
            holder.voiceBubble.setVisibility(View.VISIBLE);
            holder.progressPhoto.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            // remark is shown followed by a quote mark, and is also parsed as an integer below to
            // size the bubble.
            holder.voiceLengthView.setText(chat.getRemark() + "“");
            holder.voiceLengthView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.voiceBubble.getLayoutParams();
            // A null remark leaves the bubble at WRAP_CONTENT; otherwise Integer.parseInt is
            // applied, which throws on a non-numeric remark.
            if (chat.getRemark() == null) {

                linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {


                // Let base = bubbleWidth - dipToPixels(110) - 120. Values of 60 or more get base;
                // smaller ones get base * remark / 70 + 63, multiplied before the integer
                // division. With base 630, remark 10 gives 90 + 63 = 153 and remark 59 gives 531 +
                // 63 = 594.
                if (Integer.parseInt(chat.getRemark()) >= 60) {
                    linearParams.width = bubbleWidth
                            - CommonUtils2.dipToPixels(context, 110)
                            - 3 * 40;
                } else {

                    linearParams.width = (bubbleWidth
                            - CommonUtils2.dipToPixels(context, 110) - 3 * 40)
                            * Integer.parseInt(chat.getRemark()) / 70 + 3 * 21;
                }
            }
            holder.voiceBubble.setLayoutParams(linearParams);

            // Sent rows use the right-facing playing animation, received rows the other one.
            if (chat.getIsSend() == 1) {//自己发送的
                holder.voiceIcon.setBackgroundResource(R.anim.voice_playing_right_anim);
            } else {
                holder.voiceIcon.setBackgroundResource(R.anim.voice_playing_anim);
            }
            // The background set above is cast to AnimationDrawable, so both animation resources
            // must be animation lists.
            AnimationDrawable anim = (AnimationDrawable) holder.voiceIcon.getBackground();
            // The click handler gets the adapter and position so it can mark the message read and
            // redraw.
            holder.voiceLayout.setOnClickListener(new ChatAudioClickListener(this, anim, chat, position));
        } else {
            // Any type other than txt, img or audio shows 格式不支持 as text.
            holder.contentView.setVisibility(View.VISIBLE);
            holder.progressPhoto.setVisibility(View.GONE);
            holder.voiceLengthView.setVisibility(View.GONE);
            holder.voiceBubble.setVisibility(View.GONE);
            holder.contentView.setText("格式不支持");
        }
        return convertView;
    }
}
