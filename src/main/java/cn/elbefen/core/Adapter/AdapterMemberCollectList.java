/*
 * Shows a contact-style member list. Each row has an optional letter header, an avatar, the name,
 * sex, birthday and age, and a flow layout of group tags. Tapping a row opens the patient's detail
 * page in a web view. addrest replaces the members. getView recycles rows through
 * MemberviewHolder, decides the header from mMemberPersionItemMap and reinstalls the click
 * listener on each bind. The click handler reads the logged-in user at tap time and builds a
 * router path from that user and the member's patientId.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.core.View.common.FlowLayout;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.utils.LoadImageUtils;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterMemberCollectList extends BaseAdapter {
    private Context context;
    private List<MemberPersionItem> mMemberPersionItemList = new ArrayList<>();
    /**
     * Entries keyed by row position. getView displays an entry from here in place of the list item
     * when their letterEvery values match.
     */
    private Map<Integer, MemberPersionItem> mMemberPersionItemMap = new HashMap<>();

    private String groupId;

    public AdapterMemberCollectList(Context paramsContext) {
        this.context = paramsContext;
    }


    /**
     * Replaces all members with a copy of the given list and triggers a rebind.
     */
    public void addrest(List<MemberPersionItem> paramsMemberPersionItem) {
        mMemberPersionItemList.clear();
        mMemberPersionItemList.addAll(paramsMemberPersionItem);
        notifyDataSetChanged();
    }



    public void setGroupId(String paramsGroupId){

        this.groupId=paramsGroupId;
    }

    @Override
    public int getCount() {
        return mMemberPersionItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMemberPersionItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberviewHolder mMemberviewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_member_collect, null);
            mMemberviewHolder = new MemberviewHolder();
            mMemberviewHolder.tv_member_list = (TextView) convertView.findViewById(R.id.tv_member_list);
            mMemberviewHolder.iv_patient_avatar = (ImageView) convertView.findViewById(R.id.iv_patient_avatar);
            mMemberviewHolder.card_txt_name = (TextView) convertView.findViewById(R.id.card_txt_name);
            mMemberviewHolder.card_txt_sex = (TextView) convertView.findViewById(R.id.card_txt_sex);
            mMemberviewHolder.card_txt_birthday = (TextView) convertView.findViewById(R.id.card_txt_birthday);
            mMemberviewHolder.card_txt_age = (TextView) convertView.findViewById(R.id.card_txt_age);
            mMemberviewHolder.ll_member_item = (RelativeLayout) convertView.findViewById(R.id.ll_member_item);
            mMemberviewHolder.fl_mine_title_tag = (FlowLayout) convertView.findViewById(R.id.fl_mine_title_tag);
            convertView.setTag(mMemberviewHolder);
        } else {
            mMemberviewHolder = (MemberviewHolder) convertView.getTag();
        }

        MemberPersionItem mMemberPersionItem=mMemberPersionItemList.get(position);

        // The letter is cleared on the list item itself at each bind. A header therefore shows
        // only when the map holds an item at this position with the same letterEvery, for example
        // both "A"; that map item, with its letter, is then what the row displays.
        mMemberPersionItem.letter="";

        if(mMemberPersionItemMap.get(position)!=null){

            if(mMemberPersionItemMap.get(position).letterEvery!=null&&mMemberPersionItemMap.get(position).letterEvery.equals(mMemberPersionItem.letterEvery)){

                mMemberPersionItem=mMemberPersionItemMap.get(position);
            }
        }
        // An empty letter hides the header view.
        mMemberviewHolder.tv_member_list.setVisibility("".equals(mMemberPersionItem.letter) ? View.GONE : View.VISIBLE);

        mMemberviewHolder.tv_member_list.setText(mMemberPersionItem.letter);

        // A null or empty avatarPic falls back to the default head image. The placeholder is set
        // explicitly so a recycled row does not keep the last avatar loaded into it.
        if ((mMemberPersionItem.avatarPic) != null && !(mMemberPersionItem.avatarPic.equals(""))) {
            LoadImageUtils.LoadImageRadius(context, mMemberviewHolder.iv_patient_avatar, mMemberPersionItem.avatarPic);
        } else {
            mMemberviewHolder.iv_patient_avatar.setImageResource(R.drawable.home_footer_patient_head);
        }

        mMemberviewHolder.card_txt_name.setText(mMemberPersionItem.patientName);

        // Sex "1" shows 男 and any other non-null value shows 女. A null sex, like an age of 0
        // below, leaves that field empty.
        if (mMemberPersionItemList.get(position).sex!= null) {
            mMemberviewHolder.card_txt_sex.setText(mMemberPersionItem.sex.equals("1") ? "男" : "女");
        } else {
            mMemberviewHolder.card_txt_sex.setText("");
        }
        mMemberviewHolder.card_txt_birthday.setText(mMemberPersionItem.birthday);
        if (mMemberPersionItem.age != 0) {
            mMemberviewHolder.card_txt_age.setText(mMemberPersionItem.age + "岁");
        } else {
            mMemberviewHolder.card_txt_age.setText("");
        }

        // The displayed item's groupList is passed to the flow layout on every bind to fill the
        // tag area.
        mMemberviewHolder.fl_mine_title_tag.addMemberListView(mMemberPersionItem.groupList);

        // A new listener is set on every bind, so a recycled row opens the member now at this
        // position and not the one it was first built for. The position is final so the listener
        // can capture it.
        mMemberviewHolder.ll_member_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The user is read when the row is tapped, and without a logged-in user the tap
                // does nothing.
                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

                if (mUserInfo != null) {
                    // Navigation also needs a non-null patientId and a true result from
                    // canNewIntent.
                    if(mMemberPersionItemList.get(position).patientId!=null&& NewIntentUtils.canNewIntent()){
                        // The path carries the patientId, the user's doctorIdList as URL-encoded
                        // JSON, tenantId, doctorId, an empty orderId and mFrom 1. For example, if
                        // doctorIdList were [1,2], Gson gives [1,2], which encodes to %5B1%2C2%5D.
                        // The other values are inserted without encoding.
                        String receiveUrl = String.format("/ihc/patientdetail?patientId=%s&executorIds=%s&tenantId=%s&doctorId=%s&orderId=%s&mFrom=%s", mMemberPersionItemList.get(position).patientId,
                                URLEncoder.encode(new Gson().toJson(mUserInfo.doctorIdList)), mUserInfo.tenantId, mUserInfo.doctorId, "", "1");

                        // WebViewActivity receives the path in the "router" extra.
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("router", receiveUrl);
                        context.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }



    /**
     * Views of one member row, found once at inflation and reused through the row's tag.
     */
    class MemberviewHolder {
        private TextView tv_member_list;
        private ImageView iv_patient_avatar;

        TextView card_txt_name;
        TextView card_txt_sex;
        TextView card_txt_birthday;
        TextView card_txt_age;

        FlowLayout fl_mine_title_tag;

        RelativeLayout ll_member_item;
    }


    /**
     * Callback with a single onLoad method. setOnLoadListener stores it in the public
     * mOnLoadListener field.
     */
    public interface OnLoadListener {
        void onLoad();
    }

    public OnLoadListener mOnLoadListener;


    public void setOnLoadListener(AdapterMemberCollectList.OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

}
