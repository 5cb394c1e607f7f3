package com.renlavex.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    /** Parses json into the given type (a class or a TypeToken's type). */
    public static <T> T fromJson(String json, Type type) {
        // Null json gives null; malformed json throws JsonSyntaxException.
        return GSON.fromJson(json, type);
    }
}
