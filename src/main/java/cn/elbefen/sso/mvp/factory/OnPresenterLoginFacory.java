/*
 * Chooses and creates an OnPresentService implementation for a type string. getChatService checks
 * the string for the name types of four OnPresenterLoginEnum entries by substring match and hands
 * the chosen implementation class to createIRequest, which creates it through reflection. Each
 * call makes a new instance, so nothing is cached or shared between callers.
 */
package cn.elbefen.sso.mvp.factory;

import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.sso.mvp.impl.OnPresentCancelAccountImpl;
import cn.elbefen.sso.mvp.impl.OnPresentServiceLoginPhoneCodeImpl;
import cn.elbefen.sso.mvp.impl.OnPresentServiceLoginUserPwdImpl;
import cn.elbefen.sso.mvp.impl.OnPresentServiceNewUserRegisterImpl;

public class OnPresenterLoginFacory {
    /**
     * The class needs a public no-argument constructor. Instantiation, access and class-loading
     * failures are printed and produce null, so callers must handle a null service. A class that
     * does not implement OnPresentService would throw a ClassCastException here, and that is not
     * caught.
     */
    private static OnPresentService createIRequest(Class clazz) {
        OnPresentService mOnPresenterCallback = null;
        try {
            mOnPresenterCallback = (OnPresentService) Class.forName(clazz.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return mOnPresenterCallback;
    }

    public static OnPresentService getChatService(String type) {
        OnPresentService service = null;

        // The checks are not exclusive. If type contains several type names, the last match
        // wins, with CANCEL_ACCOUNT_P highest. A null type or no match returns null.
        if (type != null) {
            // Substring matching means a longer type text that merely contains a name type also
            // selects that implementation.
            if (type.contains(OnPresenterLoginEnum.LOGIN_USER_PWD.getNameType())) {
                service = createIRequest(OnPresentServiceLoginUserPwdImpl.class);
            }
            if (type.contains(OnPresenterLoginEnum.LOGIN_PHONE_CODE.getNameType())) {
                service = createIRequest(OnPresentServiceLoginPhoneCodeImpl.class);
            }
            if (type.contains(OnPresenterLoginEnum.NEW_USER_REGISTER.getNameType())) {
                service = createIRequest(OnPresentServiceNewUserRegisterImpl.class);
            }
            if (type.contains(OnPresenterLoginEnum.CANCEL_ACCOUNT_P.getNameType())) {
                service = createIRequest(OnPresentCancelAccountImpl.class);
            }


        }
        return service;
    }
}
