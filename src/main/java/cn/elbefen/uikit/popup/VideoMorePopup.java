package cn.elbefen.uikit.popup;

import android.widget.PopupWindow;

/**
 * 视频列表“更多”操作的弹出框
 */
public class VideoMorePopup extends PopupWindow {
}
