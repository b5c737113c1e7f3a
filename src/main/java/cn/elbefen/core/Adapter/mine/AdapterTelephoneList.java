/*
 * Lists phone-book entries, each row showing a letter header, an avatar, a name, two text fields
 * and a formatted mobile number, and opens the phone dialer for that number when the row is
 * tapped. addrest replaces the whole list and redraws. getView reuses recycled rows through a
 * MemberviewHolder stored as the view's tag, so child views are looked up once per inflated row.
 */
package cn.elbefen.core.Adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.core.netmodel.my.result.TelephoneItem;
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterTelephoneList extends BaseAdapter {
	private Context context;//上下文
	private List<TelephoneItem> mTelephoneItemList =new ArrayList<>();
	public AdapterTelephoneList(Context context){
		this.context=context;
	}

	/**
	 * Clears before adding, so each call replaces the list; the items are copied into the
	 * adapter's own list.
	 */
	public void addrest( List<TelephoneItem> mTelephoneItemList) {
		this.mTelephoneItemList.clear();
		this.mTelephoneItemList.addAll(mTelephoneItemList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTelephoneItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTelephoneItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item once addrest changes the
		// list.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberviewHolder mMemberviewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_telephone_item,null);
			mMemberviewHolder = new MemberviewHolder();
			mMemberviewHolder.tv_member_list= (TextView) convertView.findViewById(R.id.tv_member_list);
			mMemberviewHolder.iv_patient_avatar = (ImageView) convertView.findViewById(R.id.iv_patient_avatar);
			mMemberviewHolder.card_txt_name = (TextView) convertView.findViewById(R.id.card_txt_name);// 姓名
			mMemberviewHolder.card_txt_sex = (TextView) convertView.findViewById(R.id.card_txt_sex);
			mMemberviewHolder.card_txt_birthday = (TextView) convertView.findViewById(R.id.card_txt_birthday);
			mMemberviewHolder.card_txt_age = (TextView) convertView.findViewById(R.id.card_txt_age);
			mMemberviewHolder.ll_member_item=(RelativeLayout)convertView.findViewById(R.id.ll_member_item);
			mMemberviewHolder.iv_call_phone=(ImageView)convertView.findViewById(R.id.iv_call_phone);
			convertView.setTag(mMemberviewHolder);
		} else {
			mMemberviewHolder = (MemberviewHolder) convertView.getTag();
		}
		// Declared final so the click listener below captures this row's item. The listener is set
		// anew on every bind, so a recycled row dials its current entry.
		final TelephoneItem mTelephoneItem=mTelephoneItemList.get(position);
		// Only an exactly empty letter hides the header; a null letter leaves it visible with no
		// text.
		mMemberviewHolder.tv_member_list.setVisibility("".equals(mTelephoneItem.getLetter()) ?View.GONE:View.VISIBLE);
		mMemberviewHolder.tv_member_list.setText(mTelephoneItem.getLetter());
		if(mTelephoneItem.getFaceUrl()!=null&&!mTelephoneItem.getFaceUrl().equals("")){
			LoadImageUtils.LoadImageRadius(context,mMemberviewHolder.iv_patient_avatar,mTelephoneItem.getFaceUrl());
		}else{
			// Setting the default image here also clears any avatar left from the row this
			// recycled view showed before.
			mMemberviewHolder.iv_patient_avatar.setImageResource(R.drawable.home_footer_patient_head);
		}
		mMemberviewHolder.card_txt_name.setText(mTelephoneItem.getName());
		mMemberviewHolder.card_txt_sex.setText(mTelephoneItem.getIhStaffSubjectName());
		mMemberviewHolder.card_txt_birthday.setText(mTelephoneItem.getSkillsTitle2Name());
		mMemberviewHolder.card_txt_age.setText(CommonUtil.getPhone(mTelephoneItem.getMobileIh()));
		//点击条目打开拨号界面
		mMemberviewHolder.ll_member_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in from the tel: URI;
				// the user still places the call.
				Intent intent=new Intent(Intent.ACTION_DIAL);
				String mMobile="tel:"+mTelephoneItem.getMobileIh();
				Uri data=Uri.parse(mMobile);
				intent.setData(data);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class MemberviewHolder {
		RelativeLayout ll_member_item;
		TextView tv_member_list;
		ImageView iv_patient_avatar;// 头像
		TextView card_txt_name;// 姓名
		TextView card_txt_sex;
		TextView card_txt_birthday;
		TextView card_txt_age;
		ImageView iv_call_phone;//拨打电话
	}

}
