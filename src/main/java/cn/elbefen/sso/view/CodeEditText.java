/*
 * EditText that catches the context-menu paste command, reports it to a listener with this view's
 * id, and then lets the normal paste run. Passing the id lets one listener serve several code
 * boxes.
 */
package cn.elbefen.sso.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 验证码输入框: 粘贴时先通知 OnPasteListener, 再交给 EditText 粘贴
 */
public class CodeEditText extends AppCompatEditText {

    private OnPasteListener mOnPasteListener;

    public CodeEditText(Context context) {
        super(context);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener runs before super pastes, so it sees the field's text as it was before the
        // paste. Other menu items, and pastes with no listener set, go straight to super.
        if (id == android.R.id.paste && mOnPasteListener != null) {
            mOnPasteListener.onPaste(getId());
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnPasteListener(OnPasteListener onPasteListener) {
        this.mOnPasteListener = onPasteListener;
    }

    public interface OnPasteListener {
        void onPaste(int id);
    }
}
