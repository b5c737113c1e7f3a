/*
 * Checks how MessageListAdapter picks and fills a holder for a custom message, based on the "type"
 * field in its JSON. Each test puts one message built by customMessage into a fresh adapter over a
 * MessageLayout in a Robolectric activity. It then creates and binds the holder at position 1
 * through holderAt, as RecyclerView would, and reads a TextView of the bound item. PRECONSULTATION
 * is expected to get its own holder showing content.questionName. MEDICAL_RECORDS is expected to
 * fall back to the text holder showing content.title.
 */
package com.tencent.qcloud.tim.uikit;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomPreConsultationHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A custom message is drawn by the app holder written for its display type; a custom type without
 * a holder of its own is shown as text.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {

    // Built the way the app builds custom messages: the JSON goes into the custom element and the extra.
    private static MessageInfo customMessage(String json) {
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON is stored twice: as the bytes of the custom element here, and again as the
        // extra below.
        elem.setData(json.getBytes());
        timMessage.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        // Marks the message as custom, so which holder it gets depends on the type named in the
        // JSON.
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setFromUser("patient_1");
        // The message time is in seconds: the millisecond clock divided by 1000.
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setExtra(json);
        return info;
    }

    /**
     * Does what RecyclerView does for one row: creates the holder for the row's view type with the
     * layout as parent, then binds it. No layout pass takes place.
     */
    private static RecyclerView.ViewHolder holderAt(MessageListAdapter adapter, MessageLayout layout, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(layout, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void preConsultationMessageIsDrawnByItsHolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLayout layout = new MessageLayout(activity);
        MessageListAdapter adapter = new MessageListAdapter(layout);
        // singletonList gives a one-message source, so the list has its header at 0 and this
        // message at 1.
        adapter.setListDataSource(Collections.singletonList(customMessage(
                "{\"type\":\"PRECONSULTATION\",\"show\":1,\"content\":{\"questionId\":\"q1\",\"questionName\":\"术前问卷\",\"templateId\":\"t1\"}}")));

        // Position 0 is the list header, the message is at 1.
        assertEquals(8210, adapter.getItemViewType(1));
        RecyclerView.ViewHolder holder = holderAt(adapter, layout, 1);
        assertTrue(holder instanceof MessageCustomPreConsultationHolder);
        // consultation_txt_name is expected to show content.questionName taken from the JSON.
        TextView name = holder.itemView.findViewById(R.id.consultation_txt_name);
        assertEquals("术前问卷", name.getText().toString());
    }

    @Test
    public void customTypeWithoutHolderIsShownAsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLayout layout = new MessageLayout(activity);
        MessageListAdapter adapter = new MessageListAdapter(layout);
        adapter.setListDataSource(Collections.singletonList(customMessage(
                "{\"type\":\"MEDICAL_RECORDS\",\"show\":1,\"content\":{\"title\":\"门诊病历\",\"visitNumber\":\"V1\"}}")));

        // The setup is the same as in the first test and only the JSON type differs, so any change
        // of holder comes from the type alone.
        RecyclerView.ViewHolder holder = holderAt(adapter, layout, 1);
        assertTrue(holder instanceof MessageTextHolder);
        TextView body = holder.itemView.findViewById(R.id.msg_body_tv);
        // The fallback text holder shows content.title rather than the raw JSON.
        assertEquals("门诊病历", body.getText().toString());
    }
}
