/*
 * Maps a type string to a new OnNetWorkService implementation for the account bind, account
 * unbind, search, setting, telephone show and telephone list entries of OnMineEnum. getChatService
 * tests the string against each enum name and builds the matching class through createIRequest,
 * which uses reflection and turns its failures into null. Each call returns a fresh instance;
 * nothing is cached or shared between calls.
 */
package cn.elbefen.core.netmodel.my.factory;

import cn.elbefen.core.netmodel.my.impl.OnNetWorkServiceAccountBindImpl;
import cn.elbefen.core.netmodel.my.impl.OnNetWorkServiceAccountUnbindImpl;
import cn.elbefen.core.netmodel.my.impl.OnNetWorkServiceSearchWrokImpl;
import cn.elbefen.core.netmodel.my.impl.OnNetWorkServiceTelephoneListImpl;
import cn.elbefen.core.netmodel.my.impl.OnNetWorkServiceTelephoneShowImpl;
import cn.elbefen.core.netmodel.my.impl.OnNetWorkServiceWorkSettingImpl;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnMineFacory {

    /**
     * Creates an instance of c through its no-argument constructor; the three caught reflection
     * failures are printed and swallowed, so the caller only sees null. A runtime exception from
     * the constructor, or a ClassCastException when c is not an OnNetWorkService, still
     * propagates.
     */
    private static OnNetWorkService createIRequest(Class c) {

        OnNetWorkService mOnNetWorkService = null;

        try {
            // Class.newInstance needs an accessible no-argument constructor, which each impl class
            // here has implicitly because none declares a constructor.
            mOnNetWorkService = (OnNetWorkService) Class.forName(c.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return mOnNetWorkService;
    }

    /**
     * Returns null when type is null, when it contains no known type name, or when creation
     * fails.
     */
    public static OnNetWorkService getChatService(String type) {

        if (type == null) return null;

        // Stays null when no enum name occurs in type, which is how an unknown type is reported.
        OnNetWorkService mRequest = null;


        // These are separate ifs, not else-if. If type contains several type names, the last
        // match wins and the earlier instances are thrown away.
        if (type.contains(OnMineEnum.MINE_MEET_ACCOUNT_BIND.getNameType())) {
            // contains matches by substring, so type need not equal the enum name; any longer
            // string that embeds it also selects this class.
            mRequest = createIRequest(OnNetWorkServiceAccountBindImpl.class);
        }
        if (type.contains(OnMineEnum.MINE_MEET_ACCOUNT_UBBIND.getNameType())) {
            mRequest = createIRequest(OnNetWorkServiceAccountUnbindImpl.class);
        }

        if(type.contains(OnMineEnum.MINE_SEARCH_INQUITY.getNameType())){
            mRequest = createIRequest(OnNetWorkServiceSearchWrokImpl.class);
        }
        if(type.contains(OnMineEnum.MINE_SETTING_INQUITY.getNameType())){
            mRequest = createIRequest(OnNetWorkServiceWorkSettingImpl.class);
        }

        if(type.contains(OnMineEnum.MINE_TELEPHONE_SHOW.getNameType())){
            mRequest = createIRequest(OnNetWorkServiceTelephoneShowImpl.class);
        }

        // Checked last, so a type embedding both the telephone-show and telephone-list names
        // yields the list service.
        if(type.contains(OnMineEnum.MINE_TELEPHONE_LIST.getNameType())){
            mRequest = createIRequest(OnNetWorkServiceTelephoneListImpl.class);
        }



        return mRequest;
    }

}
