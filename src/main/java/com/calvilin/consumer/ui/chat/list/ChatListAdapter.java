/*
 * Shows the saved conversation summaries as rows that slide to delete. getView reuses row views
 * through ItemHolder, resets each row's horizontal scroll, then fills the name, relative time,
 * preview text and a capped count badge from the ChatList at that position. A click on the content
 * opens ChatActivity with the row serialized. A click on the delete button behind it removes the
 * summary and the messages from the database, and removes the item from the same list object the
 * adapter was given, so the caller's list changes too.
 */
package com.calvilin.consumer.ui.chat.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.chat.activity.ChatActivity;
import com.calvilin.consumer.ui.chat.cleanup.ChatMessageDao;
import com.calvilin.consumer.ui.chat.cleanup.ChatListDao;
import com.calvilin.consumer.ui.chat.unit.ChatList;
import com.calvilin.consumer.utils.CommonUtils2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>
 * <span class="title">私信列表Adapter</span>
 * <span class="function">显示私信会话，点击进入聊天，左滑删除</span>
 * </p>
 * Each row is as wide as the screen; sliding it left shows the delete button behind it.
 */
public final class ChatListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to start ChatActivity and to open the database in the DAO calls.
     */
    private Context context;
    private List<ChatList> chatLists;
    /**
     * Pixel width given to each row's content, so the content alone fills the visible scroll area.
     */
    private int screenWidth;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public ChatListAdapter(Context context, List<ChatList> chatLists, int screenWidth) {
        this.context = context;
        this.chatLists = chatLists;
        this.screenWidth = screenWidth;
        inflater = LayoutInflater.from(context);
        imageLoader = UILApplication.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {
        return chatLists.size();
    }

    @Override
    public Object getItem(int position) {
        return chatLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a row is deleted and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chatlist_list_item, null);
            holder = new ItemHolder();
            holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.chatlist_item_hsv);
            holder.contentLayout = convertView.findViewById(R.id.chatlist_item_content);
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.chatlist_item_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.chatlist_item_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.chatlist_item_time);
            holder.messageView = (TextView) convertView.findViewById(R.id.chatlist_item_msg);
            holder.countView = (TextView) convertView.findViewById(R.id.chatlist_item_count);
            holder.deleteView = convertView.findViewById(R.id.chatlist_item_delete);
            // The row content fills the screen, so the delete button starts out of sight.
            holder.contentLayout.getLayoutParams().width = screenWidth;
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // A recycled row starts closed again.
        holder.scrollView.scrollTo(0, 0);

        ChatList item = chatLists.get(position);
        holder.nameView.setText(item.getName());
        // With no stored time, the label is cleared so a recycled row does not keep the old time.
        if (item.getLmsgctime() != null) {
            holder.timeView.setText(CommonUtils2.formatRelativeDate(item.getLmsgctime(), CommonUtils2.secondsFromNow(0L)));
        } else {
            holder.timeView.setText("");
        }
        // img and audio rows show a fixed label, and any other type, including null, shows
        // content.
        if ("img".equals(item.getType())) {
            holder.messageView.setText("[图片]");
        } else if ("audio".equals(item.getType())) {
            holder.messageView.setText("[语音]");
        } else {
            holder.messageView.setText(item.getContent());
        }
        // Example: newmsg 5 shows 5, 100 shows 99+, and 0 or below hides the badge.
        if (item.getNewmsg() > 0) {
            holder.countView.setText(item.getNewmsg() > 99 ? "99+" : item.getNewmsg() + "");
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        // Same avatar rule as in the conversation: a thumbnail, prefixed with http:// when missing.
        // Without a photo the options' default picture shows.
        String url = null;
        if (item.getPhoto() != null) {
            url = CommonUtils2.toThumbnailUrl(item.getPhoto());
            // The test looks for http anywhere in the string, so https addresses are also left
            // unchanged.
            if (!url.contains("http")) {
                url = "http://" + url;
            }
        }
        imageLoader.displayImage(url, holder.avatarView,
                item.getSex() == 1 ? ImageOptions.peerAvatarSex1 : ImageOptions.peerAvatarDefault);
        // New listeners on every bind tie the clicks to the current item, not to the one the
        // recycled view first showed.
        holder.contentLayout.setOnClickListener(new OpenChatListener(item));
        holder.deleteView.setOnClickListener(new DeleteChatListener(item));
        return convertView;
    }

    /**
     * Row views stored as the row's tag. contentLayout and deleteView are plain Views because only
     * their width and clicks are used.
     */
    static final class ItemHolder {
        HorizontalScrollView scrollView;
        View contentLayout;
        RoundedImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView messageView;
        TextView countView;
        View deleteView;
    }

    /**
     * Opens the conversation with the row's partner. ChatActivity reads the row as JSON under
     * "chatlist".
     */
    private final class OpenChatListener implements View.OnClickListener {
        private final ChatList item;

        OpenChatListener(ChatList item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ChatActivity.class);
            // The whole row travels as one JSON string, so ChatActivity must parse it back into a
            // matching ChatList.
            intent.putExtra("chatlist", JSON.toJSONString(item));
            context.startActivity(intent);
        }
    }

    /**
     * Deletes the conversation: its chat_list row and every stored message with the partner.
     */
    private final class DeleteChatListener implements View.OnClickListener {
        private final ChatList item;

        DeleteChatListener(ChatList item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The summary row goes first. If ChatMessageDao.deleteChat then throws on an empty or
            // null from, the summary is already gone but the row stays in the list.
            ChatListDao.deleteChat(context, item);
            ChatMessageDao.deleteChat(context, item);
            // Removing the captured item rather than an index keeps the right row even if the list
            // has shifted since binding.
            chatLists.remove(item);
            notifyDataSetChanged();
        }
    }
}
