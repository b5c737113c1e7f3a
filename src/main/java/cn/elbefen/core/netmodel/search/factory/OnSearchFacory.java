/*
 * getChatService tests the type string for SEARCCH_MEMBER_IHC's nameType and, on a match, has
 * createIRequest build OnNetWorkServiceSearchMemberIhcImpl by reflection.
 */
package cn.elbefen.core.netmodel.search.factory;

import cn.elbefen.core.netmodel.search.impl.OnNetWorkServiceSearchMemberIhcImpl;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 把类型字符串变成新的 OnNetWorkService 实例
 */
public class OnSearchFacory {

    /**
     * 用无参构造方法反射创建，失败时打印并返回 null
     */
    private static OnNetWorkService createIRequest(Class c) {
        OnNetWorkService mOnNetWorkService = null;
        try {
            // Looks the class up again by name and calls its no-argument constructor; each call
            // gets a new instance, with nothing cached.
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
     * type 为空或不含已知类型时返回 null
     */
    public static OnNetWorkService getChatService(String type) {
        if (type == null) return null;
        OnNetWorkService mRequest = null;
        // A substring test, so a longer string such as "X_SEARCCH_MEMBER_IHC" matches as well.
        if (type.contains(OnSearchEnum.SEARCCH_MEMBER_IHC.getNameType())) {
            mRequest = createIRequest(OnNetWorkServiceSearchMemberIhcImpl.class);
        }
        return mRequest;
    }
}
