/*
 * Names the two long-press upload dialogs. Each has a display label and a type string equal to its
 * constant name; only the type string has a getter.
 */
package cn.elbefen.declare.view.dialog.service;

public enum OnUploadEnum {

    UPLOAD_IMAGE_DIALOG("长按图片上传弹窗","UPLOAD_IMAGE_DIALOG"),
    UPLOAD_VIDEO_DIALOG("长按视频上传弹窗","UPLOAD_VIDEO_DIALOG");

    /**
     * 枚举名称定义
     */
    private String name;

    /**
     * 枚举类型
     */
    private String nameType;


    private OnUploadEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }
}
