/*
 * Chat input bar: the send button turns the typed text into a text message. The "+" button either
 * hands off to an OnSendPicListener or shows and hides a panel of photo, video and file actions.
 * Each panel action builds a system Intent and passes it to startForResult, which adds a
 * ResultFragment with no UI to the hosting Activity. That fragment launches the Intent, passes the
 * returned Uri to a listener and removes itself. The listener resolves the Uri through
 * readablePath before building a message for the MessageHandler; with no handler set, sending text
 * and starting an action do nothing.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 输入栏：文字输入与发送；"+" 打开更多操作（图片、拍摄、文件）。
 * 设置了 OnSendPicListener 时，"+" 改由使用方处理（聊天页用它选图）。
 */
public class InputLayout extends LinearLayout {

    /**
     * Every ResultFragment is added under this tag; add does not replace, so several pending
     * fragments can share it.
     */
    private static final String RESULT_FRAGMENT_TAG = "InputLayoutResult";

    private EditText mTextInput;
    private View mMoreGroup;
    private View mSendPhotoButton;
    private View mVideoRecordButton;
    private View mSendFileButton;

    /**
     * Receives every message this bar produces; while it is null, the text send and the picker and
     * camera actions are ignored.
     */
    private MessageHandler mMessageHandler;
    /**
     * When set, it takes over the "+" button, and the more panel is no longer shown or hidden by
     * that button.
     */
    private OnSendPicListener mOnSendPicListener;

    public InputLayout(Context context) {
        super(context);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.chat_input_layout, this);
        mTextInput = findViewById(R.id.chat_message_input);
        mMoreGroup = findViewById(R.id.more_groups);
        mSendPhotoButton = findViewById(R.id.send_photo_btn);
        mVideoRecordButton = findViewById(R.id.video_record_btn);
        mSendFileButton = findViewById(R.id.send_file_btn);

        findViewById(R.id.send_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTextInput.getText().toString();
                // Only the trimmed text is tested for emptiness, but the untrimmed text is sent: "
                // hi " goes out with its spaces, while "   " is ignored and left in the box. The
                // box also keeps its draft when no handler is set.
                if (TextUtils.isEmpty(text.trim()) || mMessageHandler == null) {
                    return;
                }
                mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                mTextInput.setText("");
            }
        });
        findViewById(R.id.more_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSendPicListener != null) {
                    mOnSendPicListener.onSendPic();
                } else {
                    // Switches between VISIBLE and GONE; an INVISIBLE panel counts as not visible,
                    // so the first press makes it VISIBLE.
                    mMoreGroup.setVisibility(mMoreGroup.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
            }
        });
        mSendPhotoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startForResult(intent, new ResultFragment.OnResultListener() {
                    @Override
                    public void onResult(Uri uri) {
                        // Uris that give no local path are dropped after the toast in
                        // readablePath; the message itself is built from the Uri, not from the
                        // path.
                        if (readablePath(uri) != null) {
                            mMessageHandler.sendMessage(MessageInfoUtil.buildImageMessage(uri, true));
                        }
                    }
                });
            }
        });
        mVideoRecordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideoRecord();
            }
        });
        mSendFileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startForResult(intent, new ResultFragment.OnResultListener() {
                    @Override
                    public void onResult(Uri uri) {
                        if (readablePath(uri) != null) {
                            mMessageHandler.sendMessage(MessageInfoUtil.buildFileMessage(uri));
                        }
                    }
                });
            }
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setOnSendPicListener(OnSendPicListener listener) {
        mOnSendPicListener = listener;
    }

    public void disableSendPhotoAction(boolean disable) {
        // Passing false forces VISIBLE, so it also shows a button that the layout had hidden.
        mSendPhotoButton.setVisibility(disable ? GONE : VISIBLE);
    }

    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordButton.setVisibility(disable ? GONE : VISIBLE);
    }

    public void disableSendFileAction(boolean disable) {
        mSendFileButton.setVisibility(disable ? GONE : VISIBLE);
    }

    /**
     * 用相机录一段视频（最长 60 秒），录好后作为视频消息放进列表并上传
     */
    public void startVideoRecord() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds, so the camera stops recording at 60 s.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        startForResult(intent, new ResultFragment.OnResultListener() {
            @Override
            public void onResult(Uri uri) {
                // The video message needs the resolved local path, which is passed as both
                // arguments. It goes to sendVideoMessage, not sendMessage.
                String path = readablePath(uri);
                if (path != null) {
                    mMessageHandler.sendVideoMessage(MessageInfoUtil.buildVideoCustomSuccessMessage(path, path));
                }
            }
        });
    }

    // 所选内容的本地路径；读不到时提示并返回 null
    private String readablePath(Uri uri) {
        // Resolution is delegated to FileUtil.getPathFromUri; a null result is shown as a toast
        // and then returned, so callers only test for null.
        String path = FileUtil.getPathFromUri(uri);
        if (path == null) {
            ToastUtil.toastShortMessage("无法读取所选文件");
        }
        return path;
    }

    // 所在页面上挂一个无界面的 Fragment 接收选择/拍摄的结果
    private void startForResult(Intent intent, ResultFragment.OnResultListener listener) {
        // Nothing is launched unless the context is itself an Activity (a wrapping context fails
        // this test) and a handler is set.
        if (!(getContext() instanceof Activity) || mMessageHandler == null) {
            return;
        }
        // commitAllowingStateLoss does not throw when the Activity state is already saved, but in
        // that case the transaction can be lost and nothing is launched.
        ResultFragment fragment = new ResultFragment();
        // The Intent and listener go in plain fields, not fragment arguments, so an instance that
        // the system recreates has neither; ResultFragment.onCreate depends on that.
        fragment.mIntent = intent;
        fragment.mListener = listener;
        ((Activity) getContext()).getFragmentManager().beginTransaction()
                .add(fragment, RESULT_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 输入栏产生的消息交给聊天界面发送
     */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);

        void sendVideoMessage(MessageInfo msg);
    }

    /**
     * "+" 的处理交给使用方
     */
    public interface OnSendPicListener {
        void onSendPic();
    }

    /**
     * 启动一个取结果的 Intent，拿到结果 Uri 后交给监听并移除自己
     */
    public static class ResultFragment extends Fragment {

        /**
         * Results that carry any other request code are ignored, but they still remove the
         * fragment.
         */
        private static final int REQUEST_CODE = 1001;

        Intent mIntent;
        OnResultListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mIntent == null) {
                // 页面重建后没有待取的结果
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The launch happens in onCreate, so the picker opens as soon as the add transaction
            // runs, and the result comes back to this fragment's onActivityResult.
            startActivityForResult(mIntent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The listener runs only for RESULT_OK with a data Uri; cancelled or empty results
            // fall through to the removal.
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    && mListener != null) {
                mListener.onResult(data.getData());
            }
            // This runs on every result, so each fragment serves exactly one launch.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        interface OnResultListener {
            void onResult(Uri uri);
        }
    }
}
