/*
 * Shows a data-bound member collection list backed by AdapterMemberCollectList and
 * CollectMemnerViewModel. The view model is asked to load data each time the view attaches to a
 * window. Its list and no-list callbacks show or hide this whole layout and are passed on to an
 * optional OnMemberListListener so the host can react.
 */
package cn.elbefen.core.View.member;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Adapter.AdapterMemberCollectList;
import cn.elbefen.core.Module.member.CollectMemnerViewModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.LayoutColloctMemnerBinding;
import cn.elbefen.uikit.BaseFrameLayout;

/**
 * 首页的分组标签
 */

public class MemberCollectLayout extends BaseFrameLayout {
    private CollectMemnerViewModel mCollectMemnerViewModel;
    /**
     * Null until setOnMemberListListener is called; both callbacks check it before forwarding.
     */
    public OnMemberListListener mOnMemberListListener;

    public MemberCollectLayout(@NonNull Context context) {
        super(context);
    }

    public MemberCollectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberCollectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check covers attachment before initWidget has built the view model. Every
        // reattach triggers a new load.
        if (mCollectMemnerViewModel != null) {
            mCollectMemnerViewModel.getDate();
        }
    }

    @Override
    protected void initWidget(Context context) {
        final LayoutColloctMemnerBinding mLayoutColloctMemnerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_member_collect, this, true);
        AdapterMemberCollectList mAdapterMemberCollectList = new AdapterMemberCollectList(getContext());
        mCollectMemnerViewModel = new CollectMemnerViewModel(mAdapterMemberCollectList);
        mLayoutColloctMemnerBinding.setMCollectMemnerViewModel(mCollectMemnerViewModel);
        mLayoutColloctMemnerBinding.setMAdapterMemberCollectList(mAdapterMemberCollectList);
        mCollectMemnerViewModel.setOnNOListListener(new CollectMemnerViewModel.OnNOListListener() {
            @Override
            public void onNoList() {
                // An empty result sets the layout to GONE, so it takes no space, before the host
                // is told.
                MemberCollectLayout.this.setVisibility(GONE);
                if (mOnMemberListListener != null) {
                    mOnMemberListListener.onNoList();
                }
            }

            @Override
            public void onList() {
                MemberCollectLayout.this.setVisibility(VISIBLE);
                if (mOnMemberListListener != null) {
                    mOnMemberListListener.onList();
                }
            }
        });
    }

    /**
     * Host hook that mirrors the view model's empty or non-empty result. Set it before the first
     * load finishes to receive that outcome.
     */
    public interface OnMemberListListener {
        void onNoList();

        void onList();
    }

    public void setOnMemberListListener(OnMemberListListener mOnMemberListListener) {
        this.mOnMemberListListener = mOnMemberListListener;
    }
}
