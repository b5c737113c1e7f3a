/*
 * Loads one member's details. onApply passes its argument to the member-detail network service
 * unchanged. On success it forwards the single returned item, with the response's totalCount
 * copied onto it. On failure it sends a toast and then onFail.
 */
package cn.elbefen.core.mvp.message.impl;

import cn.elbefen.core.netmodel.member.factory.OnMemberEnum;
import cn.elbefen.core.netmodel.member.factory.OnMemberFacory;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.core.netmodel.member.result.Memberdetail;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

/**
 * 获取会员详情
 */
public class OnPresentServiceMemberdetailImpl  extends OnPresentService {
    @Override
    public void onApply(Object mObject) {

        // No null check here, so whatever the caller passes becomes the request payload.
        OnNetWorkService mOnNetWorkService = OnMemberFacory.getChatService(OnMemberEnum.MEMBER_DETAIL.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    Memberdetail mMemberdetail = (Memberdetail) data;
                    List<MemberPersionItem> resultList = mMemberdetail.resultList;

                    // Only a result of exactly one item is reported. Zero or several items end
                    // without any callback.
                    if (resultList != null && resultList.size() == 1) {
                        MemberPersionItem mMemberPersionItem = resultList.get(0);
                        // This sets totalCount on the item object itself, so the response's item
                        // is changed rather than copied.
                        mMemberPersionItem.totalCount = mMemberdetail.totalCount;
                        if (mOnPreCallback != null) {
                            mOnPreCallback.onSuccess(mMemberPersionItem);
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    if (mOnPreCallback != null) {
                        mOnPreCallback.onToastMessage(message);
                        mOnPreCallback.onFail();
                    }
                }
            });
            mOnNetWorkService.onRequest(mObject);
        }

    }
}
