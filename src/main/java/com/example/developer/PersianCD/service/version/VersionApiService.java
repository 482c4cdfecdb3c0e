/*
 * Retrofit interface with a single GET call to version.php. Its body is read as one
 * VersionResponse wrapped in SingleResult.
 */
package com.example.developer.PersianCD.service.version;

import com.example.developer.PersianCD.service.response.SingleResult;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionApiService {

    @GET("version.php")
    Call<SingleResult<VersionResponse>> getVersion();


}
