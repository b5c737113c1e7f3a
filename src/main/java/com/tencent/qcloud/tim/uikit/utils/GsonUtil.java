/*
 * Thin wrappers around one shared Gson instance that turn objects into JSON strings and back into
 * a given class.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.google.gson.Gson;

/**
 * JSON 与对象之间的转换。
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }
}
