/*
 * Retrofit interface for the detail screen. Every endpoint is a form-encoded POST whose arguments
 * travel as the named form fields, and each reply is parsed into the generic wrapper shown in its
 * return type.
 */
package com.example.developer.PersianCD.service.detail;

import com.example.developer.PersianCD.service.movie_view.Movie;
import com.example.developer.PersianCD.service.response.MultiResponse;
import com.example.developer.PersianCD.service.response.SingleResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SingleMovieService {

    @FormUrlEncoded
    @POST("getMovieById.php")
    Call<SingleResult<MovieSingle>> getMovieById(@Field("token") String token,
                                           @Field("id") int movieId);

    /**
     * The ids field is one string, sent unchanged; the reply is a list of Movie.
     */
    @FormUrlEncoded
    @POST("getMovieRelated.php")
    Call<MultiResponse<Movie>> getRelated(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("getSizeVideo.php")
    Call<MultiResponse<VideoSize>> getVideoSize(@Field("id") int id);

    /**
     * The rate goes out as a float, while RateResponse reports the user's rate back as an int and
     * the average as a float.
     */
    @FormUrlEncoded
    @POST("rate.php")
    Call<SingleResult<RateResponse>> rateMovie(@Field("token") String token,
                                               @Field("movieId") int movieId,
                                               @Field("rate") float rate);

    /**
     * Uses the same token and movieId fields as rateMovie; the reply is parsed into
     * WatchListResponse.
     */
    @FormUrlEncoded
    @POST("addWatchList.php")
    Call<SingleResult<WatchListResponse>> addWatchList(@Field("token") String token,
                                               @Field("movieId") int movieId);
}
