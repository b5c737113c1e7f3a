/*
 * Builds an OnPresentService for a type string by reflection. getChatService checks whether the
 * string contains a key from OnPresenterMineEnum and creates the matching class through
 * createIRequest, which prints reflection errors and returns null. For example,
 * "X_FIRST_REGISTER_STATUS" yields a new OnPresentServiceMineSeachAccounttImpl, while "OTHER"
 * yields null.
 */
package cn.elbefen.core.mvp.my.factory;

import cn.elbefen.core.mvp.my.impl.OnPresentServiceMineSeachAccounttImpl;
import cn.elbefen.declare.mvp.OnPresentService;

public class OnPresenterMineFacory {
    /**
     * 用无参构造方法反射创建，失败时打印并返回 null
     */
    private static OnPresentService createIRequest(Class c) {
        OnPresentService mOnPresenterCallback = null;
        try {
            // newInstance requires an accessible no-argument constructor. An exception thrown by
            // that constructor is not caught here.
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
     * type 为空或不含任何 nameType 时返回 null；每次调用都新建实例
     */
    public static OnPresentService getChatService(String type) {
        OnPresentService mHandler = null;
        if (type == null) {
            return null;
        }
        if (type.contains(OnPresenterMineEnum.FIRST_REGISTER_STATUS.getNameType())) {
            mHandler = createIRequest(OnPresentServiceMineSeachAccounttImpl.class);
        }
        return mHandler;
    }
}
