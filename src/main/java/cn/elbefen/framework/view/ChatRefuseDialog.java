/*
 * Loads reasons from the server through TRTCVideoUtil.getValueListBySetCode into a single-choice
 * list and waits for the user. On confirm it passes the checked reason's text together with the
 * stored order number to OnChatRefuseListener; on cancel it only reports the cancel.
 * setOnChatRefuseListener has to be called before the user confirms, or the choice is dropped.
 * Reasons reload on every onCreate, and again on confirm while the list is still empty.
 */
package cn.elbefen.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.framework.R;
import cn.elbefen.framework.entity.RefuseItem;
import cn.elbefen.framework.entity.RefuseList;
import cn.elbefen.framework.trtc.net.TRTCVideoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拒诊：从服务端的拒诊原因（THC_TITAN_CANCEL_REASON）中选一条，确定后把原因和订单号交给监听者。
 * 全局只有一个，getSingleton换了页面（context）时重建；getSingleton(null)表示用完，释放它。
 */
public class ChatRefuseDialog extends Dialog implements View.OnClickListener {

    /**
     * The static reference keeps the dialog, and with it its context, alive until
     * getSingleton(null) clears it.
     */
    private static ChatRefuseDialog mChatRefuseDialog;

    private Context mContext;
    private OnChatRefuseListener mOnChatRefuseListener;
    /**
     * Stays an empty string until setOnChatRefuseListener supplies one.
     */
    private String orderNo = "";

    private ListView lv_chat_refuse;
    /**
     * The adapter is bound to this same list object, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows; final keeps that binding from being replaced.
     */
    private final List<String> mReasonList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * The context is compared by identity. Calling with A, then B, then A again therefore yields
     * three separate instances, and each replaces the previous one in the static field.
     */
    public static synchronized ChatRefuseDialog getSingleton(Context context) {
        if (context == null) {
            mChatRefuseDialog = null;
        } else if (mChatRefuseDialog == null || mChatRefuseDialog.mContext != context) {
            mChatRefuseDialog = new ChatRefuseDialog(context);
        }
        return mChatRefuseDialog;
    }

    private ChatRefuseDialog(@NonNull Context context) {
        super(context, R.style.BottomShareDialog);
        this.mContext = context;
    }

    /**
     * orderNo为要拒诊的订单（或群）号，确定时原样交回
     */
    public void setOnChatRefuseListener(OnChatRefuseListener onChatRefuseListener, String orderNo) {
        this.mOnChatRefuseListener = onChatRefuseListener;
        this.orderNo = orderNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_refuse);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        lv_chat_refuse = (ListView) findViewById(R.id.lv_chat_refuse);
        // The single-choice row layout plus CHOICE_MODE_SINGLE gives radio rows, and
        // getCheckedItemPosition reads the checked index on confirm.
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, mReasonList);
        lv_chat_refuse.setAdapter(mAdapter);
        lv_chat_refuse.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        TextView tv_chat_refuse_cancle = (TextView) findViewById(R.id.tv_chat_refuse_cancle);
        TextView tv_chat_refuse_sure = (TextView) findViewById(R.id.tv_chat_refuse_sure);
        tv_chat_refuse_cancle.setOnClickListener(this);
        tv_chat_refuse_sure.setOnClickListener(this);

        loadReasons();
    }

    private void loadReasons() {
        // The success path casts data to RefuseList, so it depends on getValueListBySetCode
        // delivering that type; a failure keeps the old list and only shows a toast.
        TRTCVideoUtil.getValueListBySetCode(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                mReasonList.clear();
                for (RefuseItem item : ((RefuseList) data).resultList) {
                    mReasonList.add(item.name);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(mContext, "获取拒诊原因失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 监听者在回调里会重设监听，先取出
        OnChatRefuseListener listener = mOnChatRefuseListener;
        if (v.getId() == R.id.tv_chat_refuse_cancle) {
            dismiss();
            if (listener != null) {
                listener.onCancle();
            }
        }
        if (v.getId() == R.id.tv_chat_refuse_sure) {
            // The position indexes mReasonList directly: with reasons [A, B, C] and the second row
            // checked, position is 1 and onSure receives B.
            int position = lv_chat_refuse.getCheckedItemPosition();
            if (position == ListView.INVALID_POSITION) {
                // An empty list means loading failed or has not finished yet, so a confirm in that
                // state retries the load as well as asking for a choice.
                if (mReasonList.isEmpty()) {
                    loadReasons();
                }
                Toast.makeText(mContext, "请选择拒诊原因", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog closes only once a valid reason is checked; the early return above keeps
            // it open otherwise.
            dismiss();
            if (listener != null) {
                listener.onSure(mReasonList.get(position), orderNo);
            }
        }
    }

    public interface OnChatRefuseListener {
        void onCancle();

        void onSure(String messageTag, String orderNo);
    }
}
