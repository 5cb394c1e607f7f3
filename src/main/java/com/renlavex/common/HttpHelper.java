/*
 * Delegates synchronous HTTP calls to OkhttpHelper unchanged, blocking the calling thread until
 * the reply body arrives. Failures surface as IOException.
 */
package com.renlavex.common;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Synchronous HTTP calls returning the reply body; they go out through OkhttpHelper.
 */
public class HttpHelper {

    public static String post(String url, Map<String, String> params) throws IOException {
        return OkhttpHelper.post(url, params);
    }

    public static String get(String url) throws IOException {
        return OkhttpHelper.get(url);
    }

    /**
     * The keys of files become the multipart part names; each value is sent with its own file
     * name.
     */
    public static String multipartPost(String url, Map<String, String> params,
                                       Map<String, File> files) throws IOException {
        return OkhttpHelper.multiPartPost(url, params, files);
    }
}
