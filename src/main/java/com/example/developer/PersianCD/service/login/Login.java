/*
 * Runs login, sign-up and password-reset requests through the shared ApiClient Retrofit instance
 * and keeps the login token in the default SharedPreferences under the key "token". Callers
 * register OnToken and OnError listeners, which the asynchronous callback of each request fires.
 * Sign-up chains into login on success, so the caller receives a login token. Replies carry a code
 * where 1 means success; other codes show the server message in a ShowDialog. Network failures and
 * exceptions while reading a reply share one handler per request, which shows a connection message
 * and calls OnError.
 */
package com.example.developer.PersianCD.service.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.developer.PersianCD.ApiClient;
import com.example.developer.PersianCD.dialog.ShowDialog;
import com.example.developer.PersianCD.service.response.SingleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login {

    Context context;
    OnToken onToken;
    OnError onError;
    /**
     * Last token read from or saved to preferences.
     */
    private String token;

    public Login(Context context){
        this.context = context;
    }

    /**
     * Reads preferences on every call, so it returns null before any login and after logOut.
     */
    public String getToken() {
        token = PreferenceManager.getDefaultSharedPreferences(context).getString("token",null);
        return token;
    }

    public void login(final String email, final String pass){
        ApiClient.getInstance().getRetrofit().create(LoginApiService.class).getLogin(email,pass)
                .enqueue(new Callback<SingleResult<LoginResponse>>() {
                    @Override
                    public void onResponse(Call<SingleResult<LoginResponse>> call, Response<SingleResult<LoginResponse>> response) {
                        // Any exception, including one from a null body, is caught here and
                        // handled as a failure.
                        try {
                            // A body with a null result does nothing: neither listener fires.
                            if (response.body().getResult() != null){
                                String message = response.body().getResult().message;
                                int code = response.body().getResult().code;
                                // The token is written with commit, which saves it synchronously
                                // before OnToken fires, so getToken inside the listener already
                                // sees it.
                                if (code == 1){
                                    SharedPreferences.Editor editor =
                                            PreferenceManager.getDefaultSharedPreferences(context).edit();
                                    token = response.body().getResult().token;
                                    editor.putString("token",token);
                                    editor.commit();

                                    if (onToken != null){
                                        onToken.onToken(token);
                                    }
                                }else{
                                    // A rejected login shows the server's message first, then
                                    // OnError lets the caller stop its progress.
                                    new ShowDialog(context, message).showMessage();
                                    if (onError != null){
                                        onError.onError();
                                    }
                                }
                            }

                        }catch (Exception e){
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<SingleResult<LoginResponse>> call, Throwable t) {
                        new ShowDialog(context,"خطا در برقراری ارتباط!").showMessage();
                        if (onError != null){
                            onError.onError();
                        }
                    }
                });
    }

    /**
     * Note the argument order: getSignUp receives mobile before name, the reverse of this method's
     * parameters.
     */
    public void signUp(final String email, final String pass, final String name, final String mobile){
        ApiClient.getInstance().getRetrofit().create(LoginApiService.class).getSignUp(email,pass,mobile,name)
                .enqueue(new Callback<SingleResult<SignUpResult>>() {
                    @Override
                    public void onResponse(Call<SingleResult<SignUpResult>> call, Response<SingleResult<SignUpResult>> response) {
                        try {
                            if (response.body().getResult() != null){
                                SignUpResult data = response.body().getResult();
                                if (data.code == 1){
                                    // Success logs in with the same credentials. The same
                                    // listeners are reused, so OnToken later receives the token
                                    // from that nested login, and a login failure there still
                                    // reaches OnError.
                                    login(email,pass);
                                }else{

                                    // Rejection fires OnToken with "no" and then OnError, so the
                                    // caller gets both callbacks for one failure;
                                    // DialogLoginOrSignup relies on the "no" value.
                                    if (onToken != null){
                                        onToken.onToken("no");
                                    }

                                    new ShowDialog(context,data.message).showMessage();
                                    if (onError != null){
                                        onError.onError();
                                    }
                                }
                            }
                        }catch (Exception e){
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<SingleResult<SignUpResult>> call, Throwable t) {
                        new ShowDialog(context,"خطا در برقراری ارتباط با سرور").showMessage();
                        if (onError != null){
                            onError.onError();
                        }
                    }
                });
    }

    /**
     * Code 1 fires OnToken with an empty string as the success signal. The server message is shown
     * for every code, and OnError fires only on a network failure or exception.
     */
    public void forgetPass(String email){
        ApiClient.getInstance().getRetrofit().create(LoginApiService.class).getForgetPass(email)
                .enqueue(new Callback<SingleResult<SignUpResult>>() {
                    @Override
                    public void onResponse(Call<SingleResult<SignUpResult>> call, Response<SingleResult<SignUpResult>> response) {
                        try {
                            if (response.body().getResult() != null) {
                                int code = response.body().getResult().code;
                                if (code == 1) {
                                    if (onToken != null) {
                                        onToken.onToken("");
                                    }
                                }
                                String message = response.body().getResult().message;
                                new ShowDialog(context, message).showMessage();
                            }
                        }catch (Exception e){
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<SingleResult<SignUpResult>> call, Throwable t) {
                        new ShowDialog(context, "خطا در برقراری ارتباط...!").showMessage();
                        if (onError != null){
                            onError.onError();
                        }
                    }
                });
    }

    /**
     * Storing null removes the "token" entry, so getToken then returns null.
     */
    public void logOut(){
                SharedPreferences.Editor editor =
                        PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("token",null);
                editor.commit();
    }

    /**
     * Listeners are plain fields read when a reply arrives, so they can be set right after
     * starting a request; setting one again replaces the earlier listener.
     */
    public void setOnError(OnError onError) {
        this.onError = onError;
    }

    public void setOnToken(OnToken onToken) {
        this.onToken = onToken;
    }

    public interface OnToken{
        void onToken(String token);
    }

    /**
     * Carries no detail; the matching message has already been shown before this fires.
     */
    public interface OnError{
        void onError();
    }
}
