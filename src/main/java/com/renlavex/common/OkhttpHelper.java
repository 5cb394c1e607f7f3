/*
 * Sends blocking HTTP requests through one shared OkHttpClient and returns the reply body as a
 * string. Every URL first passes through mapUrl, which can redirect all requests to another server
 * via a system property. post and multiPartPost build form bodies in which null field values
 * become empty strings. execute turns any non-2xx reply into an IOException.
 */
package com.renlavex.common;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Synchronous HTTP calls returning the reply body. Every request of the app goes out here.
 */
public class OkhttpHelper {

    /**
     * One client is shared by all calls, so connections are pooled. A connect taking over 15
     * seconds, or a read or write taking over 30, fails the call with an IOException.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The address a URL is sent to: with the system property pinche.server set (for example
     * http://127.0.0.1:8080) its scheme and host are replaced by that value and the path and query
     * kept; without it the URL goes as written.
     */
    public static String mapUrl(String url) {
        String server = System.getProperty("pinche.server");
        // A URL with no scheme separator is returned as is, even when the property is set.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        int query = url.indexOf('?', scheme + 3);
        if (path < 0 || (query >= 0 && query < path)) {
            path = query;
        }
        String rest = path < 0 ? "" : url.substring(path);
        // Trailing slashes on the server are trimmed so that joining it with a path beginning with
        // '/' does not produce a double slash.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field rather than being dropped or failing the
                // builder.
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return execute(new Request.Builder().url(mapUrl(url)).post(body.build()).build());
    }

    public static String get(String url) throws IOException {
        return execute(new Request.Builder().url(mapUrl(url)).get().build());
    }

    /** Posts the text fields and the files (part name = map key) as multipart/form-data. */
    public static String multiPartPost(String url, Map<String, String> params,
                                       Map<String, File> files) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                // The part's content type is guessed from the file extension, with
                // application/octet-stream used when the name gives no match.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
        }
        return execute(new Request.Builder().url(mapUrl(url)).post(body.build()).build());
    }

    private static String execute(Request request) throws IOException {
        // try-with-resources closes the response on every path, including the exception below,
        // which releases the connection back to the pool.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // Reads the whole body into memory as a string; this happens only for successful
            // replies.
            return response.body().string();
        }
    }
}
