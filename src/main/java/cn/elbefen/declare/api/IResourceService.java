/*
 * Four lookups by resource ID with the same names and parameters as the matching
 * android.content.res.Resources methods, each declaring NotFoundException.
 */
package cn.elbefen.declare.api;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * 可由应用替换的资源，没有配置时抛出 NotFoundException
 */
public interface IResourceService {

    String[] getStringArray(int id) throws Resources.NotFoundException;

    Drawable getDrawable(int id) throws Resources.NotFoundException;

    /**
     * As with Resources.obtainTypedArray, the returned TypedArray should be recycled after use.
     */
    TypedArray obtainTypedArray(int id) throws Resources.NotFoundException;

    String getString(int id) throws Resources.NotFoundException;
}
