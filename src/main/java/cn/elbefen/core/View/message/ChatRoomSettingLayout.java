/*
 * Shows a two-column grid of chat functions for one chat, which the user can tap and drag to
 * reorder. getChatList stores the ChatInfo and fills the adapter, using a list saved in the app
 * database when there is one and the factory default list otherwise. When a drag ends, the new
 * order goes to the OnLocalSaveListener. A tap first runs checkOrderOpen, which either succeeds at
 * once for some chat kinds or fetches the order and refuses finished ones. On success the handler
 * chosen by the item's inquiryType runs, and the host Activity is then finished for most types.
 */
package cn.elbefen.core.View.message;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.elbefen.core.Adapter.AdapterChatRoomSetting;
import cn.elbefen.core.Adapter.ItemDragCallback;
import cn.elbefen.core.Module.message.ChatRoomType;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionCompleteSeeDoctorImpl;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunctionFactory;
import cn.elbefen.core.View.message.chattype.service.OnChatFactory;
import cn.elbefen.declare.api.IAppInfoFinalDb;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

import me.drakeet.support.toast.ToastCompat;

/**
 * 聊天室功能设置View
 */
public class ChatRoomSettingLayout extends FrameLayout{
    private RecyclerView rl_chat_room_settting;
    private AdapterChatRoomSetting mAdapterChatRoomSetting;
    /**
     * getChatList replaces this object. checkOrderOpen reads its id to choose which request path to take.
     */
    private ChatInfo mChatInfo = new ChatInfo();
    private OnLocalSaveListener mOnLocalSaveListener;

