/*
 * Loads the current plan's IHC and SP items as one combined list. onApply works only when the
 * inherited callback also implements OnPresentMemberIhcService. It sends a parameterless GET,
 * merges the two lists from the response, and reports the result in three steps: the list through
 * onSuccess, then onNoList or onList depending on whether the list is empty.
 */
package cn.elbefen.core.mvp.message.impl;

import cn.elbefen.core.Module.mine.IhcItem;
import cn.elbefen.core.Module.mine.IhcList;
import cn.elbefen.core.mvp.message.service.OnPresentMemberIhcService;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前会员列表
 */
public class OnPresentServiceIhcSPImpl extends OnPresentService {
    private OnPresentMemberIhcService mOnPresentMemberIhcService;
    /**
     * This list is reused across responses and cleared on each one. The same instance goes to
     * onSuccess, so a holder of it sees later refreshes.
     */
    private List<IhcItem> mIhcItemList = new ArrayList<>();

    @Override
    public void onApply(Object mObject) {
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_IHC_SP_LIST.getNameType());
        // If the callback does not implement OnPresentMemberIhcService, no request is sent and
        // nothing is reported.
        if (mOnNetWorkService != null && mOnPreCallback != null && mOnPreCallback instanceof OnPresentMemberIhcService) {
            this.mOnPresentMemberIhcService = (OnPresentMemberIhcService) mOnPreCallback;
            if (this.mOnPresentMemberIhcService != null) {
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        IhcList mIhcList = (IhcList) data;
                        // A null response triggers none of the callbacks.
                        if (mIhcList != null) {
                            mIhcItemList.clear();
                            List<IhcItem> planIHCList = mIhcList.planIHCList;
                            List<IhcItem> planSPLIst = mIhcList.planSPLIst;
                            if (planIHCList != null) {
                                // IHC items come first, then SP items. For example, 2 IHC and 3 SP
                                // items give a 5-item list with the IHC items at indexes 0 and 1.
                                mIhcItemList.addAll(planIHCList);
                            }
                            if (planSPLIst != null) {
                                mIhcItemList.addAll(planSPLIst);
                            }
                            if (mOnPreCallback != null) {
                                // onSuccess runs before onList or onNoList, so the list is
                                // delivered before the empty or non-empty signal.
                                mOnPreCallback.onSuccess(mIhcItemList);
                            }
                            if (mOnPresentMemberIhcService != null) {
                                  // A size can't be both 0 and greater than 0, so exactly one of
                                  // onNoList and onList fires.
                                  if(mIhcItemList.size()==0) {
                                      mOnPresentMemberIhcService.onNoList();
                                  }
                                if(mIhcItemList.size()>0) {
                                    mOnPresentMemberIhcService.onList();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (mOnPreCallback != null) {
                            // Here onFail runs before the toast, the reverse of the sibling
                            // presenters.
                            mOnPreCallback.onFail();
                            mOnPreCallback.onToastMessage(message);
                        }
                    }
                });
                // The request takes no fields, so a bare Object is sent as the GET parameter.
                Object mObjectParam = new Object();
                mOnNetWorkService.onRequestGet(mObjectParam);
            }
        }
    }
}
