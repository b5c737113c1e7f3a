/*
 * Maps a request type string to a new OnNetWorkService for member operations. getChatService tests
 * the string against each OnMemberEnum key in turn. For a match it builds the corresponding
 * implementation through createIRequest, which creates the class by reflection. Every call returns
 * fresh instances, and no state is kept between calls.
 */
package cn.elbefen.core.netmodel.member.factory;

import cn.elbefen.core.netmodel.member.impl.OnNetWorkServiceDeleteGroupMemberImpl;
import cn.elbefen.core.netmodel.member.impl.OnNetWorkServiceMemberAddGroupImpl;
import cn.elbefen.core.netmodel.member.impl.OnNetWorkServiceMemberCollectImpl;
import cn.elbefen.core.netmodel.member.impl.OnNetWorkServiceMemberLIstIMpl;
import cn.elbefen.core.netmodel.member.impl.OnNetWorkServiceMemberdetailImpl;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnMemberFacory {

    private static OnNetWorkService createIRequest(Class c) {
        OnNetWorkService mOnNetWorkService = null;
        try {
            // Reflection needs a public no-argument constructor; Class.forName on c's own name
            // resolves the same class that was passed in.
            mOnNetWorkService = (OnNetWorkService) Class.forName(c.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // On any of the three caught exceptions the stack trace is printed and null is returned,
        // so callers must handle null.
        return mOnNetWorkService;
    }

    // Every matching type is checked in turn; the last match wins
    public static OnNetWorkService getChatService(String type){
        // Stays null when type is null or matches no key.
        OnNetWorkService mOnNetWorkService = null;
        if(type != null){
            // Matching is a case-sensitive substring test, so "MEMBER_LIST" does not match the key
            // "MEMBER_list".
            if (type.contains(OnMemberEnum.MEMBER_list.getNameType())) {
                mOnNetWorkService = OnMemberFacory.createIRequest(OnNetWorkServiceMemberLIstIMpl.class);
            }

            if (type.contains(OnMemberEnum.MEMBER_DETAIL.getNameType())) {
                mOnNetWorkService = OnMemberFacory.createIRequest(OnNetWorkServiceMemberdetailImpl.class);
            }

            if (type.contains(OnMemberEnum.MEMBER_COLLECT.getNameType())) {
                mOnNetWorkService = OnMemberFacory.createIRequest(OnNetWorkServiceMemberCollectImpl.class);
            }


            if (type.contains(OnMemberEnum.MEMBER_ADD_GROUP.getNameType())) {
                mOnNetWorkService = OnMemberFacory.createIRequest(OnNetWorkServiceMemberAddGroupImpl.class);
            }


            // Each match builds a fresh instance and drops earlier ones; for example,
            // "MEMBER_COLLECT,MEMBER_ADD_GROUP" passes two checks and returns the add-group
            // service.
            if (type.contains(OnMemberEnum.MEMBER_DELETE_GROUP_MEMBER.getNameType())) {
                mOnNetWorkService = OnMemberFacory.createIRequest(OnNetWorkServiceDeleteGroupMemberImpl.class);
            }
        }

        // The result can be null, both for unmatched types and for failed reflection.
        return mOnNetWorkService;

    }


}
