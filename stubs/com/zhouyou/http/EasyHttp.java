package com.zhouyou.http;

import com.zhouyou.http.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the EasyHttp library (com.zhouyou.http), which no registry here serves: requests to
 * one base URL, sent with OkHttp.
 */
public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private final OkHttpClient client = new OkHttpClient();
    private String baseUrl;

    /**
     * Works without any init call here; the library needs EasyHttp.init with the Application
     * first.
     */
    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
