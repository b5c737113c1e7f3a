/*
 * An agreement row for registration: an optional checkbox and a text listing agreement titles in
 * 《》 brackets, each tappable to open AgreeActivity. Checkbox taps are reported through
 * OnClickCheckListener with the checked state. Titles come from SsoNetUtil.getAppAgreementConfig,
 * and getSpan builds the styled text from them. On success the list is chosen by
 * ApplicationImpl.getApplyType(); on error or an empty list two default titles from string
 * resources are used. getLogo runs from initWidget and again from setShowAgree, so each visibility
 * change fetches the config again.
 */
package cn.elbefen.sso.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.sso.Activity.AgreeActivity;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.Agreements;
import cn.elbefen.sso.model.Logo;
import cn.elbefen.sso.utils.SsoNetUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterAgreementLayout extends FrameLayout {


    private CheckBox cbAgree;
    private TextView tvAgree;
    private OnClickCheckListener mOnClickCheckListener;

    public RegisterAgreementLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public RegisterAgreementLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public RegisterAgreementLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }


    /**
     * Besides the checkbox, this decides whether the text starts with the grey consent prefix.
     * Field initializers run before the constructor body, so it is already true when initWidget
     * calls getLogo.
     */
    private boolean isShowAgree = true;

    /**
     * Fetches again so the text is rebuilt with or without the prefix.
     */
    public void setShowAgree(boolean showAgree) {
        isShowAgree = showAgree;
        cbAgree.setVisibility(isShowAgree ? VISIBLE : GONE);
        getLogo();
    }

    public void initWidget(Context context) {
        inflate(context, R.layout.layout_agreement, this);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        cbAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLoginButtonAvailable();
            }
        });
        getLogo();
    }

    private void checkLoginButtonAvailable() {
        // Reports the state after the tap; nothing happens if no listener is set.
        if (cbAgree.isChecked()) {
            if (mOnClickCheckListener != null) {
                mOnClickCheckListener.onClickCheck(true);
            }
        } else {
            if (mOnClickCheckListener != null) {
                mOnClickCheckListener.onClickCheck(false);
            }
        }

    }


    public interface OnClickCheckListener {
        public void onClickCheck(boolean isChecked);
    }

    public void setOnClickCheckListener(OnClickCheckListener mOnClickCheckListener) {
        this.mOnClickCheckListener = mOnClickCheckListener;
    }

    public void getLogo() {
        SsoNetUtil.getAppAgreementConfig(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logo mLogo = (Logo) data;
                // A null result leaves the text as it was. A transparent highlight hides the tap
                // flash on clickable spans, and LinkMovementMethod is what routes taps to
                // ClickableSpan.
                if (mLogo != null) {
                    tvAgree.setVisibility(VISIBLE);
                    tvAgree.setHighlightColor(Color.TRANSPARENT);
                    tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
                    // Apply type 0 selects doctorAgreements; any other value selects
                    // medicinerAgreements.
                    if (ApplicationImpl.getApplyType() == 0) {
                        tvAgree.setText(getSpan(mLogo.doctorAgreements));
                    } else {
                        tvAgree.setText(getSpan(mLogo.medicinerAgreements));
                    }

                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                tvAgree.setHighlightColor(Color.TRANSPARENT);
                tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
                tvAgree.setVisibility(VISIBLE);
                // An empty list makes getSpan fall back to the default user and privacy titles.
                tvAgree.setText(getSpan(new ArrayList<Agreements>()));
            }
        });
    }

    private SpannableStringBuilder getSpan(List<Agreements> appAgreements) {
        // A null or empty list is replaced by two defaults, user agreement then privacy agreement,
        // which get type 1 and 2 by position.
        if (appAgreements == null || appAgreements.size() == 0) {
            appAgreements = new ArrayList<>();
            Agreements mAgreementUser = new Agreements();
            mAgreementUser.name = getContext().getString(R.string.user_agrement);
            appAgreements.add(mAgreementUser);
            Agreements mAgreementPrivete = new Agreements();
            mAgreementPrivete.name = getContext().getString(R.string.private_agrement);
            appAgreements.add(mAgreementPrivete);
        }

        String defulstMessage = " 我已阅读并同意 ";
        if (isShowAgree == false) {
            defulstMessage = "";
        }
        SpannableStringBuilder spnableInfo = new SpannableStringBuilder();
        spnableInfo.append(defulstMessage);
        // The prefix is grey; with isShowAgree false it is empty and the span covers 0..0.
        spnableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, defulstMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < appAgreements.size(); i++) {
            final Agreements mAgreements = appAgreements.get(i);
            String mName = "《" + mAgreements.name + "》";
            spnableInfo.append(mName);
            // defulstMessage grows with the same text appended to the builder, so its length is
            // the builder's end. For example, the 9-character prefix plus a first title "《A》" puts
            // that title's spans at 9..12.
            defulstMessage += mName;
            // The 1-based position is sent to AgreeActivity as "type" together with the Agreements
            // object.
            final int index = i + 1;
            final OnClickListener onClick = new OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getContext(), AgreeActivity.class);
                    intent.putExtra("type", index);
                    intent.putExtra("agreements", mAgreements);
                    getContext().startActivity(intent);
                }
            };
            spnableInfo.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View v) {
                    onClick.onClick(v);

                }
            }, defulstMessage.length() - mName.length(), defulstMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Titles are drawn in blue over exactly the same range as their click span.
            spnableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#0681FC")), defulstMessage.length() - mName.length(), defulstMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spnableInfo;
    }


}
