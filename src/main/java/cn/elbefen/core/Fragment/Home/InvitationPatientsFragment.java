/*
 * Shows fragment_invitation_patients through BaseFragment, overriding only the layout and doing no
 * initView work.
 */
package cn.elbefen.core.Fragment.Home;

import android.support.annotation.LayoutRes;

import cn.elbefen.core.Fragment.BaseFragment;
import cn.elbefen.core.R;

/**
 * 我的邀请 - 邀请患者（海报由布局里的InvitationPatientsLayout加载）
 */
public class InvitationPatientsFragment extends BaseFragment {

    @Override
    @LayoutRes
    public int getLayoutResId() {
        return R.layout.fragment_invitation_patients;
    }
}
