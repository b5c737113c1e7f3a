/*
 * Binds a custom file message. The name, size and click listener left by the previous bind are
 * cleared, the message extra is parsed into FileCusTom, and the content's name and size text are
 * shown. The row gets a listener that forwards clicks to onItemClickListener only when parsing
 * yields content. Parse or field failures are logged with the exception and leave the cleared
 * views.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.FileContent;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.FileCusTom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomFileHolder extends MessageCustomHolder {
    /**
     * Clickable container; its listener is attached only for messages whose content parsed.
     */
    private LinearLayout root;
    private TextView tv_custom_file_name;
    private TextView tv_custom_file_size;

    public MessageCustomFileHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_file;
    }

    @Override
    public void initVariableViews() {
        root = rootView.findViewById(R.id.root);
        tv_custom_file_name = rootView.findViewById(R.id.tv_custom_file_name);
        tv_custom_file_size = rootView.findViewById(R.id.tv_custom_file_size);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        try {
            msgContentFrame.setBackground(null);
            // Clearing comes before parsing, so an early return or a failure leaves an empty row
            // rather than the previous message's file.
            tv_custom_file_name.setText("");
            tv_custom_file_size.setText("");
            root.setOnClickListener(null);
            FileCusTom mFileCusTom = new FileCusTom();
            mFileCusTom = GsonUtil.GsonToBean(msg.getExtra().toString(), FileCusTom.class);
            // A null parse result throws on this field access, and the catch logs it.
            if (null == mFileCusTom.content) {
                return;
            }
            FileContent mFileContent = mFileCusTom.content;
            if (mFileContent == null) {
                return;
            }
            tv_custom_file_name.setText(mFileContent.getName());
            // The size text comes from FileContent.getSizeText and is shown as returned.
            tv_custom_file_size.setText(mFileContent.getSizeText());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemClickListener is checked when the click happens, not at bind time, so
                    // a listener set after binding still receives clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                    }
                }
            });
        } catch (
                Exception e) {
            // The failure is logged under the class's simple name with the stack trace, and the
            // row keeps the cleared text and has no listener.
            Log.e(MessageCustomFileHolder.class.getSimpleName(), "file message parse failed", e);
        }

    }
}
