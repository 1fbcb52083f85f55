/*
 * Base for the model classes: init stores a base URL and token that getCustomApiService turns into
 * a Retrofit ApiService for each request, and requireNonNull guards observer arguments.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.meltelix.homemaking.MyApplication;
import com.meltelix.homemaking.data.net.service.ApiService;

import jsc.kit.retrofit2.retrofit.CustomHttpClient;
import jsc.kit.retrofit2.retrofit.CustomRetrofit;

import okhttp3.OkHttpClient;

/**
 * 基本Model
 */

public class BaseModel {

    /**
     * Held for subclasses; set through registerApplication.
     */
    protected MyApplication application;


    public void registerApplication(@NonNull MyApplication application) {
        this.application = application;
    }

    private String baseUrl;
    private String token;

    /**
     * Call before getCustomApiService, which reads both fields.
     */
    public void init(String baseUrl, String token) {
        this.baseUrl = baseUrl;
        this.token = token;
    }

    /**
     * Builds a fresh client and Retrofit on every call, so a later init applies to the next
     * request; each request carries a "token" header with the stored value.
     */
    public ApiService getCustomApiService() {
        OkHttpClient okHttpClient = new CustomHttpClient()
                .addHeader(new Pair<>("token", token))
                .setConnectTimeout(5 * 1000)
                .setShowLog(true)
                .createOkHttpClient();

        return new CustomRetrofit()
                .setBaseUrl(baseUrl)
                .setOkHttpClient(okHttpClient)
                .createRetrofit()
                .create(ApiService.class);
    }


    /**
     * Returns obj unchanged so the check can sit inline.
     */
    public <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }
}
