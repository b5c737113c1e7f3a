/*
 * Home tab fragment that asks a presenter for the first-register status each time it becomes
 * visible. On success it refreshes the home content layout, but only when ApplicationImpl reports
 * a status of 5. Becoming visible covers both onResume and being shown again after a hide, because
 * hiding and showing a fragment does not call onResume.
 */
package cn.elbefen.core.Fragment.Home;

import android.support.annotation.LayoutRes;
import android.view.View;

import cn.elbefen.core.Fragment.BaseFragment;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.HomePageLayout;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeEnum;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;

//首页
public class HomePageFragment extends BaseFragment {
    private HomePageLayout mHomePageLayout;//首页内容区域

    @Override
    @LayoutRes
    public int getLayoutResId() {
        return R.layout.layout_fragment_home;
    }


    @Override
    protected void initView(View layout ) {
        mHomePageLayout=layout.findViewById(R.id.HomePageLayout);
    }



    @Override
    public void onResume() {
        super.onResume();
        isCertfication();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
            isCertfication();
    }

    /*
* 认证
*/
    public void isCertfication() {
        // The factory may return null for this type, in which case no request is made.
        OnPresentService mOnPresentService = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.FIRST_REGISTER_STATUS.getNameType());
        if (mOnPresentService != null) {
            // The callback is set before onApply so the result of that request reaches it;
            // failures and toast messages are ignored.
            mOnPresentService.setOnPreCallback(new OnPreCallback() {
                @Override
                public void onSuccess(Object mObject) {
                    if (ApplicationImpl.getCerStatus()==5&&mHomePageLayout!=null)
                        mHomePageLayout.onResume();

                }

                @Override
                public void onFail() {

                }

                @Override
                public void onToastMessage(String toastMessage) {

                }
            });
            mOnPresentService.onApply(getActivity());
        }
    }
}
