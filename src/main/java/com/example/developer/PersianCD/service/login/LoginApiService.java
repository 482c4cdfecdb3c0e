/*
 * Declares Retrofit form-encoded POST calls for login, sign-up and password recovery, sent as
 * email, pass, mobile and name fields. A login reply carries a LoginResponse; sign-up and
 * forgot-password replies both carry a SignUpResult code and message, each wrapped in a
 * SingleResult.
 */
package com.example.developer.PersianCD.service.login;

import com.example.developer.PersianCD.service.response.SingleResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApiService {
    @FormUrlEncoded
    @POST("login.php")
    Call<SingleResult<LoginResponse>> getLogin(@Field("email") String email,
                                               @Field("pass") String pass);
    @FormUrlEncoded
    @POST("signUp.php")
    Call<SingleResult<SignUpResult>>getSignUp(@Field("email")String email,
                                              @Field("pass")String pass,
                                              @Field("mobile")String mobile,
                                              @Field("name")String name);
    @FormUrlEncoded
    @POST("forgetPass.php")
    Call<SingleResult<SignUpResult>>getForgetPass(@Field("email")String email);


}
