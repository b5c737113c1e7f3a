/*
 * Maps a type string to an upload-dialog service by substring matching against OnUploadEnum names
 * and creates the chosen class by reflection. It returns null for a null type, for a type that
 * matches no name, or when instantiation fails.
 */
package cn.elbefen.declare.view.dialog.service;

import cn.elbefen.declare.view.dialog.impl.OnUpLoadImageServicceDialogImpl;
import cn.elbefen.declare.view.dialog.impl.OnUpLoadVideoServicceDialogImpl;

public class OnUpLoadVideoFactory {

    /**
     * newInstance needs an accessible no-argument constructor. Reflection failures are printed,
     * and null is returned.
     */
    private static OnUpLoadVideoServicce createIRequest(Class mClass) {
        OnUpLoadVideoServicce mOnUpLoadVideoServicce = null;
        try {
            mOnUpLoadVideoServicce = (OnUpLoadVideoServicce) Class.forName(mClass.getName()).newInstance();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnUpLoadVideoServicce;
    }

    public static OnUpLoadVideoServicce getChatService(String type) {
        OnUpLoadVideoServicce mOnUpLoadVideoServicce = null;
        if (type == null){
            return mOnUpLoadVideoServicce;
        }
        if (type.contains(OnUploadEnum.UPLOAD_IMAGE_DIALOG.getNameType())){
            mOnUpLoadVideoServicce = createIRequest(OnUpLoadImageServicceDialogImpl.class);
        }
        // Both checks always run in order, so a type containing both names gets the video
        // implementation, which is assigned last.
        if (type.contains(OnUploadEnum.UPLOAD_VIDEO_DIALOG.getNameType())){
            mOnUpLoadVideoServicce = createIRequest(OnUpLoadVideoServicceDialogImpl.class);
        }
        return mOnUpLoadVideoServicce;
    }

}
