/*
 * Shows selectable options, each a label plus a bottom view whose selected state follows the
 * item's isSelect flag. addrest replaces the options and redraws. getView recycles rows through
 * IhcVideHoler and picks each label. Two descriptions matching HomeIHCEnun values are shown using
 * names from the logged-in user's info instead.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elbefen.core.Module.Adapter.IHCItemSelect;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.HomeIHCEnun;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeIhcSelect extends BaseAdapter {


    private List<IHCItemSelect> mHomeIHCEnunList = new ArrayList<>();
    private Context context;

    public AdapterHomeIhcSelect(Context paramsContext) {
        this.context = paramsContext;

    }

    /**
     * Replaces all options with a copy of the given list and asks the list to rebind.
     */
    public void addrest(List<IHCItemSelect> paramsHomeIHCEnunList) {
        mHomeIHCEnunList.clear();
        mHomeIHCEnunList.addAll(paramsHomeIHCEnunList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHomeIHCEnunList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHomeIHCEnunList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id refers to whatever option sits at that
        // index after the latest addrest.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        IhcVideHoler mIhcVideHoler;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_ihc_select, null);

            mIhcVideHoler = new IhcVideHoler();

            mIhcVideHoler.tv_home_page_footer_wait_execue = (TextView) convertView.findViewById(R.id.tv_home_page_footer_wait_execue);

            mIhcVideHoler.tv_home_page_footer__wait_execue_buttom = (TextView) convertView.findViewById(R.id.tv_home_page_footer__wait_execue_buttom);

            convertView.setTag(mIhcVideHoler);

        } else {

            mIhcVideHoler = (IhcVideHoler) convertView.getTag();
        }

        // The selected state is set on every bind, so a recycled row never keeps the previous
        // option's selection.
        mIhcVideHoler.tv_home_page_footer__wait_execue_buttom.setSelected(mHomeIHCEnunList.get(position).isSelect());

        // User info is fetched on each bind but is dereferenced only when the description matches
        // one of the two special values.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        // desc must not be null, since equals is called on it.
        String desc = mHomeIHCEnunList.get(position).getDesc();

        // The image and video options show mImageName or mVideoName from the user info. Any other
        // option shows its own description.
        if(desc.equals(HomeIHCEnun.HOME_IMAGE_INQUIRY.getExecuteStatuseDesc())){

            mIhcVideHoler.tv_home_page_footer_wait_execue.setText(mUserInfo.mImageName);

        }else if(desc.equals(HomeIHCEnun.HOME_VIDEO_INQUIRY.getExecuteStatuseDesc())){

            mIhcVideHoler.tv_home_page_footer_wait_execue.setText(mUserInfo.mVideoName);

        }else {

            mIhcVideHoler.tv_home_page_footer_wait_execue.setText(mHomeIHCEnunList.get(position).getDesc());

        }

        return convertView;
    }


    /**
     * Holds the two text views of one row, kept in the row's tag.
     */
    class IhcVideHoler {
        private TextView tv_home_page_footer_wait_execue;
        private TextView tv_home_page_footer__wait_execue_buttom;
    }
}
