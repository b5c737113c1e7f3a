/*
 * Bottom dialog, half the screen tall, for editing an order's accept-timeout in minutes. Confirm
 * validates the typed number and sends it with showType in a ManageOrderRequestt through the home
 * network service. On success or failure it posts a MSG_BUSINESS_SETTING_REFRESH_PRICE NotifyEvent
 * and closes. A tip icon opens a PopupWindow, and every other touch handler in the dialog hides it
 * through dismissPopupWindow.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.core.netmodel.home.request.ManageOrderRequestt;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.AppUtils;
import cn.elbefen.declare.util.ScaleUtils;
import cn.elbefen.declare.util.Textviews;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class OrderMangeTimeDialog extends Dialog {
    private OnClickMapCallBack mOnClickMapCallBack;
    private TextView tv_order_mamange_cancle, tv_order_mamange_sure, tv_order_mamange_tile;
    private EditText edt_order_manage_time;
    /**
     * Set only by the four-argument constructor; the other constructor leaves title and vueTime
     * null. vueTime pre-fills the input when it is not empty.
     */
    public String vueTime, title;
    /**
     * Screen height in px, read in onCreate and reused by openSimplePopUpWindow to place the tip.
     */
    private int height;
    /**
     * Sent as the request type and as the payload of the refresh event; it stays 0 with the
     * single-argument constructor.
     */
    public int showType;
    private ImageView iv_tips;
    private PopupWindow popupWindow;
    private RelativeLayout rl_tips;

    public OrderMangeTimeDialog(@NonNull Context context, int type, String title, String vueTime) {
        super(context, R.style.BottomChatDialog);
        showType = type;
        this.title = title;
        this.vueTime = vueTime;

    }

    public OrderMangeTimeDialog(Context context) {
        super(context, R.style.BottomChatDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_manage);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 10);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = width;
        // Half the screen height; for example, a 1920 px screen gives a 960 px dialog.
        attributes.height = height / 2;
        getWindow().setAttributes(attributes);
        // The back key closes the dialog, but outside touches do not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        getWindow().setWindowAnimations(cn.elbefen.framework.R.style.Dialog_FS);
        initViews();
    }

    private void initViews() {
        rl_tips = findViewById(R.id.rl_tips);
        iv_tips = findViewById(R.id.iv_tips);
        tv_order_mamange_cancle = findViewById(R.id.tv_order_mamange_cancle);
        tv_order_mamange_sure = findViewById(R.id.tv_order_mamange_sure);
        edt_order_manage_time = findViewById(R.id.edt_order_manage_time);
        tv_order_mamange_tile = findViewById(R.id.tv_order_mamange_tile);
        tv_order_mamange_tile.setText(title);
        if (!Textviews.isNull(vueTime)) {
            edt_order_manage_time.setText(vueTime);
        }

        // Touching the input hides the tip. Returning false lets the field still take focus and
        // bring up the keyboard.
        edt_order_manage_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismissPopupWindow();
                return false;
            }
        });
        tv_order_mamange_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                // Empty input does nothing. 0, more than 9 digits and anything below 5, including
                // negatives, only toast.
                final String numberr = edt_order_manage_time.getText().toString();
                if (!Textviews.isNull(numberr)) {
                    // Length is tested first, so Integer.valueOf only sees up to 9 digits, which
                    // always fit in an int. For example, 999999999 passes this test, while a
                    // 10-digit entry only toasts.
                    if (numberr.length() > 9 || Integer.valueOf(numberr) == 0) {
                        ToastUtil.toastLongMessage("请输入数字");
                    } else if (Integer.valueOf(numberr) < 5) {
                        ToastUtil.toastLongMessage("超时未接诊不可小于5分钟");
                    } else {
                        ManageOrderRequestt mManageOrderRequestt = new ManageOrderRequestt();
                        // The raw text is sent, so an entry of 007 goes out as 007, not 7.
                        mManageOrderRequestt.overAcceptTime = "" + numberr;
                        mManageOrderRequestt.type = showType;
                        OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_ORDER_MANAGE_SETTING.getNameType());
                        // If the factory has no service, nothing is sent and the dialog stays
                        // open.
                        if (mOnNetWorkService != null) {
                            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                                @Override
                                public void onSuccess(Object entity) {
                                    // Both outcomes post the same refresh event and close the
                                    // dialog, so listeners reload after a failure as well.
                                    EventBus.getDefault().post(new NotifyEvent("MSG_BUSINESS_SETTING_REFRESH_PRICE", showType));
                                    dismiss();
                                }

                                @Override
                                public void onFail(String msg) {
                                    EventBus.getDefault().post(new NotifyEvent("MSG_BUSINESS_SETTING_REFRESH_PRICE", showType));
                                    dismiss();
                                }
                            });
                            mOnNetWorkService.onRequest(mManageOrderRequestt);
                        }
                    }
                }
            }
        });

        tv_order_mamange_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                dismiss();
            }
        });
        iv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                // The old tip is hidden either way; a new one opens only when
                // AppUtils.isFastClick(2000) returns false.
                if (!AppUtils.isFastClick(2000)) {
                    openSimplePopUpWindow(v);
                }
            }
        });
    }

    private void openSimplePopUpWindow(View mImageView) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_popupwindow, null);
        // Not focusable, so the dialog's input keeps focus. The background drawable together with
        // outside-touchable lets a touch outside the tip close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // y is height / 2 minus 270 dp in px. With a height of 1920 px and 270 dp converting to
        // 810 px, the popup sits 150 px below the top.
        popupWindow.showAtLocation(rl_tips, Gravity.TOP, 0, (height / 2 - ScaleUtils.dip2px(getContext(), 270)));
    }

    /**
     * Does nothing when no tip was ever opened or it is already hidden.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setmOnClickMapCallBack(OnClickMapCallBack onClickMapCallBack) {
        mOnClickMapCallBack = onClickMapCallBack;
    }

    public interface OnClickMapCallBack {

        void onOpenGaode();

        void onOpenBaidu();

    }
}
