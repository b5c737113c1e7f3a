/*
 * Lists patients to add to a group, each with a letter header, avatar, name, sex, birthday, age,
 * group tags and a selection mark. addrest sets the rows and the target groupId. While a row's
 * patientId is null, getView sends a one-item MEMBER_DETAIL request, and the callback copies the
 * details into the row, caches the fetched item by position and redraws. If the response reports a
 * larger totalCount than the row holds, the callback calls OnLoadListener.onLoad and merges
 * nothing. Clicks toggle the mark between unselected and selected, and rows already in the group
 * stay locked.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.R;
import cn.elbefen.core.View.common.FlowLayout;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberEnum;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberFacory;
import cn.elbefen.core.netmodel.member.request.MemberDetailRequest;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.core.netmodel.member.result.groupItem;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.uikit.utils.LoadImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapteraddMemberList extends BaseAdapter {

    private Context context;

    /**
     * Rows in display order. Each item's isSelctModel holds its mark: 0 means unselected, 1
     * selected, and 2 already in groupId and locked.
     */
    private List<MemberPersionItem> mMemberPersionItemList = new ArrayList<>();

    /**
     * Fetched details, keyed by the row position that issued the request. getView uses an entry
     * only while its letterEvery matches the current row's, so an entry left from an earlier list
     * with a different letter at that position is ignored.
     */
    private Map<Integer, MemberPersionItem> mMemberPersionItemMap = new HashMap<>();

    /**
     * Group whose members get state 2. A null groupId locks no row.
     */
    public String groupId;

    public AdapteraddMemberList(Context context) {
        this.context = context;

    }

    /**
     * Replaces the rows and groupId together. mMemberPersionItemMap is not cleared here, so
     * getView relies on the letterEvery check before using a cached entry.
     */
    public void addrest(List<MemberPersionItem> mMemberPersionItemList, String groupId) {

        this.mMemberPersionItemList.clear();
        this.groupId = groupId;
        this.mMemberPersionItemList.addAll(mMemberPersionItemList);
        notifyDataSetChanged();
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

        MemberviewHolder mMemberviewHolder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.layout_add_member_mypatients, null);

            mMemberviewHolder = new MemberviewHolder();
            mMemberviewHolder.tv_member_list = (TextView) convertView.findViewById(R.id.tv_member_list);
            mMemberviewHolder.iv_patient_avatar = (ImageView) convertView.findViewById(R.id.iv_patient_avatar);
            mMemberviewHolder.card_txt_name = (TextView) convertView.findViewById(R.id.card_txt_name);
            mMemberviewHolder.card_txt_sex = (TextView) convertView.findViewById(R.id.card_txt_sex);
            mMemberviewHolder.card_txt_birthday = (TextView) convertView.findViewById(R.id.card_txt_birthday);
            mMemberviewHolder.card_txt_age = (TextView) convertView.findViewById(R.id.card_txt_age);
            mMemberviewHolder.ll_member_item = (RelativeLayout) convertView.findViewById(R.id.ll_member_item);
            mMemberviewHolder.fl_mine_title_tag = (FlowLayout) convertView.findViewById(R.id.fl_mine_title_tag);
            mMemberviewHolder.iv_patient_select = (ImageView) convertView.findViewById(R.id.iv_patient_select);
            convertView.setTag(mMemberviewHolder);

        } else {

            mMemberviewHolder = (MemberviewHolder) convertView.getTag();
        }

        MemberPersionItem mMemberPersionItem = mMemberPersionItemList.get(position);

        // The fetched detail for this position is bound only if it exists, its letterEvery is
        // non-null and it equals the row's letterEvery. Otherwise the list item itself is bound.
        if (mMemberPersionItemMap.get(position) != null && mMemberPersionItemMap.get(position).letterEvery != null && mMemberPersionItemMap.get(position).letterEvery.equals(mMemberPersionItem.letterEvery)) {

            mMemberPersionItem = mMemberPersionItemMap.get(position);
        }

        // An empty letter hides the section header. A null letter leaves the header visible with
        // no text.
        mMemberviewHolder.tv_member_list.setVisibility("".equals(mMemberPersionItem.letter) ? View.GONE : View.VISIBLE);
        mMemberviewHolder.tv_member_list.setText(mMemberPersionItem.letter);

        // A null or empty avatarPic falls back to the default head drawable, which also replaces
        // any image left on a recycled row.
        if (mMemberPersionItem.avatarPic != null && !mMemberPersionItem.avatarPic.equals("")) {

            LoadImageUtils.LoadImageRadius(context, mMemberviewHolder.iv_patient_avatar, mMemberPersionItem.avatarPic);

        } else {
            mMemberviewHolder.iv_patient_avatar.setImageResource(R.drawable.home_footer_patient_head);
        }

        mMemberviewHolder.card_txt_name.setText(mMemberPersionItem.patientName);

        // "1" shows 男 and any other non-null value shows 女. A null sex clears the text.
        if (mMemberPersionItem.sex != null) {

            mMemberviewHolder.card_txt_sex.setText(mMemberPersionItem.sex.equals("1") ? "男" : "女");
        } else {
            mMemberviewHolder.card_txt_sex.setText("");
        }

        mMemberviewHolder.card_txt_birthday.setText(mMemberPersionItem.birthday);

        // An age of 0 counts as unknown, and the text is cleared.
        if (mMemberPersionItem.age != 0) {
            mMemberviewHolder.card_txt_age.setText(mMemberPersionItem.age + "岁");
        } else {
            mMemberviewHolder.card_txt_age.setText("");
        }

        // groupList is handed to the FlowLayout as it is, even when null.
        mMemberviewHolder.fl_mine_title_tag.addMemberListView(mMemberPersionItem.groupList);

        // A row becomes locked (state 2) when any of its groups has an id equal to groupId. This
        // is checked on the list item, not the cached detail. Once set, no code in this adapter
        // moves the row back to 0 or 1.
        if (mMemberPersionItemList.get(position).groupList != null) {

            for (groupItem mgroupItem : mMemberPersionItemList.get(position).groupList) {

                if (mgroupItem.id != null && groupId != null && mgroupItem.id.equals(groupId)) {

                    mMemberPersionItemList.get(position).isSelctModel = 2;
                    break;
                }
            }
        }

        // Only the values 0, 1 and 2 set an image. Any other value leaves the recycled row's
        // previous mark in place.
        if (mMemberPersionItemList.get(position).isSelctModel == 0) {

            mMemberviewHolder.iv_patient_select.setImageResource(R.drawable.no_select);
        }

        if (mMemberPersionItemList.get(position).isSelctModel == 1) {

            mMemberviewHolder.iv_patient_select.setImageResource(R.drawable.select);
        }

        if (mMemberPersionItemList.get(position).isSelctModel == 2) {

            mMemberviewHolder.iv_patient_select.setImageResource(R.drawable.not_select);
        }

        // A row without a patientId requests its own details as one item (pageSize 1) at an offset
        // equal to its position. This runs on every bind while patientId is still null.
        if (mMemberPersionItemList.get(position).patientId == null) {

            MemberDetailRequest mMemberDetailRequest = new MemberDetailRequest();
            mMemberDetailRequest.pageSize = 1;
            mMemberDetailRequest.offset = position;

            OnPresentService mOnPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.MEMBER_DETAIL.getNameType());
            mOnPresentService.setOnPreCallback(new OnPreCallback() {

                @Override
                public void onSuccess(Object result) {

                    MemberPersionItem mMemberPersionItem = (MemberPersionItem) result;

                    if (mMemberPersionItem != null) {

                        // Example: if the row at the result's offset has totalCount 40 and the
                        // response says 41, onLoad is called and nothing is merged. Equal or
                        // smaller counts fall through to the merge.
                        if (mMemberPersionItem.offset < mMemberPersionItemList.size() && mMemberPersionItemList.get(mMemberPersionItem.offset).totalCount < mMemberPersionItem.totalCount) {

                            if (mOnLoadListener != null)
                                mOnLoadListener.onLoad();

                            return;
                        }

                        // A result whose offset is at or past the list size is dropped.
                        if (mMemberPersionItem.offset < mMemberPersionItemList.size()) {

                            // The fetched item takes the row's letters so that the letterEvery
                            // check in getView matches, and it is cached under the requesting
                            // position. Its detail fields are also copied into the list row, which
                            // makes patientId non-null and stops further requests for that row.
                            mMemberPersionItem.letter = mMemberPersionItemList.get(mMemberPersionItem.offset).letter;
                            mMemberPersionItem.letterEvery = mMemberPersionItemList.get(mMemberPersionItem.offset).letterEvery;
                            mMemberPersionItemMap.put(position, mMemberPersionItem);

                            mMemberPersionItemList.get(mMemberPersionItem.offset).age = mMemberPersionItem.age;
                            mMemberPersionItemList.get(mMemberPersionItem.offset).birthday = mMemberPersionItem.birthday;
                            mMemberPersionItemList.get(mMemberPersionItem.offset).sex = mMemberPersionItem.sex;
                            mMemberPersionItemList.get(mMemberPersionItem.offset).patientRemark = mMemberPersionItem.patientRemark;
                            mMemberPersionItemList.get(mMemberPersionItem.offset).avatarPic = mMemberPersionItem.avatarPic;
                            mMemberPersionItemList.get(mMemberPersionItem.offset).patientId = mMemberPersionItem.patientId;
                            mMemberPersionItemList.get(mMemberPersionItem.offset).groupList = mMemberPersionItem.groupList;

                            // The redraw makes getView pick up the merged row and the cached
                            // detail.
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onToastMessage(String msg) {

                }
            });
            mOnPresentService.onApply(mMemberDetailRequest);
        }


        // Final copy of the holder for the click listener, which changes the mark image directly
        // without calling notifyDataSetChanged.
        final MemberviewHolder holder = mMemberviewHolder;

        mMemberviewHolder.ll_member_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Until the detail fetch fills patientId, a click only shows a loading toast.
                if (mMemberPersionItemList.get(position).patientId == null) {

                    Toast.makeText(context, "数据加载中，稍等", Toast.LENGTH_LONG).show();

                } else {

                    // Locked rows ignore clicks. States 0 and 1 swap, and both the item's state
                    // and the mark image are updated.
                    if (mMemberPersionItemList.get(position).isSelctModel == 2) {

                        return;
                    }

                    if (mMemberPersionItemList.get(position).isSelctModel == 0) {

                        mMemberPersionItemList.get(position).isSelctModel = 1;
                        holder.iv_patient_select.setImageResource(R.drawable.select);

                    } else if (mMemberPersionItemList.get(position).isSelctModel == 1) {

                        mMemberPersionItemList.get(position).isSelctModel = 0;
                        holder.iv_patient_select.setImageResource(R.drawable.no_select);
                    }
                }
            }
        });

        return convertView;
    }

    class MemberviewHolder {

        TextView tv_member_list;

        ImageView iv_patient_avatar;
        TextView card_txt_name;
        TextView card_txt_sex;
        TextView card_txt_birthday;
        TextView card_txt_age;
        FlowLayout fl_mine_title_tag;
        ImageView iv_patient_select;
        RelativeLayout ll_member_item;

    }
    /**
     * Called when a detail response reports a larger totalCount than the row at its offset holds.
     */
    public interface OnLoadListener {

        public void onLoad();
    }

    public OnLoadListener mOnLoadListener;

    public void setOnLoadListener(OnLoadListener mOnLoadListener) {

        this.mOnLoadListener = mOnLoadListener;
    }

}
