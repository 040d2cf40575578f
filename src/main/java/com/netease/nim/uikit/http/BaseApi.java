package com.netease.nim.uikit.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the HTTP gateways (this package's HttpApi and the company's
 * com.company.linquan.nurse.http.HttpApi). It holds the one Retrofit instance they share: Gson
 * reads the replies and every call is an rx.Observable.
 * <p>
 * The server address is a setting, not a fixed address: the system property {@value #BASE_URL_KEY}
 * (the start and the tests set it to the local backend, e.g. "http://127.0.0.1:PORT/"), else
 * {@value #DEFAULT_BASE_URL}. All endpoint paths are relative to it
 * ("FyHsopitalNurseProject-0.0.1-SNAPSHOT/...").
 */
public class BaseApi {

    public static final String BASE_URL_KEY = "nurse.api.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    /** The server root from the setting, always ending in "/". */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_KEY);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /** The shared Retrofit; built on first use, and again only if the setting has changed since. */
    public static synchronized Retrofit getRetrofit() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
