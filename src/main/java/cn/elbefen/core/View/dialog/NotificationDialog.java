/*
 * A prompt that sends the user to the system notification settings. Instances come from
 * getInstance, which keeps the latest one in a static weak reference and reuses it for the same
 * context. showDialog checks NotificationManagerCompat before showing. The confirm button
 * dismisses and opens a settings page chosen by SDK level; the other button only dismisses.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import cn.elbefen.core.R;

/**
 * 通知权限提示：应用的通知被关闭时提示医生去系统设置里打开，否则收不到患者消息的提醒。
 */
public class NotificationDialog extends Dialog implements View.OnClickListener {

    /**
     * Weak, so the cached dialog and the context it holds can be collected once the screen is
     * gone; get() then returns null and a new dialog is built.
     */
    private static WeakReference<NotificationDialog> mNotificationDialogRef;
    /**
     * Used for the identity check in getInstance and for the notification state check.
     */
    private Context mContext;

    private NotificationDialog(@NonNull Context context) {
        super(context, R.style.BottomShareDialog);
        mContext = context;
    }

    /**
     * One dialog per screen: a call with another context builds a new one.
     */
    public static NotificationDialog getInstance(Context context) {
        NotificationDialog dialog = mNotificationDialogRef == null ? null : mNotificationDialogRef.get();
        // The comparison is by identity and only the latest dialog is remembered, so calls from
        // screens A, then B, then A build three dialogs.
        if (dialog == null || dialog.mContext != context) {
            dialog = new NotificationDialog(context);
            mNotificationDialogRef = new WeakReference<>(dialog);
        }
        return dialog;
    }

    /**
     * Shows the prompt only while notifications are turned off and it is not already showing.
     */
    public void showDialog() {
        // When notifications are enabled, nothing happens; isShowing stops a second show on the
        // same instance.
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled() && !isShowing()) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips_common);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(attributes);
        setCancelable(true);

        ((TextView) findViewById(R.id.tv_dialog_title)).setText("开启通知");
        ((TextView) findViewById(R.id.tv_dialog_message)).setText("通知权限未开启，将收不到患者消息的提醒，是否去开启？");
        TextView tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_cancel.setText("暂不开启");
        tv_dialog_sure.setText("去开启");
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_dialog_sure) {
            openNotificationSetting();
        }
    }

    /**
     * From Android 8 the app's notification page is opened directly; before that the app's
     * details page, where notifications are switched.
     */
    private void openNotificationSetting() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // EXTRA_APP_PACKAGE carries this app's package name so the settings screen knows which
            // app to show.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI form is what ACTION_APPLICATION_DETAILS_SETTINGS expects in order to
            // select the app.
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        }
        // Needed to start the settings activity from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
