/*
 * Retrofit interface whose single GET on category.php returns categories wrapped in a
 * MultiResponse.
 */
package com.example.developer.PersianCD.service.category;

import com.example.developer.PersianCD.service.response.MultiResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CategoryApiService {

    @GET("category.php")
    Call<MultiResponse<Category>> getCategory();
}
