/*
 * Shows the row of chat function buttons for one conversation and runs the function a tapped
 * button names. Setup is a chain started by getGoodsAllow: it stores the ChatInfo and fetches the
 * goods permission, then getOpenCaseAllow fetches the case permission, then getChatRoomList fills
 * the grid; each step moves on even when its request fails, and each permission is written into
 * the shared UserInfo and saved through the login service. A tap goes through checkOrderOpen,
 * which may query the order status first, and only its success path reaches the OnChatFunction
 * looked up by the button's type.
 */
package cn.elbefen.core.View.message;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.elbefen.core.Activity.ChatRoomSettingActivity;
import cn.elbefen.core.Adapter.AdapterChatRoom;
import cn.elbefen.core.Module.message.ChatRoomType;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionCompleteSeeDoctorImpl;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunctionFactory;
import cn.elbefen.core.View.message.chattype.service.OnChatFactory;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.api.IAppInfoFinalDb;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

/**
 * 自定义布局
 */
public class ChatRoomLayout extends FrameLayout {

    private RecyclerView chat_room_recylerview;
    /**
     * This starts as an empty ChatInfo until getGoodsAllow or getOpenCaseAllow assigns the real
     * one, and checkOrderOpen reads its id.
     */
    private ChatInfo mChatInfo = new ChatInfo();
    /**
     * Replaced in initWidget by the logged-in user's info; the two permission flags are written
     * into this object and saved back as a whole.
     */
    private UserInfo mUserInfo = new UserInfo();
    private AdapterChatRoom mAdapterChatRoom;


