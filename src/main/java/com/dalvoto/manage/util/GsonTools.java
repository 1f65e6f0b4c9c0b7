/*
 * Converts between JSON text and objects through one shared Gson instance.
 */
package com.dalvoto.manage.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON to beans and back. */
public class GsonTools {

    private static final Gson GSON = new Gson();

    public static <T> T changeGsonToBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes a Type rather than a Class so that generic lists, whose element type a Class cannot
     * carry, can be read.
     */
    public static <T> T changeGsonToList(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String createGsonString(Object object) {
        return GSON.toJson(object);
    }
}
