/*
 * Compound view made of an agreement checkbox and a line of agreement titles that work as links.
 * The titles come from SsoNetUtil.getLogo, which runs when the view is built and again whenever
 * setShowAgree is called. The result is turned into a styled text by getSpan. Tapping a title
 * opens AgreeActivity with the title's 1-based position and its Agreements object. Clicks on the
 * checkbox are passed to OnClickCheckListener together with the new checked state.
 */
package cn.elbefen.sso.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import cn.elbefen.sso.Activity.AgreeActivity;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.Agreements;
import cn.elbefen.sso.model.Logo;
import cn.elbefen.sso.utils.SsoNetUtil;

import java.util.ArrayList;
import java.util.List;

public class AgreementLayout extends FrameLayout {

    private CheckBox cbAgree;
    private TextView tvAgree;

    public AgreementLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public AgreementLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public AgreementLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private boolean isShowAgree = true;

    public void setShowAgree(boolean showAgree) {
        isShowAgree = showAgree;
        cbAgree.setVisibility(isShowAgree ? View.VISIBLE : View.GONE);
        // The text is fetched and rebuilt again here, so that getSpan adds or drops the prefix to
        // match the new flag.
        getLogo();
    }

    public void setAgreeCheck(boolean flag) {
        cbAgree.setChecked(flag);
    }

    public void initWidget(Context context) {
        inflate(context, R.layout.layout_agreement, this);
        cbAgree = (CheckBox) this.findViewById(R.id.cb_agree);
        tvAgree = (TextView) this.findViewById(R.id.tv_agree);
        cbAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLoginButtonAvailable();
            }
        });
        getLogo();
    }

    /**
     * Called after the click has toggled the box, so isChecked already holds the new state.
     */
    private void checkLoginButtonAvailable() {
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

    private OnClickCheckListener mOnClickCheckListener;

    public void setOnClickCheckListener(OnClickCheckListener mOnClickCheckListener) {
        this.mOnClickCheckListener = mOnClickCheckListener;
    }

    public void getLogo() {
        SsoNetUtil.getLogo(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logo mLogo = (Logo) data;
                // A null result leaves the text and its visibility as they were before.
                if (mLogo != null) {
                    tvAgree.setVisibility(View.VISIBLE);
                    // Color.alpha(0) is 0, which gives a transparent highlight, so tapping a link
                    // shows no colored background.
                    tvAgree.setHighlightColor(Color.alpha(0));
                    // Without LinkMovementMethod, the ClickableSpans would draw but not receive
                    // taps.
                    tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
                    tvAgree.setText(getSpan(mLogo.agreements));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                tvAgree.setHighlightColor(Color.alpha(0));
                tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
                tvAgree.setVisibility(View.VISIBLE);
                // An empty list makes getSpan fall back to its two default titles, so the text is
                // still shown when the request fails.
                tvAgree.setText(getSpan(new ArrayList<Agreements>()));
            }

        });
    }

    private SpannableStringBuilder getSpan(List<Agreements> appAgreements) {
        // With no titles from the server, the user-agreement and privacy-agreement string
        // resources are used instead, in that order.
        if (appAgreements == null || appAgreements.size() == 0) {
            appAgreements = new ArrayList<Agreements>();
            Agreements mAgreementUser = new Agreements();
            mAgreementUser.name = getContext().getString(R.string.user_agrement);
            appAgreements.add(mAgreementUser);
            Agreements mAgreementPrivete = new Agreements();
            mAgreementPrivete.name = getContext().getString(R.string.private_agrement);
            appAgreements.add(mAgreementPrivete);
        }
        String defulstMessage = " 我已阅读并同意 ";
        if (!isShowAgree) {
            defulstMessage = "";
        }
        SpannableStringBuilder spnableInfo = new SpannableStringBuilder();
        spnableInfo.append(defulstMessage);
        spnableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, defulstMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < appAgreements.size(); i++) {
            Agreements mAgreements = appAgreements.get(i);
            String mName = "《" + mAgreements.name + "》";
            spnableInfo.append(mName);
            // defulstMessage is kept equal to the text built so far, so its length is the end
            // offset of the title just added. For example, with the 9-character prefix and a title
            // "《AB》" of 4 characters, the span covers offsets 9 to 13.
            defulstMessage = defulstMessage + mName;
            // The position is 1-based and is sent as the "type" extra: the first title sends 1,
            // the second sends 2.
            int index = i + 1;
            final OnClickListener onClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // Turns off the default link underline; the title keeps its color from the
                    // span added below.
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    onClick.onClick(widget);
                }


            }, defulstMessage.length() - mName.length(), defulstMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The blue color covers the same range as the clickable span, so only the title text
            // is colored, not the prefix.
            spnableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#0681FC")), defulstMessage.length() - mName.length(), defulstMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spnableInfo;
    }

    public interface OnClickCheckListener {
        void onClickCheck(boolean isChecked);
    }

}
