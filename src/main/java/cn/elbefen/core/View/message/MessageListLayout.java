/*
 * Binds a MessageViewModel and an AdaterMessageList to the message list layout through data
 * binding, then loads the list right away. While attached to a window, it listens on the default
 * EventBus for NotifyEvent. One message reloads the list and another removes a group by id.
 */
package cn.elbefen.core.View.message;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Adapter.message.AdaterMessageList;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.viewmodel.MessageViewModel;
import cn.elbefen.core.mvvm.MessageLayoutBinding;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.BaseFrameLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageListLayout extends BaseFrameLayout {
    private MessageViewModel mMessageViewModel;

    public MessageListLayout(@NonNull Context context) {
        super(context);
    }

    public MessageListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        MessageLayoutBinding mMessageLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_message_list,  this, true);
        AdaterMessageList mAdaterMessageList = new AdaterMessageList(getContext());
        mMessageViewModel = new MessageViewModel();
        mMessageLayoutBinding.setMTeamSelectModel(mMessageViewModel);
        mMessageLayoutBinding.setMAdaterMessageList(mAdaterMessageList);
        GroupChatManagerKit.getInstance();
        // The model was created just above, so this load always runs during initialisation.
        loginIm();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering on detach. EventBus rejects registering the
        // same object twice while it is still registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
    /**
     * With no threadMode given, EventBus calls this on the posting thread, whatever the method is
     * named.
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if(event.getMsg().equals("MSG_USER_IM_LIST_LOAD")&&mMessageViewModel!=null){
            mMessageViewModel.getList();
        }
        // This check is separate from the one above rather than an else branch, so each event is
        // tested against both messages.
        if(event.getMsg().equals("MSG_USER_IM_DELETE_GROUP")){
            // For this message the event's context is expected to hold the group id as a String.
            String groupId =(String) event.getContext();
            if(mMessageViewModel!=null){
                mMessageViewModel.deleteGroupId(groupId);
            }
        }
    }


    /**
     * Despite its name, this only reloads the list through the model, and it does nothing if the
     * model is absent.
     */
    public void loginIm() {
        if(mMessageViewModel!=null){
            mMessageViewModel.getList();
        }
    }
}
