/*
 * Maps a request key string to a freshly created home-module network service. getChatService tests
 * the key against every OnHomeEnum nameType in turn and creates an instance through createIRequest
 * on each match. It returns whichever instance was created last. Callers then set a callback and
 * call onRequestGet on it; a new object is made per call, so requests share no service state.
 */
package cn.elbefen.core.netmodel.home.factory;

import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceClassIdImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceDeptId;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceFileUrlImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceGetServiceItemImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceHomeImageTextImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceHomeNavigationImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceHomeTitleImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceIHCAndThcModelImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceIHClListImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceIMImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceImageViewShowImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceLoginByTokenImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceMyPatientImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceNoReceptionImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceOrderMangeSetingImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceOrderMangeSetingSearchImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceSearchAccountImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceShowOrcImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceTelemedicineImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceTelemedicineLoginImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceTelemedicineLoginSendCodeImpl;
import cn.elbefen.core.netmodel.home.impl.OnNetWorkServiceUserIdImpl;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnHomeFacory {
    /**
     * 通过反射创建网络服务实例，失败时返回null
     * @return
     */
    private static OnNetWorkService createIRequest(Class c){
        // Loads the class again by name and calls its accessible no-argument constructor, so each
        // implementation listed below needs one. Only instantiation, access and class-not-found
        // failures are caught; they are printed and become a null return. A class that does not
        // extend OnNetWorkService throws ClassCastException instead.
        OnNetWorkService mOnNetWorkService = null;
        try {
            mOnNetWorkService = (OnNetWorkService)Class.forName(c.getName()).newInstance();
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
     * 首页网络服务工厂
     * @param type
     * @return
     */
    public static OnNetWorkService getChatService(String type){
        OnNetWorkService mOnNetWorkService = null;
        // A null key returns null before any matching. A key that contains no nameType returns the
        // untouched initial null.
        if(type == null){
            return null;
        }

        // Matching uses contains, not equals, and every check runs even after a match, so one key
        // can hit several constants. Each later match overwrites and discards the earlier
        // instance. Any string that contains a key, such as a prefixed one, also matches.
        if(type.contains(OnHomeEnum.HOME_NAVIGATION.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceHomeNavigationImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_TTHC_AND_IHC.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceIHCAndThcModelImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_IHC_LIST.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceIHClListImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_FILE_URL.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceFileUrlImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_CLASS_ID.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceClassIdImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_TEXT_IMAGE_COUNT.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceHomeImageTextImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_TEXT_IMAGE_IS_SHOW.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceImageViewShowImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_TITLE_DETAIL.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceHomeTitleImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_MYPATIENT_LIST.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceMyPatientImpl.class);
        }
        if(type.contains(OnHomeEnum.FIRST_REGISTER_STATUS.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceSearchAccountImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_MINE_DOCTOR__WORK_INFO.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceGetServiceItemImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_MINE_TELEMEDICINEt.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceTelemedicineImpl.class);
        }
        // For example, HOME_TELEMEDICINEt_LOGIN_SEND_CODE contains HOME_TELEMEDICINEt_LOGIN, so
        // both this check and the next succeed. The login service is created and then replaced by
        // the send-code service. Moving the send-code check above this one would make that key
        // return the login service.
        if(type.contains(OnHomeEnum.HOME_TELEMEDICINEt_LOGIN.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceTelemedicineLoginImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_TELEMEDICINEt_LOGIN_SEND_CODE.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceTelemedicineLoginSendCodeImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_TELEMEDICINEt_IM.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceIMImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_TELEMEDICINEt_USERID_DETAIL.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceUserIdImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_OCR_OPEN.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceShowOrcImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_DEPTID.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceDeptId.class);
        }
        if(type.contains(OnHomeEnum.HOME_LOGIN_BY_TOKEN.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceLoginByTokenImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_ORDER_MANAGE_SERACH.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceOrderMangeSetingSearchImpl.class);
        }
        if(type.contains(OnHomeEnum.HOME_ORDER_MANAGE_SETTING.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceOrderMangeSetingImpl.class);
        }
        // Placed last, this check wins over every earlier one for a key that contains this
        // nameType together with others.
        if(type.contains(OnHomeEnum.HOME_ORDER_MANAGE_NO_RECEPTION.getNameType())){
            mOnNetWorkService = createIRequest(OnNetWorkServiceNoReceptionImpl.class);
        }
        // Null when the key matches nothing, or when the last matching creation failed even if an
        // earlier one succeeded, so callers check for null before use.
        return mOnNetWorkService;
    }
}
