/*
 * Caches group bitmaps keyed by path and group data keyed by ID; getMember reports through
 * IBaseCallBack rather than a return value.
 */
package cn.elbefen.declare.api;

import android.content.Context;
import android.graphics.Bitmap;

import cn.elbefen.declare.base.IBaseCallBack;

/**
 * 群头像和群信息的缓存
 */
public interface IGroupService {

    Bitmap getBitMap(String path);

    void addBitMap(String path, Bitmap bitmap);

    /**
     * 让该群的信息下次重新获取
     */
    void addMapGroup(String groupId);

    void getMember(Context context, String groupId, IBaseCallBack mIBaseCallBack, int index);
}
