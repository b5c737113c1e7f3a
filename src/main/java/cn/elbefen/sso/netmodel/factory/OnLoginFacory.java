package cn.elbefen.sso.netmodel.factory;

import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.netmodel.impl.OnNetCancelAccountImpl;
import cn.elbefen.sso.netmodel.impl.OnNetWorkServiceCertificaitonFaceImpl;
import cn.elbefen.sso.netmodel.impl.OnNetWorkServiceCertificaitonSignattureImpl;
import cn.elbefen.sso.netmodel.impl.OnNetWorkServiceCreateAccoutImpl;
import cn.elbefen.sso.netmodel.impl.OnNetWorkServiceGalobalPhoneImpl;
import cn.elbefen.sso.netmodel.impl.OnNetWorkServiceLoginPhoneCodeImpl;
import cn.elbefen.sso.netmodel.impl.OnNetWorkServiceLoginUserPwdImpl;

/**
 * Maps a type string to a new OnNetWorkService implementation.
 */
public class OnLoginFacory {

    /**
     * The class needs a public no-argument constructor. If reflection fails, the stack trace is
     * printed and null is returned.
     */
    private static OnNetWorkService createIRequest(Class clazz) {
        OnNetWorkService mOnNetWorkService = null;
        try {
            mOnNetWorkService = (OnNetWorkService) Class.forName(clazz.getName()).newInstance();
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
     * Matching uses contains, so the type may carry other text around the token. Every check runs,
     * so when several tokens appear the last match wins. For example, a type containing both
     * LOGIN_USER_PWD and CANCEL_ACCOUNT_NET yields OnNetCancelAccountImpl. Returns null for a null
     * type or when nothing matches. Each call creates a new instance.
     */
    public static OnNetWorkService getChatService(String type) {
        OnNetWorkService mOnNetWorkService = null;
        if (type != null) {
            if (type.contains(OnLoginEnum.LOGIN_USER_PWD.getNameType())) {
                mOnNetWorkService = OnLoginFacory.createIRequest(OnNetWorkServiceLoginUserPwdImpl.class);
            }
            if (type.contains(OnLoginEnum.LOGIN_PHONE_CODE.getNameType())) {
                mOnNetWorkService = OnLoginFacory.createIRequest(OnNetWorkServiceLoginPhoneCodeImpl.class);
            }
            if (type.contains(OnLoginEnum.NEW_USER_REGISTER.getNameType())) {
                mOnNetWorkService = OnLoginFacory.createIRequest(OnNetWorkServiceCreateAccoutImpl.class);
            }
            if(type.contains(OnLoginEnum.GLOBAL_PHONE_CONFIG.getNameType())){
                mOnNetWorkService = OnLoginFacory.createIRequest(OnNetWorkServiceGalobalPhoneImpl.class);
            }
            if (type.contains(OnLoginEnum.CERTIFITION_FACE_DISCERN.getNameType())) {
                mOnNetWorkService = OnLoginFacory.createIRequest(OnNetWorkServiceCertificaitonFaceImpl.class);
            }
            if (type.contains(OnLoginEnum.SIGNATURRE.getNameType())) {
                mOnNetWorkService = OnLoginFacory.createIRequest(OnNetWorkServiceCertificaitonSignattureImpl.class);
            }
            if (type.contains(OnLoginEnum.CANCEL_ACCOUNT_NET.getNameType())) {
                mOnNetWorkService = OnLoginFacory.createIRequest(OnNetCancelAccountImpl.class);
            }
        }

        return mOnNetWorkService;
    }

}
