/*
 * Fetches how many patients fall under each letter and expands those counts into one placeholder
 * row per patient, which suits an index list that is filled in later. onApply uses an optional
 * group id, sends the member-list request, and returns the expanded rows through onSuccess. On
 * failure it calls onFail and then sends a toast.
 */
package cn.elbefen.core.mvp.message.impl;

import cn.elbefen.core.netmodel.member.factory.OnMemberEnum;
import cn.elbefen.core.netmodel.member.factory.OnMemberFacory;
import cn.elbefen.core.netmodel.member.request.MemberListRequest;
import cn.elbefen.core.netmodel.member.result.MemberItemLetter;
import cn.elbefen.core.netmodel.member.result.MemberLIstLetter;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取当前所有字母患者的个数
 */
public class OnPresentServiceMemberLIstImpl extends OnPresentService {


    @Override
    public void onApply(Object mObject) {
        MemberListRequest mMemberListRequest = new MemberListRequest();
        // The argument must be a String group id, or the cast throws. With null, groupId keeps its
        // default value.
        if (mObject != null) {
            mMemberListRequest.groupId = (String) mObject;
        }
        OnNetWorkService mOnNetWorkService = OnMemberFacory.getChatService(OnMemberEnum.MEMBER_list.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    MemberLIstLetter mMemberLIstLetter = (MemberLIstLetter) data;
                    if (mMemberLIstLetter != null) {
                        List<MemberItemLetter> lettersDto = mMemberLIstLetter.resultList;
                        // The overall total is copied into every generated row.
                        int totalCount = mMemberLIstLetter.totalCount;
                        List<MemberPersionItem> mMemberPersionItemList = new ArrayList<>();
                        if (lettersDto != null) {
                            //获取每个数组点数集合
                            for (int i = 0; i < lettersDto.size(); i++) {
                                MemberItemLetter mMemberItemLetter = lettersDto.get(i);
                                if (mMemberItemLetter != null) {
                                    // Each letter bucket becomes as many rows as its count. Only
                                    // the first row of a bucket carries the letter, as the header
                                    // label. For example, A=2 and B=1 give letters [A, "", B] and
                                    // letterEvery [A, A, B]. A count of 0 or less adds no rows.
                                    for (int j = 0; j < mMemberItemLetter.number; j++) {
                                        MemberPersionItem mMemberPersionItem = new MemberPersionItem();
                                        if (j == 0) {
                                            mMemberPersionItem.letter = mMemberItemLetter.orderNum;
                                        } else {
                                            mMemberPersionItem.letter = "";
                                        }
                                        mMemberPersionItem.letterEvery = mMemberItemLetter.orderNum;
                                        // Each row keeps its bucket's offset, which ties it back
                                        // to that bucket's position on the server.
                                        mMemberPersionItem.offset = mMemberItemLetter.offset;
                                        mMemberPersionItem.totalCount = totalCount;
                                        mMemberPersionItemList.add(mMemberPersionItem);
                                    }
                                }
                            }
                            // onSuccess fires only when both the response and its resultList are
                            // non-null. An empty resultList still delivers an empty row list.
                            if (mOnPreCallback != null) {
                                mOnPreCallback.onSuccess(mMemberPersionItemList);
                            }
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    if (mOnPreCallback != null) {
                        mOnPreCallback.onFail();
                        mOnPreCallback.onToastMessage(message);
                    }
                }
            });
            // The request object is built above even when no group id was given.
            mOnNetWorkService.onRequest(mMemberListRequest);
        }
    }

}
