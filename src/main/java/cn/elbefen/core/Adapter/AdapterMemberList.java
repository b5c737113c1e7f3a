/*
 * Binds patients into a list view from a list of MemberPersionItem that addrest replaces, with an
 * extra header view shown on the first row only. A row lacking a patientId requests its own
 * detail, one item at its position. The reply is merged into the list item and cached by position,
 * then applied through notifyDataSetChanged, which re-binds the rows. Tapping a row with a known
 * patientId opens the patient page in a web view. The detail request carries no group id, and rows
 * here have no delete action.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.core.View.common.FlowLayout;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberEnum;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberFacory;
import cn.elbefen.core.netmodel.member.request.MemberDetailRequest;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.utils.LoadImageUtils;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterMemberList extends BaseAdapter {
	/**
	 * Row data in display order; detail replies fill the missing fields of these items in place.
	 */
	private List<MemberPersionItem> mMemberPersionItemList = new ArrayList<>();
	/**
	 * Detail replies keyed by row position. An entry is used only while its letterEvery matches
	 * the list item at that position; addrest clears the map.
	 */
	private Map<Integer,MemberPersionItem> mMemberPersionItemMap = new HashMap<>();
	public OnLoadListener mOnLoadListener;
	private String groupId;
	private Context context;

	public AdapterMemberList(Context context) {
		this.context = context;
	}
	/**
	 * View references for one inflated row, kept as the row view's tag so recycled views skip
	 * findViewById.
	 */
	class MemberviewHolder {
		RelativeLayout ll_member_item;
		LinearLayout ll_all_member;
		TextView tv_member_list;
		ImageView iv_patient_avatar;
		TextView card_txt_name;
		TextView card_txt_sex;
		TextView card_txt_birthday;
		TextView card_txt_age;
		FlowLayout fl_mine_title_tag;
	}

	/**
	 * Replaces the rows with a copy of the given list. Cached detail entries are cleared, since
	 * positions may now hold different patients.
	 */
	public void addrest(List<MemberPersionItem> mMemberPersionItemList) {
		this.mMemberPersionItemList.clear();
		this.mMemberPersionItemMap.clear();
		this.mMemberPersionItemList.addAll(mMemberPersionItemList);
		notifyDataSetChanged();
	}

	public void setGroupId(String groupId){
		this.groupId = groupId;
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

	/**
	 * Binds one row from the list item or its matching cached reply, and starts a detail fetch
	 * when patientId is missing; the fetch ends in notifyDataSetChanged, which calls this method
	 * again.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MemberviewHolder mMemberviewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_member_mypatients, null);
			mMemberviewHolder = new MemberviewHolder();
			mMemberviewHolder.tv_member_list = (TextView) convertView.findViewById(R.id.tv_member_list);
			mMemberviewHolder.iv_patient_avatar = (ImageView) convertView.findViewById(R.id.iv_patient_avatar);
			mMemberviewHolder.card_txt_name = (TextView) convertView.findViewById(R.id.card_txt_name);
			mMemberviewHolder.card_txt_sex = (TextView) convertView.findViewById(R.id.card_txt_sex);
			mMemberviewHolder.card_txt_birthday = (TextView) convertView.findViewById(R.id.card_txt_birthday);
			mMemberviewHolder.card_txt_age = (TextView) convertView.findViewById(R.id.card_txt_age);
			mMemberviewHolder.ll_member_item = (RelativeLayout) convertView.findViewById(R.id.ll_member_item);
			mMemberviewHolder.fl_mine_title_tag = (FlowLayout) convertView.findViewById(R.id.fl_mine_title_tag);
			mMemberviewHolder.ll_all_member = (LinearLayout)convertView.findViewById(R.id.ll_all_member);
			convertView.setTag(mMemberviewHolder);
		} else {
			mMemberviewHolder = (MemberviewHolder) convertView.getTag();
		}

		// The header appears only above position 0; other positions set it to GONE so a recycled
		// first-row view does not repeat it.
		if(position==0){
			mMemberviewHolder.ll_all_member.setVisibility(View.VISIBLE);
		}else{
			mMemberviewHolder.ll_all_member.setVisibility(View.GONE);
		}

		MemberPersionItem mMemberPersionItem = mMemberPersionItemList.get(position);

		// Example: a cache entry at position 2 with letterEvery "A" is ignored once the list item
		// at position 2 has letterEvery "B".
		if(mMemberPersionItemMap.get(position)!=null && mMemberPersionItemMap.get(position).letterEvery!=null && mMemberPersionItemMap.get(position).letterEvery.equals(mMemberPersionItem.letterEvery)){
			mMemberPersionItem = mMemberPersionItemMap.get(position);
		}
		// Only an empty letter hides the section header; null leaves it visible.
		mMemberviewHolder.tv_member_list.setVisibility("".equals(mMemberPersionItem.letter)?View.GONE:View.VISIBLE);
		mMemberviewHolder.tv_member_list.setText(mMemberPersionItem.letter);
		if(mMemberPersionItem.avatarPic!=null && !mMemberPersionItem.avatarPic.equals("")){
			LoadImageUtils.LoadImageRadius(context,mMemberviewHolder.iv_patient_avatar ,mMemberPersionItem.avatarPic);
		}else{
			mMemberviewHolder.iv_patient_avatar.setImageResource(R.drawable.home_footer_patient_head);
		}
		mMemberviewHolder.card_txt_name.setText(mMemberPersionItem.patientName);
		// Sex "1" shows 男, any other non-null value shows 女, and null clears the text left by a
		// recycled row.
		if(mMemberPersionItemList.get(position).sex!=null){
			mMemberviewHolder.card_txt_sex.setText(mMemberPersionItem.sex.equals("1")?"男":"女");
		}else{
			mMemberviewHolder.card_txt_sex.setText("");
		}

		mMemberviewHolder.card_txt_birthday.setText(mMemberPersionItem.birthday);
		// An age of 0 shows no age text.
		if(mMemberPersionItem.age!=0){
			mMemberviewHolder.card_txt_age.setText(mMemberPersionItem.age+"岁");
		}else{
			mMemberviewHolder.card_txt_age.setText("");
		}
		mMemberviewHolder.fl_mine_title_tag.addMemberListView(mMemberPersionItem.groupList);
		// Sent on every bind while patientId is null; a reply that fills patientId ends the
		// requests for that row.
		if(mMemberPersionItemList.get(position).patientId==null){
			MemberDetailRequest mMemberDetailRequest = new MemberDetailRequest();
			mMemberDetailRequest.pageSize = 1;
			// Only pageSize and offset are set; groupId is left unset on this request.
			mMemberDetailRequest.offset = position;
			OnPresentService mOnPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.MEMBER_DETAIL.getNameType());
			mOnPresentService.setOnPreCallback(new OnPreCallback() {
				@Override
				public void onSuccess(Object mObject) {
					MemberPersionItem mMemberPersionItem = (MemberPersionItem) mObject;
					// The reply's offset picks the item to update and must be below the current
					// list size, which covers a list shortened by addrest in the meantime.
					if(mMemberPersionItem!=null && mMemberPersionItem.offset<mMemberPersionItemList.size()){
						mMemberPersionItem.letter = mMemberPersionItemList.get(mMemberPersionItem.offset).letter;
						mMemberPersionItem.letterEvery = mMemberPersionItemList.get(mMemberPersionItem.offset).letterEvery;
						// Cached under the bind-time position after the letters are copied, so the
						// letterEvery check in getView accepts it.
						mMemberPersionItemMap.put(position,mMemberPersionItem);
						mMemberPersionItemList.get(mMemberPersionItem.offset).age = mMemberPersionItem.age;
						mMemberPersionItemList.get(mMemberPersionItem.offset).birthday = mMemberPersionItem.birthday;
						mMemberPersionItemList.get(mMemberPersionItem.offset).sex = mMemberPersionItem.sex;
						mMemberPersionItemList.get(mMemberPersionItem.offset).patientRemark = mMemberPersionItem.patientRemark;
						mMemberPersionItemList.get(mMemberPersionItem.offset).avatarPic = mMemberPersionItem.avatarPic;
						// With patientId filled, the row becomes clickable and stops requesting
						// details.
						mMemberPersionItemList.get(mMemberPersionItem.offset).patientId = mMemberPersionItem.patientId;
						mMemberPersionItemList.get(mMemberPersionItem.offset).groupList = mMemberPersionItem.groupList;
						notifyDataSetChanged();
					}
				}

				// Messages and failures are ignored; a later bind retries while patientId stays
				// null.
				@Override
				public void onToastMessage(String mMessage) {}

				@Override
				public void onFail() {}
			});
			mOnPresentService.onApply(mMemberDetailRequest);
		}
		// The handler looks up the item by position when tapped, not the item seen at bind time.
		mMemberviewHolder.ll_member_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
				// Navigation needs a logged-in user, a known patientId, and
				// NewIntentUtils.canNewIntent() returning true.
				if(userInfo!=null && mMemberPersionItemList.get(position).patientId!=null && NewIntentUtils.canNewIntent()){
					String orderId = "";
					String mFrom = "1";
					// doctorIdList goes in as URL-encoded JSON; orderId is empty and mFrom is "1".
					String extendUrl = String.format("/ihc/patientdetail" + "?patientId=%s&executorIds=%s&tenantId=%s&doctorId" +
									"=%s&orderId=%s&mFrom=%s", mMemberPersionItemList.get(position).patientId,
							URLEncoder.encode(new Gson().toJson(userInfo.doctorIdList))
							, userInfo.tenantId, userInfo.doctorId, orderId, mFrom);
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("router", extendUrl);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Callback interface the owner may register through setOnLoadListener.
	 */
	public interface OnLoadListener {
		public void onLoad();
	}
	public void setOnLoadListener(OnLoadListener mOnLoadListener) {
		this.mOnLoadListener = mOnLoadListener;
	}

}
