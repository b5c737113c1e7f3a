/*
 * Loads a team by ID and fills in each member's role name from a server-side code list before
 * handing the team to mOnNetCallback. onRequestGet first fetches the TeamName via
 * SearchDoctorFetcher.getById. Only inside that success path does it build a JSON body from a
 * default TeamListRequest and call ChangeLiveStateFetcher.getValueListBySetCode. The items in the
 * second reply are matched against each member's teamFunction and the team object is updated in
 * place; a failure in either request is forwarded as its message.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.IM.TeamName;
import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.module.TeamItemName;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.framework.entity.RefuseItem;
import cn.elbefen.framework.entity.RefuseList;
import cn.elbefen.framework.entity.TeamListRequest;
import cn.elbefen.framework.trtc.net.ChangeLiveStateFetcher;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OnNetWorkServiceTTeamNameImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        SearchDoctorFetcher fetcher = new SearchDoctorFetcher();
        // A null argument makes toString throw NullPointerException before any request is sent.
        fetcher.getById(mObject.toString())
                .subscribe(new BaseObserver<TeamName>() {
                    @Override
                    protected void onSuccess(final Object data) {
                        // Declared final so the nested observer below can capture it, mutate this
                        // same object and later return it.
                        final TeamName mTeamName = (TeamName) data;
                        TeamListRequest request = new TeamListRequest();
                        Gson gson = new Gson();
                        String strrequest = gson.toJson(request);// 转换成字符串
                        // This local body shadows the inherited body field. The code list request
                        // always sends the default TeamListRequest serialized by Gson, not the
                        // caller's data.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);// 将字符串设置为body


                        // This also shadows the outer fetcher. The second request starts only
                        // after the team arrives, so a failed team lookup never requests the code
                        // list.
                        ChangeLiveStateFetcher fetcher = new ChangeLiveStateFetcher();
                        fetcher.getValueListBySetCode(body).subscribe(new BaseObserver<RefuseList>() {
                            @Override
                            protected void onSuccess(Object data) {
                                RefuseList mRefuseList = (RefuseList) data;
                                // Each member is compared with every list item and there is no
                                // break, so if two items share a code the later one's name wins.
                                // For example, a member with teamFunction "A" and an item {code
                                // "A", name "X"} ends with teamName "X". Members whose
                                // teamFunction is null or matches no code keep their existing
                                // teamName.
                                for (TeamItemName mTeamItemName : mTeamName.members) {
                                    for (RefuseItem mRefuseItem : mRefuseList.resultList) {
                                        if (mTeamItemName.teamFunction != null && mTeamItemName.teamFunction.equals(mRefuseItem.code)) {
                                            mTeamItemName.teamName = mRefuseItem.name;
                                        }
                                    }
                                }
                                // The callback receives the updated TeamName, not the RefuseList
                                // returned by this request.
                                if (mOnNetCallback != null) {
                                    mOnNetCallback.onSuccess(mTeamName);
                                }
                            }

                            @Override
                            protected void onFail(String message) {
                                if (mOnNetCallback != null) {
                                    mOnNetCallback.onFail(message);
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFail(String message) {
                        if (null != mOnNetCallback) {
                            mOnNetCallback.onFail(message);
                        }
                    }
                });

    }

}
