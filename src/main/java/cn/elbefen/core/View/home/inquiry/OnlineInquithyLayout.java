/*
 * Inflates layout_online_inquiry and forwards tab selections to the OnLineChatLayout embedded in
 * it.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.elbefen.core.R;

public class OnlineInquithyLayout  extends FrameLayout {
    private OnLineChatLayout frg_online_chat;
    public OnlineInquithyLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public OnlineInquithyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public OnlineInquithyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Called from every constructor, so the chat child is looked up once when the view is created.
     */
    public void  initWidget(Context context){
        inflate(context, R.layout.layout_online_inquiry, this);
        frg_online_chat=findViewById(R.id.frg_online_chat);
    }
    /**
     * Passes the selected type and position to the child's onResume; if the child was not found in
     * the layout, the call is dropped.
     */
    public void setSelect(int type,int position){
        if (frg_online_chat!=null){
            frg_online_chat.onResume(type,position);

        }
    }
}
