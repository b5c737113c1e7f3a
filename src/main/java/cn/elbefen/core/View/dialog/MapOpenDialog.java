/*
 * Bottom sheet with two choice rows and a cancel row. A choice is handed to the OnClickMapCallBack
 * set through setmOnClickMapCallBack, as onOpenGaode or onOpenBaidu, and then the sheet closes.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.elbefen.core.R;

public class MapOpenDialog extends Dialog {
    private OnClickMapCallBack mOnClickMapCallBack;
    public MapOpenDialog(Context context) {
        super(context, R.style.BottomChatDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_map);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width comes from the default display so the sheet spans the whole screen. The 10 px
        // bottom padding keeps it off the lower edge.
        int width = wm.getDefaultDisplay().getWidth();
        getWindow().getDecorView().setPadding(0, 0, 0, 10);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = width;
        getWindow().setAttributes(attributes);
        setCancelable(true);
        getWindow().setWindowAnimations(cn.elbefen.framework.R.style.Dialog_FS);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.tv_select_map_gaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the two choice rows do nothing and do not even close the
                // dialog; only the cancel row closes it in every case.
                if (mOnClickMapCallBack != null) {
                    mOnClickMapCallBack.onOpenGaode();
                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_select_map_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickMapCallBack != null) {
                    mOnClickMapCallBack.onOpenBaidu();
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_select_map_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }




    /**
     * Must be set before the user taps a choice row, because the rows read the field at click
     * time.
     */
    public void setmOnClickMapCallBack(OnClickMapCallBack onClickMapCallBack) {
        mOnClickMapCallBack = onClickMapCallBack;
    }

    public interface OnClickMapCallBack {

        void onOpenGaode();
        void onOpenBaidu();

    }
}
