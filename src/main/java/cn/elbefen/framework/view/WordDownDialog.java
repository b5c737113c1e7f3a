/*
 * Asks the user to confirm downloading a file handed over by an H5 page, then runs the download
 * through WordDownUtils.downFile and shows its progress in the description text. The url and id
 * given to the constructor are passed on unchanged. The dialog itself only drives view state.
 * Confirm disables itself and switches the text to a progress message, each progress callback
 * rewrites the percentage, and the success callback closes the dialog. Cancel closes it at any
 * time.
 */
package cn.elbefen.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.elbefen.framework.R;
import cn.elbefen.framework.utils.WordDownUtils;

/**
 * 下载H5页面给的文件（Excel）：确认后用WordDownUtils下载，显示进度，完成后关闭
 */
public class WordDownDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String url;
    private String id;

    private TextView tv_word_down_des, tv_word_down_sure, tv_word_down_cancle;

    /**
     * Keeps the context, url and id only so the confirm click can forward them to
     * WordDownUtils.downFile; nothing is checked here, so a null url reaches the download call as
     * it is.
     */
    public WordDownDialog(@NonNull Context context, String url, String id) {
        super(context, R.style.BottomShareDialog);
        this.mContext = context;
        this.url = url;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_word_down);
        // The window attributes are read, changed and written back so the dialog sits in the
        // centre of the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // Touching outside does not close the dialog, so a stray tap beside it cannot hide the
        // progress text while a download runs.
        setCanceledOnTouchOutside(false);

        tv_word_down_des = (TextView) findViewById(R.id.tv_word_down_des);
        tv_word_down_sure = (TextView) findViewById(R.id.tv_word_down_sure);
        tv_word_down_cancle = (TextView) findViewById(R.id.tv_word_down_cancle);
        // Only the confirm and cancel views get a listener; the description view is display-only
        // and is rewritten from onClick.
        tv_word_down_sure.setOnClickListener(this);
        tv_word_down_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_word_down_cancle) {
            dismiss();
        }
        if (v.getId() == R.id.tv_word_down_sure) {
            // Disabling confirm before starting keeps a second tap from launching another download
            // of the same file.
            tv_word_down_sure.setEnabled(false);
            tv_word_down_des.setText("正在下载...");
            WordDownUtils.downFile(mContext, url, id, new WordDownUtils.OnDownWordCallback() {
                @Override
                public void onLoading(long count, long current) {
                    // Totals of zero or below are skipped, which avoids a division by zero.
                    // Example: count 2048 and current 512 give 512 * 100 / 2048 = 25, shown as
                    // "正在下载 25%". The multiplication is done in long, so large byte counts do not
                    // overflow an int.
                    if (count > 0) {
                        tv_word_down_des.setText("正在下载 " + (current * 100 / count) + "%");
                    }
                }

                @Override
                public void onSuccess(String filePath) {
                    // Closing is the only step taken on success; the returned file path is not
                    // used by the dialog.
                    dismiss();
                }
            });
        }
    }
}
