/*
 * Holds a PreConsultationLayout plus the chatInfo and deptId passed in the intent, and reacts to
 * two EventBus messages between onCreate and onDestroy. A MSG_TYPE_PRECONSULTATION event carrying
 * a PreConsultationInfo opens WebViewActivity on an H5 route built from the chat and the
 * questionnaire. MSG_TYPE_PRECONSULTATION_FINISH closes this screen. The screen also closes when
 * the web view returns RESULT_CODE_PREVIOUS_URL.
 */
package cn.elbefen.core.Activity;

import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.Module.preConsultation.PreConsultationInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.preConsultation.PreConsultationLayout;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.framework.webview.WebViewBusiness;
import cn.elbefen.uikit.BaseActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreConsultatioinActivity extends BaseActivity {


    private PreConsultationLayout id_PreConsultationLayout;
    private ChatInfo chatInfo;
    private String deptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_consultation);
        id_PreConsultationLayout = (PreConsultationLayout) findViewById(R.id.id_PreConsultationLayout);
        // The URL built on a preconsultation event reads this chatInfo's id, patient id and visit
        // number, so it needs to be present by then.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        deptId   = getIntent().getStringExtra("deptId");
        EventBus.getDefault().register(this);
    }

    public String getDeptId() {
        return deptId;
    }

    /** Escapes the query's own separators, so that a value with none reads as given. */
    public static String enc(Object value) {
        // The percent sign is replaced first, so the escapes added afterwards are not escaped
        // again. For example, "50%" becomes "50%25" and "a&b=c" becomes "a%26b%3Dc". A null value
        // becomes the text "null" through String.valueOf.
        return String.valueOf(value).replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("=", "%3D").replace("+", "%2B");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if ("MSG_TYPE_PRECONSULTATION".equals(event.getMsg())) {
            Object obj = event.getContext();
            // Events of this type whose payload is not a PreConsultationInfo are ignored.
            if (obj != null && obj instanceof PreConsultationInfo) {
                PreConsultationInfo info = (PreConsultationInfo) obj;
                // Values go into the query with its separators escaped: groupId from
                // chatInfo.getId(), questionName from info.name. isView is left empty and visitType is fixed at 2.
                String url = String.format("/h5/preconsultation?groupId=%s&questionId=%s&questionName=%s&toAccount=%s&visitNumber=%s&isView=%s&templateId=%s&visitType=2", enc(chatInfo.getId()), enc(info.questionId), enc(info.name), enc(chatInfo.getPatientId()), enc(chatInfo.getVisitNumber()), "", enc(info.id));
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("router", url);
                // The result is handled in onActivityResult, which looks only at the result code,
                // not at this request code.
                startActivityForResult(intent, 34);
            }
        }
        else if ("MSG_TYPE_PRECONSULTATION_FINISH".equals(event.getMsg())){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A web view that returns to its previous URL ends this screen as well, whatever the
        // request code.
        if (resultCode == WebViewBusiness.RESULT_CODE_PREVIOUS_URL) {
            finish();
        }
    }
}