    public ChatRoomSettingLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public ChatRoomSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public ChatRoomSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Every constructor calls this, so the adapter, the layout manager and drag support exist
     * before any public method runs.
     */
    private void initWidget(Context context) {
        inflate(context, R.layout.layout_chat_room_setting, this);
        rl_chat_room_settting = findViewById(R.id.rl_chat_room_settting);
        mAdapterChatRoomSetting = new AdapterChatRoomSetting(getContext());
        rl_chat_room_settting.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rl_chat_room_settting.setAdapter(mAdapterChatRoomSetting);
        // ItemTouchHelper with ItemDragCallback lets items be dragged, and the adapter reports the
        // result through the move-finish listener below.
        ItemDragCallback callback = new ItemDragCallback(mAdapterChatRoomSetting);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rl_chat_room_settting);
        // The reordered list is only reported if a save listener was set. Otherwise the new order
        // lives only in the adapter.
        mAdapterChatRoomSetting.setOnMoveFinishListener(new AdapterChatRoomSetting.OnMoveFinishListener() {
            @Override
            public void onMoveFinish(List<ChatRoomType> mChatRoomTypeList) {
                //local save
                if (mOnLocalSaveListener != null) {
                    mOnLocalSaveListener.onLocal(mChatRoomTypeList);
                }
            }
        });
        mAdapterChatRoomSetting.setOnItemChatClickListener(new AdapterChatRoomSetting.OnItemChatClickListener() {
            @Override
            public void onChatItem(ChatRoomType mChatRoomType) {
                // Every tap goes through the order check. A finished order reaches the empty
                // onFail below, so the tap has no visible effect.
                checkOrderOpen(new OnCompleteListener() {
                    @Override
                    public void onSuccess(@Nullable TeletextOrderInfo mTeletextOrderInfo) {
                        // The handler is looked up by inquiryType. A null result means nothing
                        // runs and the page stays open.
                        OnChatFunction mOnChatFunction = OnChatFunctionFactory.getChatService(mChatRoomType.inquiryType);
                        if (mOnChatFunction != null) {
                            // The context is cast to Activity, so this view must be hosted in an
                            // Activity. After the handler runs, the page is finished unless
                            // inquiryType contains any of the nine listed name types. The test
                            // uses contains, so it matches substrings.
                            mOnChatFunction.onChatFunction(mTeletextOrderInfo, (Activity) getContext(), mChatInfo);
                            //跳转再关闭该页面
                            if (!mChatRoomType.inquiryType.contains(ChatFunctionEnum.LENGTHEN_INQUIRY.getNameType())
                                    && !mChatRoomType.inquiryType.contains(ChatFunctionEnum.COMPLETE_INQUIRY.getNameType())
                                    && !mChatRoomType.inquiryType.contains(ChatFunctionEnum.OPEN_RECIPE_SP.getNameType())
                                    && !mChatRoomType.inquiryType.contains(ChatFunctionEnum.IHC_PLAN.getNameType())
                                    && !mChatRoomType.inquiryType.contains(ChatFunctionEnum.COMBO.getNameType())
                                    && !mChatRoomType.inquiryType.contains(ChatFunctionEnum.SAFEGUARD_PLAN.getNameType())
                                    && !mChatRoomType.inquiryType.contains(ChatFunctionEnum.OPEN_RECIPE.getNameType())
                                    && !mChatRoomType.inquiryType.contains(ChatFunctionEnum.QUICK_REPLY.getNameType())
                                    && !mChatRoomType.inquiryType.contains(ChatFunctionEnum.CALL_PHONE.getNameType())) {
                                ((Activity) getContext()).finish();
                            }
                        }
                    }

                    // Finished orders end here, and no message is shown.
                    @Override
                    public void onFail() {
                    }
                });
            }
        });
    }

    /**
     * 获取订单接口
     * @param mOnCompleteListener
     */
    public void checkOrderOpen(final OnCompleteListener mOnCompleteListener) {
        // If either the listener or mChatInfo is null, nothing happens and no callback fires.
        // mChatInfo becomes null when getChatList was given null.
        if (mOnCompleteListener != null && mChatInfo != null) {
            //已完成不能发信息，需要弹框
            if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType())) { //保障计划
                // The id checks run in this order: SP, IC, YZ and PH codes from ChatTypeEnum. Each
                // is a substring test, and any match succeeds with a null order and no network
                // call.
                mOnCompleteListener.onSuccess(null);
            } else if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_IHC_PLAN.getChatType())) { //IHC计划
                mOnCompleteListener.onSuccess(null);
            } else if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_DOCTOR_HELPER.getChatType())) { //医助群
                mOnCompleteListener.onSuccess(null);
            } else if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_COMMON_HEALTH.getChatType())) { //公共卫生
                mOnCompleteListener.onSuccess(null);
            } else {
                // Any other chat fetches the order by the chat id, and the listener is answered
                // asynchronously from this callback.
                TeletextNetUtil.counselDetail(getContext(), mChatInfo.getId(), new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // If the data is null, neither onSuccess nor onFail is called.
                        TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                        if (mTeletextOrderInfo != null) {
                            // Only the finished status is refused. Any other status value passes
                            // the order on to onSuccess.
                            if (mTeletextOrderInfo.status == OnChatFunctionCompleteSeeDoctorImpl.STATUS_FINISH) {
                                //已完成不能信息发信息
                                mOnCompleteListener.onFail();
                            } else {
                                mOnCompleteListener.onSuccess(mTeletextOrderInfo);
                            }
                        }
                    }
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // On error only a toast is shown and the listener is never called, so the
                        // tap ends silently.
                        ToastCompat.makeText(TUIKit.getAppContext(), "查询图文订单状态失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * The info is stored even when it is null, which later makes checkOrderOpen do nothing. An
     * empty default list or a missing database leaves the adapter's current items as they are.
     */
    public void getChatList(ChatInfo mChatInfo) {
        this.mChatInfo = mChatInfo;
        if (getContext() != null) {
            if (mChatInfo == null) {
                Toast.makeText(getContext(), "用户没有IM聊天通道", Toast.LENGTH_LONG).show();
            } else {
                List<ChatRoomType> mChatRoomTypeList = OnChatFactory.getChatRoomList(mChatInfo.getId());
                if (mChatRoomTypeList != null && mChatRoomTypeList.size() != 0) {
                    IAppInfoFinalDb mIAppInfoFinalDb = ApplicationImpl.getIApplication().getAppFinalDb();
                    if (mIAppInfoFinalDb != null) {
                        // Only the first default entry's Chattype is used as the key for the saved
                        // list.
                        List<ChatRoomType> mChatRoomTypeLocalList = mIAppInfoFinalDb.findByType(mChatRoomTypeList.get(0).Chattype);
                        if (mAdapterChatRoomSetting != null) {
                            // A non-empty saved list takes precedence, so a user's saved order
                            // replaces the factory default.
                            if ((mChatRoomTypeLocalList) != null && mChatRoomTypeLocalList.size() > 0) {
                                mAdapterChatRoomSetting.addRest(mChatRoomTypeLocalList);
                            } else {
                                mAdapterChatRoomSetting.addRest(mChatRoomTypeList);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setOnLocalSaveListener(OnLocalSaveListener mOnLocalSaveListener) {
        this.mOnLocalSaveListener = mOnLocalSaveListener;
    }

    public interface OnLocalSaveListener {
        void onLocal(List<ChatRoomType> mChatRoomTypeList);
    }

    /**
     * onSuccess can receive null for the chat kinds that skip the order fetch.
     */
    public interface OnCompleteListener {
        void onSuccess(TeletextOrderInfo mTeletextOrderInfo);

        void onFail();
    }
}
