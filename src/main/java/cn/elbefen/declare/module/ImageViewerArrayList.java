/*
 * Parameter bundle for an image viewer: a URL list, the index to open at, and optional
 * MessageImage entries matching the URLs.
 */
package cn.elbefen.declare.module;

import java.util.ArrayList;

/**
 * 打开大图查看的参数：地址列表、起始位置和对应的消息图片
 */
public class ImageViewerArrayList {
    public ArrayList<String> urls = new ArrayList<>();
    public int showPosition;
    public ArrayList<MessageImage> messageImageList = new ArrayList<>();

    public ImageViewerArrayList() {
    }

    public ImageViewerArrayList(ArrayList<String> urls, int showPosition) {
        // Stores the caller's list itself, not a copy, so later changes to it show here;
        // messageImageList stays an empty list.
        this.urls = urls;
        this.showPosition = showPosition;
    }

    public ImageViewerArrayList(ArrayList<String> urls, int showPosition, ArrayList<MessageImage> messageImageList) {
        this.urls = urls;
        this.showPosition = showPosition;
        this.messageImageList = messageImageList;
    }
}
