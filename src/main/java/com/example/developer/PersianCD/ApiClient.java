/*
 * Lazily creates one shared Retrofit instance that uses baseUrl with a fixed path appended and
 * parses responses with Gson. Changing baseUrl after the first getInstance call has no effect.
 */
package com.example.developer.PersianCD;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    static private ApiClient instance = null;

    public static String baseUrl ="http://api.example";

    private Retrofit retrofit = null;

    static public ApiClient getInstance() {
        if (null == instance) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
        retrofit = new Retrofit.Builder().baseUrl(baseUrl + "/php/new/appstore/").addConverterFactory(GsonConverterFactory.create()).build();
    }


    public Retrofit getRetrofit() {
        return retrofit;
    }
}
