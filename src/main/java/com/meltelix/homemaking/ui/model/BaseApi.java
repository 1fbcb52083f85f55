/*
 * Shared base for the request models. It holds the server base URL and token, and builds a
 * Retrofit service for CleanerApi on demand. setBaseUrlAndToken must be called before
 * createService, because both values are read each time a service is built. Subclasses build a new
 * service for every request.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.meltelix.homemaking.BuildConfig;
import com.meltelix.homemaking.MyApplication;
import com.meltelix.homemaking.data.api.CleanerApi;

import jsc.kit.retrofit2.retrofit.CustomHttpClient;
import jsc.kit.retrofit2.retrofit.CustomRetrofit;

import okhttp3.OkHttpClient;

/**
 * 请求服务器接口的基础 API
 */
public class BaseApi {

    private String baseUrl;

    private String token;

    protected MyApplication application;

    public void setApplication(@NonNull MyApplication application) {
        this.application = application;
    }

    public void setBaseUrlAndToken(String baseUrl, String token) {
        this.baseUrl = baseUrl;
        this.token = token;
    }

    /**
     * Builds a new OkHttpClient and Retrofit on every call, so a changed URL or token applies from
     * the next request on. The token goes out as a header named token.
     */
    public CleanerApi createService() {
        OkHttpClient okHttpClient = new CustomHttpClient()
                .addHeader(new Pair<>("token", token))
                .setConnectTimeout(5000)
                // 请求日志含 token 和密码，只在调试版输出
                .setShowLog(BuildConfig.DEBUG)
                .createOkHttpClient();

        return new CustomRetrofit()
                // 设置域名
                .setBaseUrl(baseUrl)
                // 设置 OKHttpClient
                .setOkHttpClient(okHttpClient)
                .createRetrofit()
                .create(CleanerApi.class);
    }

    /**
     * Returns the argument unchanged. If it is null, it throws NullPointerException with the given
     * message instead.
     */
    public <T> T requireNonNull(T object, String message) {
        if (object == null)
            throw new NullPointerException(message);

        return object;
    }
}
