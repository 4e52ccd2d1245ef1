package com.obbetia.irredkey.activity.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.ImageUtils;
import com.obbetia.irredkey.activity.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest first. chatType 1 is a single chat, 2 a group and 3 a
 * chat room, as in ChatActivity.
 */
public class ChatMessageAdapter extends BaseAdapter {
    private final ChatActivity activity;
    private final String chatId;
    private final int chatType;
    private final String avatar;
    private List<EMMessage> messages = new ArrayList<EMMessage>();

    public ChatMessageAdapter(ChatActivity activity, String chatId, int chatType, String avatar) {
        this.activity = activity;
        this.chatId = chatId;
        this.chatType = chatType;
        this.avatar = avatar;
        this.messages = conversation().getAllMessages();
    }

    private EMConversation conversation() {
        EMConversationType type = chatType == 2 ? EMConversationType.GroupChat
                : chatType == 3 ? EMConversationType.ChatRoom : EMConversationType.Chat;
        return EMChatManager.getInstance().getConversationByType(chatId, type);
    }

    /** Reloads the messages and redraws the list. */
    public void refresh() {
        messages = conversation().getAllMessages();
        notifyDataSetChanged();
    }

    /** Redraws the list without reloading, for status changes of shown messages. */
    public void update() {
        notifyDataSetChanged();
    }

    /** Reloads and jumps to the last message. */
    public void refreshSelectLast() {
        refresh();
        ListView list = activity.getMessageList();
        if (list != null && getCount() > 0) {
            list.setSelection(getCount() - 1);
        }
    }

    /** Reloads and jumps to the given position. */
    public void refreshSeekTo(int position) {
        refresh();
        ListView list = activity.getMessageList();
        if (list != null) {
            list.setSelection(position);
        }
    }

    public EMMessage getMessage(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A message of this side that is not sent yet (status CREATE, as ChatActivity adds it) is sent
     * when it is first shown. A picture shows as a thumbnail that opens the big image page.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getMessage(position);
        if (message != null && message.direct() == EMMessage.Direct.SEND && message.status == EMMessage.Status.CREATE) {
            EMChatManager.getInstance().sendMessage(message, null);
        }
        if (message != null && message.getBody() instanceof ImageMessageBody) {
            ImageMessageBody body = (ImageMessageBody) message.getBody();
            ImageView image = new ImageView(activity);
            image.setImageBitmap(ImageUtils.decodeScaleImage(body.getLocalUrl(), 160, 160));
            image.setOnClickListener(new ImageMessageClickListener(activity, message));
            return image;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        if (message != null && message.getBody() instanceof TextMessageBody) {
            view.setText(((TextMessageBody) message.getBody()).getMessage());
        } else {
            view.setText("");
        }
        return view;
    }
}
