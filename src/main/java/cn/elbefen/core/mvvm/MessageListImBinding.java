package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.Module.Adapter.MessageListModel;
import cn.elbefen.sysdk.R;

import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;

/**
 * Binds a MessageListModel to one row of the message list: the patients' combined avatar, the
 * chat type icon and title, the chat name, the last message and its time, and the unread count
 * (shown only above 0). A tap on the row goes to onClickItem.
 */
public class MessageListImBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Every bound view is found by tag, so there is no id lookup table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final SynthesizedImageView ivMessageAvatar;
    @NonNull
    public final android.widget.ImageView ivMessageType;
    @NonNull
    public final android.widget.TextView tvMessageTitle;
    @NonNull
    public final android.widget.TextView tvMessageName;
    @NonNull
    public final android.widget.TextView tvMessageLast;
    @NonNull
    public final android.widget.TextView tvMessageTime;
    @NonNull
    public final android.widget.TextView tvMessageUnread;
    // variables
    @Nullable
    private MessageListModel mMMessageListModel;
    private OnClickListenerImpl mMMessageListModelOnClickItemAndroidViewViewOnClickListener;

    public MessageListImBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 row, 1 avatar, 2 type icon, 3 type title, 4 chat name, 5 last message, 6 time,
        // 7 unread count.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivMessageAvatar = (SynthesizedImageView) bindings[1];
        this.ivMessageAvatar.setTag(null);
        this.ivMessageType = (android.widget.ImageView) bindings[2];
        this.ivMessageType.setTag(null);
        this.tvMessageTitle = (android.widget.TextView) bindings[3];
        this.tvMessageTitle.setTag(null);
        this.tvMessageName = (android.widget.TextView) bindings[4];
        this.tvMessageName.setTag(null);
        this.tvMessageLast = (android.widget.TextView) bindings[5];
        this.tvMessageLast.setTag(null);
        this.tvMessageTime = (android.widget.TextView) bindings[6];
        this.tvMessageTime.setTag(null);
        this.tvMessageUnread = (android.widget.TextView) bindings[7];
        this.tvMessageUnread.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 65 (mMessageListModel) is the only variable id accepted.
        if (BR.mMessageListModel == variableId) {
            setMMessageListModel((MessageListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMMessageListModel(@Nullable MessageListModel MMessageListModel) {
        updateRegistration(0, MMessageListModel);
        this.mMMessageListModel = MMessageListModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mMessageListModel);
        super.requestRebind();
    }
    @Nullable
    public MessageListModel getMMessageListModel() {
        return mMMessageListModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMMessageListModel((MessageListModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0; 34 imageTitleUrl 0x2, 117 resourId 0x4, 93 messageTitle 0x8, 147
     * titleNameIm 0x10, 44 lastMessage 0x20, 94 messageUpdateTime 0x40, 152 unReadNumber 0x80.
     * Other ids are ignored.
     */
    private boolean onChangeMMessageListModel(MessageListModel MMessageListModel, int fieldId) {
        long flag;
        if (fieldId == BR._all) {
            flag = 0x1L;
        }
        else if (fieldId == BR.imageTitleUrl) {
            flag = 0x2L;
        }
        else if (fieldId == BR.resourId) {
            flag = 0x4L;
        }
        else if (fieldId == BR.messageTitle) {
            flag = 0x8L;
        }
        else if (fieldId == BR.titleNameIm) {
            flag = 0x10L;
        }
        else if (fieldId == BR.lastMessage) {
            flag = 0x20L;
        }
        else if (fieldId == BR.messageUpdateTime) {
            flag = 0x40L;
        }
        else if (fieldId == BR.unReadNumber) {
            flag = 0x80L;
        }
        else {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.String> imageTitleUrl = null;
        int resourId = 0;
        java.lang.String messageTitle = null;
        java.lang.String titleNameIm = null;
        java.lang.String lastMessage = null;
        java.lang.String messageUpdateTime = null;
        int unReadNumber = 0;
        android.view.View.OnClickListener onClickItemListener = null;
        cn.elbefen.core.Module.Adapter.MessageListModel model = mMMessageListModel;

        if (model != null) {
            if ((dirtyFlags & 0x101L) != 0) {
                // read model::onClickItem
                onClickItemListener = (((mMMessageListModelOnClickItemAndroidViewViewOnClickListener == null) ? (mMMessageListModelOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMMessageListModelOnClickItemAndroidViewViewOnClickListener).setValue(model));
            }
            if ((dirtyFlags & 0x103L) != 0) {
                imageTitleUrl = model.getImageTitleUrl();
            }
            // The icon also depends on the title: a quick-inquiry title has its own icon.
            if ((dirtyFlags & 0x10dL) != 0) {
                resourId = model.getResourId();
            }
            if ((dirtyFlags & 0x109L) != 0) {
                messageTitle = model.getMessageTitle();
            }
            if ((dirtyFlags & 0x111L) != 0) {
                titleNameIm = model.getTitleNameIm();
            }
            if ((dirtyFlags & 0x121L) != 0) {
                lastMessage = model.getLastMessage();
            }
            if ((dirtyFlags & 0x141L) != 0) {
                messageUpdateTime = model.getMessageUpdateTime();
            }
            if ((dirtyFlags & 0x181L) != 0) {
                unReadNumber = model.getUnReadNumber();
            }
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.mboundView0.setOnClickListener(onClickItemListener);
        }
        if ((dirtyFlags & 0x103L) != 0 && imageTitleUrl != null) {
            this.ivMessageAvatar.displayImage(imageTitleUrl).load();
        }
        if ((dirtyFlags & 0x10dL) != 0 && resourId != 0) {
            this.ivMessageType.setImageResource(resourId);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageTitle, messageTitle);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageName, titleNameIm);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageLast, lastMessage);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageTime, messageUpdateTime);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // More than 99 unread shows as "99+".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageUnread, unReadNumber > 99 ? "99+" : java.lang.String.valueOf(unReadNumber));
            this.tvMessageUnread.setVisibility(unReadNumber > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MessageListModel value;
        public OnClickListenerImpl setValue(MessageListModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickItem(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mMessageListModel
        flag 1 (0x2L): mMessageListModel.imageTitleUrl
        flag 2 (0x4L): mMessageListModel.resourId
        flag 3 (0x8L): mMessageListModel.messageTitle
        flag 4 (0x10L): mMessageListModel.titleNameIm
        flag 5 (0x20L): mMessageListModel.lastMessage
        flag 6 (0x40L): mMessageListModel.messageUpdateTime
        flag 7 (0x80L): mMessageListModel.unReadNumber
        flag 8 (0x100L): null
    flag mapping end*/

    @NonNull
    public static MessageListImBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageListImBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MessageListImBinding>inflate(inflater, R.layout.message_item_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MessageListImBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageListImBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.message_item_adapter, null, false), bindingComponent);
    }
    @NonNull
    public static MessageListImBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageListImBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag throws instead of being bound.
        if (!"layout/message_item_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageListImBinding(bindingComponent, view);
    }
}
