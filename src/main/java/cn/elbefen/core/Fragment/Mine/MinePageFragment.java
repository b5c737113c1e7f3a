/*
 * Hosts the MineLayout profile tab. Each time the fragment is shown again after being hidden, it
 * asks the layout to refresh and re-fetches the default token into SYConfStorage under "token".
 * onResume adds no work of its own, so these refreshes run only on hide and show transitions.
 */
package cn.elbefen.core.Fragment.Mine;

import android.support.annotation.LayoutRes;
import android.view.View;

import cn.elbefen.core.Fragment.BaseFragment;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.MallNetUtil;
import cn.elbefen.core.View.mine.MineLayout;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.SYConfStorage;

public class MinePageFragment extends BaseFragment {

    private MineLayout mMineLayout;

    @Override
    public @LayoutRes
    int getLayoutResId() {
        return R.layout.layout_fragment_mine;
    }

    @Override
    protected void initView(View root) {
        // The view id here is "MineLayout", not prefixed with "m". It stays null until initView
        // runs, which is why onHiddenChanged checks it.
        mMineLayout = (MineLayout) root.findViewById(R.id.MineLayout);
    }

    @Override
    public void onResume() {
        super.onResume();

    }



    //隐藏状态调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mMineLayout != null) {
                mMineLayout.onResume();
            }
            defaultToken();
        }
    }

    /**
     * Writes data.toString() under "token" on success. On error the stored token is left as it
     * was.
     */
    private void defaultToken() {
        MallNetUtil.defaultToken(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                SYConfStorage.write("token", data.toString());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }
}