    public ChatRoomLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public ChatRoomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public ChatRoomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        inflate(context, R.layout.layout_chat_room, this);
        chat_room_recylerview = findViewById(R.id.chat_room_recylerview);
        // Five columns per row, while getChatRoomList passes at most four function entries to the
        // adapter.
        chat_room_recylerview.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mAdapterChatRoom = new AdapterChatRoom(getContext());
        chat_room_recylerview.setAdapter(mAdapterChatRoom);
        mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        mAdapterChatRoom.setOnItemChatListener(new AdapterChatRoom.OnItemChatListener() {
            @Override
            public void onItemChat(String chatType) {
                // Every button first goes through checkOrderOpen, and the function runs only on
                // onSuccess. A status 5 order reaches the empty onFail, so the tap does nothing.
                checkOrderOpen(new ChatRoomSettingLayout.OnCompleteListener() {
                    @Override
                    public void onSuccess(TeletextOrderInfo mTeletextOrderInfo) {
                        OnChatFunction mOnChatFunction = OnChatFunctionFactory.getChatService(chatType);
                        if (mOnChatFunction != null) {
                            // The host context is cast to Activity here, so this layout must live
                            // inside an Activity; the order passed is null for ids that
                            // checkOrderOpen lets through without a query.
                            mOnChatFunction.onChatFunction(mTeletextOrderInfo, (Activity) getContext(), mChatInfo);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });

            }

            @Override
            public void onNewActivity() {
                if (getContext() != null) {
                    // Opens the settings screen with whatever ChatInfo is current, which is the
                    // empty placeholder if setup has not run yet.
                    new ChatRoomSettingActivity.Builder(getContext())
                            .launch(mChatInfo);
                }
            }

        });
    }

    // 图文订单需先查询订单状态，其余类型直接回调
    public void checkOrderOpen(final ChatRoomSettingLayout.OnCompleteListener mOnCompleteListener) {
        // A null listener makes the whole method a no-op, including the network query.
        if (mOnCompleteListener != null) {
            // These checks match the markers anywhere in the id, not just at the start: an id such
            // as "X1SP2" takes the first branch and gets onSuccess(null) at once.
            if (mChatInfo.getId().contains("SP")) {
                mOnCompleteListener.onSuccess(null);
                return;
            }
            if (mChatInfo.getId().contains("IC")) {
                mOnCompleteListener.onSuccess(null);
                return;
            }
            if (mChatInfo.getId().contains("YZ")) {
                mOnCompleteListener.onSuccess(null);
                return;
            }
            if (mChatInfo.getId().contains("PH")) {
                mOnCompleteListener.onSuccess(null);
                return;
            }
            TeletextNetUtil.counselDetail(getContext(), mChatInfo.getId(), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                    if (mTeletextOrderInfo != null) {
                        // A finished order (STATUS_FINISH) reports onFail, and any other status
                        // passes the fetched order on; if the response carries no order, neither
                        // callback fires.
                        if (mTeletextOrderInfo.status == OnChatFunctionCompleteSeeDoctorImpl.STATUS_FINISH) {
                            mOnCompleteListener.onFail();
                        } else {
                            mOnCompleteListener.onSuccess(mTeletextOrderInfo);
                        }
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // On a request error only a toast is shown; the listener gets no callback, so
                    // the tapped function does not run.
                    ToastCompat.makeText(TUIKit.getAppContext(), "查询图文订单状态失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 查询是否允许推荐商品
     */
    public void getGoodsAllow(final ChatInfo mChatInfo) {
        this.mChatInfo = mChatInfo;
        // The admin conversation stops here, so neither permission is fetched and this chain does
        // not fill the grid.
        if (mChatInfo.getId().equals("admin")) {
            return;
        }
        // Goods type defaults to "2" and becomes "1" when the id contains F or G anywhere; for
        // example "ABF12" sends "1" and "AB123" sends "2".
        String type = "2";
        if (mChatInfo != null) {
            if (mChatInfo.getId().contains("F")
                    || mChatInfo.getId().contains("G")) {
                type = "1";
            }
            TeletextNetUtil.getGoodsAllow(type, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Boolean.valueOf yields true only for the text "true" ignoring case, so any
                    // other response text, including an empty one, stores false.
                    boolean isAllowShap = Boolean.valueOf(data.toString());
                    if (mChatInfo != null) {
                        mUserInfo.isAllowShap = isAllowShap;
                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                        getOpenCaseAllow(mChatInfo);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    if (mChatInfo != null) {
                        // A failed goods query leaves the previous flag in place and still
                        // continues the chain.
                        getOpenCaseAllow(mChatInfo);
                    }
                }
            });
        }

    }

    /**
     * 查询是否允许开病历
     */
    public void getOpenCaseAllow(final ChatInfo mChatInfo) {
        this.mChatInfo = mChatInfo;
        if (mChatInfo.getId().equals("admin")) {
            return;
        }
        // If the factory has no service for this key, the chain ends here and the grid is not
        // filled.
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_IS_ALLOW_OPEN_CASE.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    boolean isAllowOpenCase = Boolean.valueOf(data.toString());
                    mUserInfo.isAllowOpenCase = isAllowOpenCase;
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    getChatRoomList(mChatInfo);
                }

                @Override
                public void onFail(String message) {
                    if (mChatInfo != null) {
                        getChatRoomList(mChatInfo);
                    }
                }
            });
            // The callback is set before onRequestGet so the response is delivered to it; the
            // request carries an empty Object as its argument.
            mOnNetWorkService.onRequestGet(new Object());
        }
    }


    /**
     * 根据当前聊天类型刷新功能按钮
     */
    public void getChatRoomList(final ChatInfo mChatInfo) {
        if (getContext() != null) {
            // A null id means the user has no IM channel; a long toast is shown and the grid is
            // left unchanged.
            if (mChatInfo.getId() == null) {
                Toast.makeText(getContext(), "用户没有IM聊天通道", Toast.LENGTH_LONG).show();
                return;
            }
            List<ChatRoomType> mChatRoomTypeList = OnChatFactory.getChatRoomList(mChatInfo.getId());
            if (mChatRoomTypeList != null && mAdapterChatRoom != null) {
                IAppInfoFinalDb mIAppInfoFinalDb = ApplicationImpl.getIApplication().getAppFinalDb();
                if (mIAppInfoFinalDb != null) {
                    // An empty default list returns before the local lookup, since its first entry
                    // supplies the type used for that lookup.
                    if (mChatRoomTypeList.size() == 0) {
                        return;
                    }
                    // Locally saved entries for this chat type replace the factory's default list
                    // whenever at least one exists.
                    List<ChatRoomType> mChatRoomTypeLocalList = mIAppInfoFinalDb.findByType(mChatRoomTypeList.get(0).Chattype);
                    List<ChatRoomType> mChatRommList = new ArrayList<>();
                    if (mChatRoomTypeLocalList != null && mChatRoomTypeLocalList.size() > 0) {
                        // Either source is cut to its first four entries: a saved list of 6 keeps
                        // indices 0 to 3, while a list of 3 is added whole.
                        if (mChatRoomTypeLocalList.size() > 4) {
                            for (int i = 0; i < mChatRoomTypeLocalList.size(); i++) {
                                if (i <= 3) {
                                    mChatRommList.add(mChatRoomTypeLocalList.get(i));
                                }
                            }
                        } else {
                            mChatRommList.addAll(mChatRoomTypeLocalList);
                        }
                        mAdapterChatRoom.addRest(mChatRommList);
                    } else {
                        if (mChatRoomTypeList.size() > 4) {
                            for (int i = 0; i < mChatRoomTypeList.size(); i++) {
                                if (i <= 3) {
                                    mChatRommList.add(mChatRoomTypeList.get(i));
                                }
                            }
                        } else {
                            mChatRommList.addAll(mChatRoomTypeList);
                        }
                        mAdapterChatRoom.addRest(mChatRommList);
                    }
                }
            }
        }
    }

}
