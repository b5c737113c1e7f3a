/*
 * Shows the meeting participants passed in through the intent, lets the user filter them by name,
 * and posts a meeting-wide mute choice on the event bus. The Builder puts the list into the intent
 * under LIST_MEET, and onCreate reads it back and feeds it to AdaperMeet, which renders the rows
 * and sends per-user toggles itself. Each search edit rebuilds the shown list from the full list.
 * Either mute button posts one event and then closes the screen.
 */
package cn.elbefen.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.framework.R;
import cn.elbefen.framework.adapter.AdaperMeet;
import cn.elbefen.framework.entity.MeetUserId;
import cn.elbefen.uikit.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetVoiceManageActivity extends BaseActivity {

    private EditText edt_search_meet;
    private ListView lv_meet_voice;
    private TextView tv_meet_no_voice;
    private TextView tv_meet_have_voice;
    private AdaperMeet mAdaperMeet;
    /**
     * Full participant list from the intent; it is never narrowed, so each filter pass starts from
     * everyone.
     */
    private List<MeetUserId> muserIdList;
    private LinearLayout ll_title_bar;
    public static final String LIST_MEET = "LIST_MEET";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_voice);

        muserIdList = (List<MeetUserId>) getIntent().getSerializableExtra(LIST_MEET);
        ll_title_bar = findViewById(R.id.ll_title_bar);
        edt_search_meet = findViewById(R.id.edt_search_meet);
        lv_meet_voice = findViewById(R.id.lv_meet_voice);
        tv_meet_no_voice = findViewById(R.id.tv_meet_no_voice);
        tv_meet_have_voice = findViewById(R.id.tv_meet_have_voice);

        mAdaperMeet = new AdaperMeet(this);
        lv_meet_voice.setAdapter(mAdaperMeet);
        mAdaperMeet.addRest(muserIdList);

        // Sets the title bar height to the value returned by getHeightStatus; the cast assumes the
        // bar's parent is a LinearLayout.
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) ll_title_bar.getLayoutParams();
        mLayoutParams.height = getHeightStatus();
        ll_title_bar.setLayoutParams(mLayoutParams);

        // Both buttons post the same event key, and the boolean tells the receiver which choice
        // was made: true here, false for the other button.
        tv_meet_no_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NotifyEvent("MSG_TRTC_MEET_VOICE", true));
                finish();
            }
        });

        tv_meet_have_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NotifyEvent("MSG_TRTC_MEET_VOICE", false));
                finish();
            }
        });

        edt_search_meet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query also falls through to the filter below, and since every name
                // contains the empty string, the result is the full list again.
                if (s.length() == 0)
                    mAdaperMeet.addRest(muserIdList);


                String input = s.toString();
                List<MeetUserId> newList = new ArrayList<>();
                // Matching is a case-sensitive substring test: with the names "Wang Li" and "Zhao
                // Gang", typing "Li" keeps only the first.
                for (MeetUserId mMeetUserId : muserIdList) {
                    boolean isAdd = mMeetUserId.name.contains(input);
                    if(isAdd){
                        newList.add(mMeetUserId);
                    }
                }
                mAdaperMeet.addRest(newList);
            }
        });

        findViewById(R.id.ll_title_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        private Intent build(List<MeetUserId> muserIdList) {
            Intent intent = new Intent(mContext, MeetVoiceManageActivity.class);
            // The cast needs the runtime list to be Serializable, such as an ArrayList; otherwise
            // it throws ClassCastException here.
            intent.putExtra(LIST_MEET,(Serializable)muserIdList);
            return intent;
        }

        public void launch(List<MeetUserId> muserIdList) {
            mContext.startActivity(build(muserIdList));
        }
    }
}
