/*
 * A centered dialog whose content is bound to a CallPhoneModel through data binding. The confirm
 * button dials the model's phone with ACTION_CALL and then reports the click to the model; cancel
 * only reports. Neither click handler closes the dialog itself: it closes when the event
 * subscription receives the matching message.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.elbefen.core.Module.message.CallPhoneModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.CallPhoneDialogBinding;
import cn.elbefen.declare.data.NotifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 加密拨打患者电话：显示提示文字和平台分配的号码。点呼叫拨打该号码，两个按钮都通过模型发出
 * DIALOG_DISMISS，弹框收到后关闭。
 */
public class CallPhoneDialog extends Dialog {

    /**
     * Supplies the bound text, the number to dial and both click handlers; it must be non-null by
     * the time onCreate and the clicks run.
     */
    private CallPhoneModel mCallPhoneModel;

    public CallPhoneDialog(@NonNull Context context, CallPhoneModel callPhoneModel) {
        super(context, R.style.BottomShareDialog);
        this.mCallPhoneModel = callPhoneModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallPhoneDialogBinding mCallPhoneDialogBinding = CallPhoneDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(mCallPhoneDialogBinding.getRoot());
        mCallPhoneDialogBinding.setMCallPhoneDialog(mCallPhoneModel);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Four fifths of the screen width, multiplied before dividing; for example, a width of
        // 1080 px gives 864 px.
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(attributes);
        setCancelable(true);

        mCallPhoneDialogBinding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
                // The call is attempted before the model hears the click, so an empty phone number
                // still reaches the model and still leads to its dismiss path.
                mCallPhoneModel.onClickCallin(v);
            }
        });
        mCallPhoneDialogBinding.tvCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallPhoneModel.onClickCallcancel(v);
            }
        });
    }

    /**
     * The model's phone is the number the platform assigned for this call. CALL_PHONE was asked
     * for before the dialog was built.
     */
    private void call() {
        String phone = mCallPhoneModel.getPhone();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK allows the dialer to be started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced across
        // repeated show and dismiss cycles; an event posted while the dialog is stopped is not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        // Other messages are ignored, and putting the literal first avoids an exception when the
        // message is null.
        if ("DIALOG_DISMISS".equals(event.getMsg())) {
            dismiss();
        }
    }
}
