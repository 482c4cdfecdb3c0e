/*
 * Declares the Retrofit endpoints behind MainPresenter: a banner list, three home sections, one
 * category's movies and the category list. The banner and category lists are plain GETs. The rest
 * are form-encoded POSTs whose count field carries the paging value, which MainPresenter sends as
 * 0 for first pages.
 */
package com.example.developer.PersianCD.service.main;

import com.example.developer.PersianCD.service.category.Category;
import com.example.developer.PersianCD.service.movie_view.Banner;
import com.example.developer.PersianCD.service.movie_view.MovieHome;
import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.service.response.MultiResponse;
import com.example.developer.PersianCD.service.response.SingleResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MainService {
    @GET("HomeBanner.php")
    Call<MultiResponse<Banner>> getBanner();

    @FormUrlEncoded
    @POST("home1.php")
    Call<SingleResult<MovieHome>> getHome1(@Field("count") int counter);

    @FormUrlEncoded
    @POST("home2.php")
    Call<SingleResult<MovieHome>> getHome2(@Field("count") int counter);

    @FormUrlEncoded
    @POST("home3.php")
    Call<SingleResult<MovieHome>> getHome3(@Field("count") int counter);

    /**
     * id selects the category, and MoreService declares the same endpoint with the same fields.
     */
    @FormUrlEncoded
    @POST("moviegetbycategory.php")
    Call<MultiResponse<MovieMore>> getByCategoryId(@Field("id") int catid, @Field("count") int count);

    @GET("category.php")
    Call<MultiResponse<Category>> getCategory();
}
