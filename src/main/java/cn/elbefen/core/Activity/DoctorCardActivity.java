/*
 * Hosts a doctor card layout and sends the chosen card to the group or account given in the
 * extras. The nested Builder is the way to start it, putting both values under this class's
 * private keys. The "send" button in the title bar asks the layout to send, and the screen closes
 * only when exactly one card comes back.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.elbefen.core.Module.message.DoctorCard;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.doctorcard.DoctorCardLayout;
import cn.elbefen.uikit.BaseActivity;

import java.util.List;

public class DoctorCardActivity extends BaseActivity {

    private static final String GROUPID = "groupId";
    private static final String TOACCOUNT = "toAccount";

    private DoctorCardLayout mDoctorCardLayout;
    private String groupId;
    private String toAccount;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_card);
        groupId = getIntent().getStringExtra(GROUPID);
        toAccount = getIntent().getStringExtra(TOACCOUNT);

        mDoctorCardLayout = (DoctorCardLayout) findViewById(R.id.doctor_card_layout);
        addRightBtn("发送",-1,R.drawable.bg_doctor_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DoctorCard> mDoctorCard = mDoctorCardLayout.sendMessage(groupId,toAccount);
                // Any other count, zero included, keeps the screen open so the user can change the
                // selection.
                if (mDoctorCard.size() == 1){
                    finish();
                }
            }
        });
    }


    /**
     * Keeps the extra keys private to this class; callers give only the context and the two ids,
     * and launch starts the activity from that context.
     */
    public static class Builder{
        private Context mContext;

        public Builder(Context context){
            mContext = context;
        }

        private Intent build(String groupId,String toAccount){
            Intent intent = new Intent(mContext,DoctorCardActivity.class);
            intent.putExtra(GROUPID,groupId);
            intent.putExtra(TOACCOUNT,toAccount);
            return intent;
        }

        public void launch(String groupId,String toAccount){
            mContext.startActivity(build(groupId,toAccount));
        }
    }

}
