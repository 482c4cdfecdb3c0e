/*
 * Retrofit interface with two GET calls that take no parameters, one for home sections and one for
 * search history. Both read their body as a MultiResponse list wrapper, and each relative path
 * resolves against the Retrofit base URL.
 */
package com.example.developer.PersianCD.service.movie_view;

import com.example.developer.PersianCD.service.response.MultiResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MovieViewApiService {

    @GET("home.php")
    Call<MultiResponse<Home>> getHome();

    @GET("getHistorySearch.php")
    Call<MultiResponse<SearchHistory>> getSearchHistory();

}
