/*
 * Declares the form-encoded POST endpoints that MorePresenter chooses between: one category's
 * movies, a search by name, and three separate lists paged by count. Each returns a MultiResponse
 * of MovieMore, so the presenter can hold any of them in a single Call field.
 */
package com.example.developer.PersianCD.service.more;

import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.service.response.MultiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MoreService {
    @FormUrlEncoded
    @POST("moviegetbycategory.php")
    Call<MultiResponse<MovieMore>> getByCategoryId(@Field("id") int catid, @Field("count") int count);

    @FormUrlEncoded
    @POST("search.php")
    Call<MultiResponse<MovieMore>> getMovieBySearch(@Field("name") String name);
    @FormUrlEncoded
    @POST("more1.php")
    Call<MultiResponse<MovieMore>> getMore1(@Field("count")int count);

    @FormUrlEncoded
    @POST("more2.php")
    Call<MultiResponse<MovieMore>> getMore2(@Field("count")int count);

    @FormUrlEncoded
    @POST("more3.php")
    Call<MultiResponse<MovieMore>>getMore3(@Field("count")int count);

}
