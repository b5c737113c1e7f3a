/*
 * Linear layout that starts hidden and becomes visible only when the server enables account
 * cancellation. While the view is set up, initView inflates the layout, hides the view and calls
 * getData. getData gets a presenter from OnPresenterLoginFacory with the CANCEL_ACCOUNT_P type,
 * registers the callback and then starts the request. Only a successful result whose value is
 * exactly "1" shows the view.
 */
package cn.elbefen.sso.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.CancelAccountBean;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginEnum;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginFacory;

public class CancelAccountLayout extends LinearLayout {
    private Context mContext;

    public CancelAccountLayout(Context context) {
        super(context);
        initView(context);
    }

    public CancelAccountLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CancelAccountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.layout_cancel_account, this);
        mContext = context;
        // The view stays hidden until the request succeeds, so it never flashes into view when the
        // feature is off.
        this.setVisibility(GONE);
        getData();
    }

    private void getData() {
        OnPresentService onPresentService = OnPresenterLoginFacory.getChatService(OnPresenterLoginEnum.CANCEL_ACCOUNT_P.getNameType());
        onPresentService.setOnPreCallback(new OnPreCallback() {
            @Override
            public void onSuccess(Object mObject) {
                CancelAccountBean bean = ((CancelAccountBean) mObject);
                if (bean != null) {
                    if (mContext != null) {
                        String value = bean.getValue();
                        // Any value other than "1", including an empty one, leaves the view
                        // hidden. No path sets it back to GONE once it has been shown.
                        if (!TextUtils.isEmpty(value) && value.equals("1")) {
                            setVisibility(VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onToastMessage(String mString) {
            }
        });
        // The callback is registered before onApply starts the request, so the result is not
        // missed.
        onPresentService.onApply(null);
    }
}
