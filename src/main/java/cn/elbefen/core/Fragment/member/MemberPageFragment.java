/*
 * Hosts a MemberLayout in a BaseFragment. initView looks the layout up once. After that,
 * onHiddenChanged asks it to reload data each time the fragment is shown again, and onResume asks
 * it to refresh its list.
 */
package cn.elbefen.core.Fragment.member;

import android.view.View;

import cn.elbefen.core.Fragment.BaseFragment;
import cn.elbefen.core.R;
import cn.elbefen.core.View.member.MemberLayout;

public class MemberPageFragment extends BaseFragment {
    private MemberLayout member_layout;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initView(View layout) {
        super.initView(layout);
        member_layout=layout.findViewById(R.id.member_layout);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a reload. Hiding the fragment does nothing.
        if(!hidden){
            if(member_layout!=null){
                member_layout.getDate();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a layout that initView did not find.
        if(member_layout!=null){
            member_layout.refreshList();
        }
    }
}
