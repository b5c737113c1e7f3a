/*
 * Maps a type string to a newly created home-page presenter service. getChatService tests the
 * string against the name of each OnPresenterHomeEnum entry and, on a match, has createIRequest
 * build the matching implementation by reflection. Every call returns a new instance, so callers
 * share no presenter state.
 */
package cn.elbefen.core.mvp.home.factory;

import cn.elbefen.core.mvp.home.impl.OnPresentServiceGetServiceItemImpl;
import cn.elbefen.core.mvp.home.impl.OnPresentServiceHomeDetailImpl;
import cn.elbefen.core.mvp.home.impl.OnPresentServiceHomeIHCListImpl;
import cn.elbefen.core.mvp.home.impl.OnPresentServiceHomeImageTextImpl;
import cn.elbefen.core.mvp.home.impl.OnPresentServiceHomeNavigationImpl;
import cn.elbefen.core.mvp.home.impl.OnPresentServiceIHCAndThcModelImpl;
import cn.elbefen.core.mvp.home.impl.OnPresentServiceMyPatientImpl;
import cn.elbefen.core.mvp.home.impl.OnPresentServiceSearchAccountImpl;
import cn.elbefen.declare.mvp.OnPresentService;

public class OnPresenterHomeFacory {
    /**
     * Builds the instance from Class.forName on the class's own name followed by newInstance, so
     * the class needs an accessible no-argument constructor. On an instantiation, access or lookup
     * failure the stack trace is printed and null is returned instead of an exception. The cast to
     * OnPresentService is not inside the try, so a class of another type would throw
     * ClassCastException to the caller.
     */
    private static OnPresentService createIRequest(Class c) {
        OnPresentService mOnPresenterCallback = null;
        try {
            mOnPresenterCallback = (OnPresentService) Class.forName(c.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnPresenterCallback;
    }

    /**
     * Matching uses contains, not equals, and the checks do not stop at the first hit. If the type
     * holds several enum names, the service from the last matching check wins; for example, a
     * string containing both the navigation name and the doctor work info name yields the work
     * info service. A null type, or one that matches no name, returns null, so callers must check
     * the result.
     */
    public static OnPresentService getChatService(String type) {
        OnPresentService mHandler = null;
        if (type == null) {
            return null;
        }
        if (type.contains(OnPresenterHomeEnum.HOME_NAVIGATION.getNameType())) {
            mHandler = createIRequest(OnPresentServiceHomeNavigationImpl.class);
        }
        if (type.contains(OnPresenterHomeEnum.HOME_TTHC_AND_IHC.getNameType())) {
            mHandler = createIRequest(OnPresentServiceIHCAndThcModelImpl.class);
        }

        if (type.contains(OnPresenterHomeEnum.HOME_IHC_LIST.getNameType())) {
            mHandler = createIRequest(OnPresentServiceHomeIHCListImpl.class);
        }
        if (type.contains(OnPresenterHomeEnum.HOME_TEXT_IMAGE_COUNT.getNameType())) {
            mHandler = createIRequest(OnPresentServiceHomeImageTextImpl.class);
        }
        if (type.contains(OnPresenterHomeEnum.HOME_TITLE_DETAIL.getNameType())) {
            mHandler = createIRequest(OnPresentServiceHomeDetailImpl.class);
        }
        if (type.contains(OnPresenterHomeEnum.HOME_MYPATIENT_LIST.getNameType())) {
            mHandler = createIRequest(OnPresentServiceMyPatientImpl.class);
        }
        if (type.contains(OnPresenterHomeEnum.FIRST_REGISTER_STATUS.getNameType())) {
            mHandler = createIRequest(OnPresentServiceSearchAccountImpl.class);
        }
        if (type.contains(OnPresenterHomeEnum.HOME_MINE_DOCTOR__WORK_INFO.getNameType())) {
            mHandler = createIRequest(OnPresentServiceGetServiceItemImpl.class);
        }
        return mHandler;
    }
}
