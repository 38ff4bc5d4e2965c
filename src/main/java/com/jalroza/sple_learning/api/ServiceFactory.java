/*
 * Lazily builds one shared Retrofit instance on the first call and returns that same instance on
 * later calls, so API interfaces created from it share one base URL, HTTP client and set of
 * converters. The first call wires a lenient Gson converter, an OkHttp client with 100-second
 * timeouts and an RxJava 2 call adapter.
 */
package com.jalroza.sple_learning.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class ServiceFactory {

    private static Retrofit service;

    public static Retrofit getService() {
        if (service == null) {
            GsonBuilder builder = new GsonBuilder();
            // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names,
            // instead of failing the call.
            builder.setLenient();
            Gson gson = builder.create();

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(100, TimeUnit.SECONDS);
            httpClient.readTimeout(100, TimeUnit.SECONDS);

            OkHttpClient client = httpClient.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("http://learning.example:82/ChapterQuestionService.svc/Json/");
            retrofitBuilder.client(client);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            service = retrofitBuilder.build();
        }
        return service;
    }

}
