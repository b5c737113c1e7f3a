/*
 * Shows live-room chat lines, one LiveChat per row, in a single message TextView; the separate
 * name view is hidden on every bind. addrest replaces the list and redraws. getView picks one of
 * three formats: a plain "name message" line for the room-entry notice, an HTML line with a
 * colored sender name at position 0, and FaceManager's emoji rendering for every other row.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elbefen.core.Module.livechat.LiveChat;
import cn.elbefen.core.R;

import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class ChatLiveAdapter extends BaseAdapter {

    private Context context;

    private List<LiveChat> mLiveChatList = new ArrayList<>();

    public ChatLiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying, so each call replaces the whole chat list.
     */
    public void addrest(List<LiveChat> mLiveChatList) {

        this.mLiveChatList.clear();
        this.mLiveChatList.addAll(mLiveChatList);

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mLiveChatList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatVideHolder videHolder = null;
        // A new row is inflated and its two text views are kept in a holder on the tag, while a
        // recycled row reads that holder back.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.custom_message_layout, null);
            videHolder = new ChatVideHolder();
            videHolder.user_custom_name_tv = (TextView) convertView.findViewById(R.id.user_custom_name_tv);
            videHolder.user_custom_message_tv = (TextView) convertView.findViewById(R.id.user_custom_message_tv);

            convertView.setTag(videHolder);
        } else {

            videHolder = (ChatVideHolder) convertView.getTag();
        }
        videHolder.user_custom_name_tv.setVisibility(View.GONE);
        // message must be non-null, since equals is called on it. A message equal to this entry
        // notice text is shown as plain text with the sender name and a space in front.
        if (mLiveChatList.get(position).message.equals("进入直播间")) {

            videHolder.user_custom_message_tv.setText(mLiveChatList.get(position).fromUserName+" "+mLiveChatList.get(position).message);

        } else {

            String s = "<font color='#DEEDFF'>" + mLiveChatList.get(position).fromUserName + ": </font>回复<font color='#FFFFFF'>" + mLiveChatList.get(position).message + "</font>";

            // Only the first row goes through Html.fromHtml, with the sender name and message in
            // separate colored spans and no emoji handling.
            if (position == 0) {

                String messagelive = "<font color='#F7B500'>" + mLiveChatList.get(position).fromUserName + ": </font><font color='#FFFFFF'>" + mLiveChatList.get(position).message + "</font>";
                videHolder.user_custom_message_tv.setText(Html.fromHtml(messagelive));

            } else {

                // Every other row is handed to FaceManager.handlerEmojiTextLive with the text
                // view, message and sender name, and this method sets no text on the view itself.
                FaceManager.handlerEmojiTextLive(videHolder.user_custom_message_tv, mLiveChatList.get(position).message, mLiveChatList.get(position).fromUserName);
            }
        }
        return convertView;
    }

    class ChatVideHolder {

        TextView user_custom_name_tv;
        TextView user_custom_message_tv;

    }
}
