/*
 * Retrofit interface that posts a form-encoded request to getWatchList.php with token and count
 * fields. It reads the reply back as a MultiResponse of MovieMore.
 */
package com.example.developer.PersianCD.service.wathclist;

import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.service.response.MultiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WatchListService {
    @FormUrlEncoded
    @POST("getWatchList.php")
    Call<MultiResponse<MovieMore>> getWatchList(@Field("token") String token,@Field("count") int count);
}
