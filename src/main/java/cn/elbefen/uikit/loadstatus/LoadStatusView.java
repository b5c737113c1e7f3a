/*
 * A FrameLayout that inflates load_status_view into itself and switches between a loading, an
 * empty and an error layout. The loading layout is looked up directly. The empty and error layouts
 * sit in ViewStubs that are inflated the first time they are shown and then kept in fields. Each
 * show method first calls hideAllStatusView and then makes its own layout visible. Tapping the
 * inflated error layout hides it and the loading layout, then notifies the CallBack given to
 * setCallBack so the host can reload.
 */
package cn.elbefen.uikit.loadstatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.elbefen.uikit.R;

public class LoadStatusView extends FrameLayout {

    private View mLayoutLoading;
    // empty
    private ViewStub mStubEmpty;
    /**
     * Null until inflateEmptyStubIfNeeded inflates the stub; a ViewStub can be inflated only once,
     * so the result is kept here.
     */
    private View mLayoutEmpty;
    private TextView mEmptyView;
    // error
    private ViewStub mStubError;
    /**
     * Null until the error stub is inflated; the refresh click listener is attached at that
     * moment.
     */
    private View mLayoutError;
    private CallBack mCallBack;

    public LoadStatusView(Context context) {
        super(context);
        initView();
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Making the whole view INVISIBLE or GONE also hides every status layout, so showing it again
     * shows none of them until a show method runs.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 本视图不可见时，所有的子视图都是不可见的
        if (visibility != View.VISIBLE) {
            hideAllStatusView();
        }
    }

    private void initView() {
        // Inflation must come before the lookup, because the ids are found among the children it
        // adds.
        inflate(getContext(), R.layout.load_status_view, this);
        initLoadStatusStubViews(this);
    }

    /**
     * 记得调用
     */
    public void initLoadStatusStubViews(View rootView) {
        // Can be called again with another root to rebind the fields; the inflate helpers throw
        // while a stub field is still null.
        this.mLayoutLoading = rootView.findViewById(R.id.layout_loading);
        this.mStubEmpty = (ViewStub) rootView.findViewById(R.id.layout_empty);
        this.mStubError = (ViewStub) rootView.findViewById(R.id.layout_error);
    }

    public void showErrorViewIfNeeded() {
        hideAllStatusView();
        inflateErrorStubIfNeeded();
        // On a ViewStub, GONE hides its inflated layout if there is one, and otherwise leaves it
        // uninflated.
        mStubEmpty.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.VISIBLE);
    }

    public void showLoadingViewIfNeeded() {
        hideAllStatusView();
        inflateEmptyStubIfNeeded();
        if (mLayoutLoading != null && mStubEmpty != null) {
            mStubEmpty.setVisibility(View.GONE);
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyViewIfNeeded() {
        hideAllStatusView();
        inflateEmptyStubIfNeeded();
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Each helper hides a layout only if it is visible and skips null ones, so this works before
     * any stub has been inflated.
     */
    public void hideAllStatusView() {
        hideErrorView();
        hideEmptyView();
        hideLoadingView();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onLoadStatusRefresh();
    }

    private void inflateEmptyStubIfNeeded() {
        if (this.mStubEmpty == null) {
            throw new IllegalArgumentException("initStubViews first.");
        }
        if (this.mLayoutEmpty == null) {
            this.mLayoutEmpty = this.mStubEmpty.inflate();
        }
    }

    // inflate
    private void inflateErrorStubIfNeeded() {
        // Only an unbound error stub throws; a null loading layout passes this check.
        if (this.mStubError == null || this.mLayoutLoading == null) {
            if (this.mStubError == null) {
                throw new IllegalArgumentException("initStubViews first.");
            }
        }

        if (this.mLayoutError == null) {
            this.mLayoutError = this.mStubError.inflate();
            this.mLayoutError.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutError.setVisibility(View.GONE);
                    mLayoutLoading.setVisibility(View.GONE);

                    if (null != mCallBack) {
                        mCallBack.onLoadStatusRefresh();
                    }
                }
            });
        }
    }

    private void hideErrorView() {
        if (mLayoutError != null && mLayoutError.getVisibility() == View.VISIBLE) {
            mLayoutError.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        if (mLayoutEmpty != null && mLayoutEmpty.getVisibility() == View.VISIBLE) {
            mLayoutEmpty.setVisibility(View.GONE);
        }
    }

    private void hideLoadingView() {
        if (mLayoutLoading != null && mLayoutLoading.getVisibility() == View.VISIBLE) {
            mLayoutLoading.setVisibility(View.GONE);
        }
    }
}
