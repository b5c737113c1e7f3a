/*
 * Collects a complaint: the user picks a type from a bottom dialog, types a description whose
 * length is shown as a live counter, and on submit the input is checked, confirmed in a dialog and
 * sent through a presenter service taken from a factory. mTypeStr is the state shared between the
 * type dialog callbacks and the submit check, and only those dialog callbacks change it. A
 * successful reply shows a toast and closes the screen, while a failure leaves the form open. The
 * soft keyboard is hidden before each dialog or close and shown when the text field is tapped.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.R;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberEnum;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberFacory;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.sso.view.BottomDlg;
import cn.elbefen.sso.view.CommonDlg;
import cn.elbefen.uikit.BaseActivity;

import java.util.HashMap;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_select_type;
    private TextView tv_selected_type;
    private TextView tv_content_num;
    private TextView tv_commit;
    private EditText et_complaint;
    /**
     * Chosen complaint type: null until the type dialog is first confirmed and reset to "" on
     * cancel, and TextUtils.isEmpty treats both as "no type", so either blocks submission.
     */
    private String mTypeStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        initView();
    }

    /**
     * Binds views and wires listeners; it must run after setContentView, because findViewById
     * looks the ids up in the inflated layout.
     */
    private void initView() {
        setTitle("投诉");
         rl_select_type = (RelativeLayout)findViewById(R.id.rl_select_type);
         et_complaint = (EditText)findViewById(R.id.et_complaint);
         tv_content_num = (TextView)findViewById(R.id.tv_content_num);
         tv_selected_type = (TextView)findViewById(R.id.tv_selected_type);
         tv_commit = (TextView)findViewById(R.id.tv_commit);
        rl_select_type.setOnClickListener(this);
        et_complaint.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // The keyboard is hidden before finishing so the input method opened for the complaint
        // field is dismissed along with this screen.
        addLefticon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                softKeyBoard(et_complaint,false);
                finish();
            }
        });
        et_complaint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter changes up to 300 characters. Above 300 the label keeps
                // its last value, for example "300/300".
                int size = editable.length();
                if(size <= 300){
                    String numStr = size +"/300";
                    tv_content_num.setText(numStr);
                }
            }
        });
    }

    /**
     * Shows or hides the input method for the given field and does nothing if the system service
     * is unavailable; hiding goes through the field's window token rather than its focus.
     */
    public void softKeyBoard(EditText editText,boolean isShow) {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (isShow) {
                inputMethodManager.showSoftInput(editText, 0);
            } else {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }

    }


    @Override
    public void onClick(View view) {
       int mId = view.getId();
        if(mId == R.id.rl_select_type){
            // The keyboard is closed first so the bottom dialog is not partly covered by it.
            softKeyBoard(et_complaint,false);
            BottomDlg.dlgTips(this, new BottomDlg.OnClickCallBack() {
                @Override
                public void onSureClick(String content) {
                    mTypeStr = content;
                    tv_selected_type.setText(content);
                }
                @Override
                public void onCancelClick() {
                    // Cancelling clears a previously chosen type, but the label keeps showing the
                    // old text, so the user must pick again before submitting.
                    mTypeStr = "";
                }
            });
        }else if(mId == R.id.et_complaint){
            softKeyBoard(et_complaint,true);
        }else if(mId == R.id.tv_commit){
            softKeyBoard(et_complaint,false);
            // Checks run in order, type first and description second, and only the first missing
            // item is reported: with both empty, only the type message appears.
            if(TextUtils.isEmpty(mTypeStr)){
                Toast.makeText(this,"请选择类型",Toast.LENGTH_LONG).show();
                return;
            }

            // Trimmed so that whitespace-only input counts as empty; the trimmed text is also what
            // gets sent.
            String content = et_complaint.getText().toString().trim();
            if(TextUtils.isEmpty(content)){
                Toast.makeText(this,"请描述投诉信息",Toast.LENGTH_LONG).show();
                return;
            }
            Log.d("ComplaintActivity","mTypeStr"+mTypeStr);
            // Sending happens only after confirmation; cancel leaves the form as it is so the user
            // can edit and try again.
            CommonDlg.dlgContentTips(this, "您确定提交本次投诉吗？", new CommonDlg.OnClickCallBack() {
                @Override
                public void onSureClick() {
                    //提交投诉信息
                    commitComplaint(content);
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    /**
     * The request puts type and text into one value joined by "[]", e.g. type "A" with text "slow"
     * gives "A[]slow". If the factory returns no service, nothing is sent and no message is shown.
     */
    private void commitComplaint(String content) {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("patientId",mTypeStr+"[]"+content);
        hashMap.put("type",1000);
        OnPresentService onPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.CHAT_COMPLAINT_P.getNameType());
        if (onPresentService != null) {
            onPresentService.setOnPreCallback(new OnPreCallback() {
                @Override
                public void onSuccess(Object mObject) {
                    // Only success calls complaintResult. On failure the server's message is
                    // shown (onToastMessage comes before onFail) and the screen stays open.
                    complaintResult();
                }
                @Override
                public void onFail() {
                }
                @Override
                public void onToastMessage(String toastMsg) {
                    Toast.makeText(ComplaintActivity.this,toastMsg,Toast.LENGTH_LONG).show();
                }
            });
            // The callback is set before onApply so that any reply, even a quick one, reaches this
            // screen.
            onPresentService.onApply(hashMap);
        }
    }

    @Override
    protected void onDestroy() {
        // Tells the bottom dialog helper used for type selection that this screen's UI is going
        // away, before the activity itself is torn down.
        BottomDlg.onUIDestroy();
        super.onDestroy();
    }

    private void complaintResult() {
        Toast.makeText(this,"投诉提交成功",Toast.LENGTH_LONG).show();
        finish();
    }


}
