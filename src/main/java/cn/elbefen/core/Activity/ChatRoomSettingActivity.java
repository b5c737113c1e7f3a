/*
 * Shows chat-room type settings for a ChatInfo passed in the launching Intent and saves the order
 * the user leaves them in. The layout reports its current list through OnLocalSaveListener, and
 * the activity keeps the latest copy. onDestroy then writes that copy to the app's final DB
 * through Save, which stores each entry's index as currentPosition and posts one NotifyEvent per
 * entry.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.elbefen.core.Module.message.ChatRoomType;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.ChatRoomSettingLayout;
import cn.elbefen.declare.api.IAppInfoFinalDb;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.BaseActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomSettingActivity extends BaseActivity {

    private ChatRoomSettingLayout chat_room_setting_layout;
    /**
     * onCreate replaces this empty ChatInfo with the serializable extra, which is null if the
     * Intent lacks it.
     */
    private ChatInfo mChatInfo = new ChatInfo();
    public static final String CHAT_ROOM_GROUP_ID = "CHAT_ROOM_GROUP_ID";

    /**
     * Holds the last list the layout reported. An empty list means nothing was reported, and
     * onDestroy then skips saving.
     */
    private List<ChatRoomType> mChatRoomTypeListFinish = new ArrayList<ChatRoomType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_setting);
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_ROOM_GROUP_ID);
        initWidget();
    }

    public void initWidget() {
        chat_room_setting_layout = (ChatRoomSettingLayout) findViewById(R.id.chat_room_setting_layout);
        chat_room_setting_layout.getChatList(mChatInfo);

        chat_room_setting_layout.setOnLocalSaveListener(new ChatRoomSettingLayout.OnLocalSaveListener() {
            @Override
            public void onLocal(List<ChatRoomType> mChatRoomTypeList) {
                // Clearing before addAll replaces the previous snapshot instead of appending to
                // it, so only the most recent ordering is saved.
                mChatRoomTypeListFinish.clear();
                mChatRoomTypeListFinish.addAll(mChatRoomTypeList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving is deferred to destruction, so the database sees only the final order and not
        // each intermediate change.
        if (mChatRoomTypeListFinish.size() > 0) {
            Save();
        }
    }

    public void Save() {
        IAppInfoFinalDb mIAppInfoFinalDb = ApplicationImpl.getIApplication().getAppFinalDb();
        if (mIAppInfoFinalDb == null) {
            finish();
        } else {
            // Index i in the reported list becomes currentPosition. For a list [A, B] where only A
            // has a stored row with the same Chattype and inquiryType, A's stored row is updated
            // with 0 and B is saved as a new row with 1.
            for (int i = 0; i < mChatRoomTypeListFinish.size(); i++) {
                ChatRoomType mChatRoomType = mChatRoomTypeListFinish.get(i);
                List<ChatRoomType> mChatRoomTypeDbList = mIAppInfoFinalDb.findByTypeTwo(mChatRoomType.Chattype);
                boolean isExits = false;
                ChatRoomType mChatRoomTypeDb = null;
                for (int j = 0; j < mChatRoomTypeDbList.size(); j++) {
                    // A match needs an equal inquiryType among rows of the same Chattype. The list
                    // item's inquiryType must be non-null, since equals is called on it.
                    if (mChatRoomType.inquiryType.equals((mChatRoomTypeDbList.get(j).inquiryType))) {
                        isExits = true;
                        mChatRoomTypeDb = mChatRoomTypeDbList.get(j);
                        break;
                    }
                }
                //存在更新,不存在插入
                if (isExits) {
                    Log.d("当前的位置是", mChatRoomTypeDb.nameInquiry + "====" + i);
                    mChatRoomTypeDb.currentPosition = i;
                    mIAppInfoFinalDb.update(mChatRoomTypeDb);
                } else {
                    Log.d("当前的位置是1", mChatRoomType.nameInquiry + "====" + i);
                    mChatRoomType.currentPosition = i;
                    mIAppInfoFinalDb.save(mChatRoomType);
                }
                // Posted inside the loop, so a list of n entries produces n events.
                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_UPDATE_ITEM", ""));
            }
        }
    }


    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        private Intent build(ChatInfo mChatInfo) {
            Intent intent = new Intent(mContext, ChatRoomSettingActivity.class);
            Bundle bundle = new Bundle();
            // ChatInfo travels as a Serializable under CHAT_ROOM_GROUP_ID, the same key onCreate
            // reads.
            bundle.putSerializable(CHAT_ROOM_GROUP_ID, mChatInfo);
            intent.putExtras(bundle);
            return intent;
        }

        public void launch(ChatInfo mChatInfo) {
            mContext.startActivity(build(mChatInfo));
        }

    }

}
