/*
 * Sends the movie detail screen's network requests through SingleMovieService and passes each
 * outcome to the view given at construction. Every method enqueues one asynchronous Retrofit call,
 * so results arrive later in callbacks rather than as return values. initSingleMovie,
 * initRateMovie and addWatchList report failures through the view's error method. intRelated and
 * initVideoSize drop every failure without calling the view. The methods share only the view and
 * service fields, and no method needs another to run first.
 */
package com.example.developer.PersianCD.service.detail;

import com.example.developer.PersianCD.service.movie_view.Movie;
import com.example.developer.PersianCD.service.response.MultiResponse;
import com.example.developer.PersianCD.service.response.SingleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailPresenter {
    /**
     * Receives every success and error callback from all five requests.
     */
    DetailView.getMovieSingle viewSingle;
    SingleMovieService service;

    public DetailPresenter(DetailView.getMovieSingle viewSingle, SingleMovieService service) {
        this.viewSingle = viewSingle;
        this.service = service;
    }

    /**
     * An exception in onResponse, such as a null body on an error status, is caught and shown with
     * the same generic message as a null result, so the view always gets exactly one callback.
     */
    public void initSingleMovie(int id, String token){
        service.getMovieById(token, id).enqueue(new Callback<SingleResult<MovieSingle>>() {
            @Override
            public void onResponse(Call<SingleResult<MovieSingle>> call, Response<SingleResult<MovieSingle>> response) {
                try {
                    if (response.body().getResult() != null){
                        viewSingle.successMovieSingle(response.body().getResult());
                    }else{
                        viewSingle.error("خطا...!");
                    }
                }catch (Exception e){
                    viewSingle.error("خطا...!");
                }
            }

            @Override
            public void onFailure(Call<SingleResult<MovieSingle>> call, Throwable t) {
                viewSingle.error("خطا در برقراری ارتباط...!");
            }
        });
    }

    /**
     * The ids string is sent unchanged as one form field. A missing body, a null result or a
     * network failure leaves the view without any callback.
     */
    public void intRelated(String ids){
        service.getRelated(ids).enqueue(new Callback<MultiResponse<Movie>>() {
            @Override
            public void onResponse(Call<MultiResponse<Movie>> call, Response<MultiResponse<Movie>> response) {
                try {
                    if (response.body().result != null){
                        viewSingle.successRelatd(response.body().result);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<MultiResponse<Movie>> call, Throwable t) {

            }
        });
    }

    /**
     * Same pattern as intRelated: only a non-null list reaches sucessVideoSize, and every failure
     * is ignored.
     */
    public void initVideoSize(int id){
        service.getVideoSize(id).enqueue(new Callback<MultiResponse<VideoSize>>() {
            @Override
            public void onResponse(Call<MultiResponse<VideoSize>> call, Response<MultiResponse<VideoSize>> response) {
                try {
                    if (response.body().result != null){
                        viewSingle.sucessVideoSize(response.body().result);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<MultiResponse<VideoSize>> call, Throwable t) {

            }
        });
    }

    /**
     * The rate is sent as a float form field. A network failure shows the same connection message
     * as the other requests, and an error status the same message as initSingleMovie.
     */
    public void initRateMovie(String token, int movieId, float rate){
        service.rateMovie(token, movieId, rate).enqueue(new Callback<SingleResult<RateResponse>>() {
            @Override
            public void onResponse(Call<SingleResult<RateResponse>> call, Response<SingleResult<RateResponse>> response) {
                // Only the body is checked here, so a body whose result is null passes null on to
                // successRate.
                if (response.body() != null) {
                    viewSingle.successRate(response.body().getResult());
                } else {
                    viewSingle.error("خطا...!");
                }
            }

            @Override
            public void onFailure(Call<SingleResult<RateResponse>> call, Throwable t) {
                viewSingle.error("خطا در برقراری ارتباط...!");
            }
        });
    }

    /**
     * Mirrors initRateMovie, handing the parsed WatchListResponse to whatchlist. An error status
     * without a body shows the generic message, and a network failure shows the connection
     * message.
     */
    public void addWatchList(String token, int movieId){
        service.addWatchList(token, movieId).enqueue(new Callback<SingleResult<WatchListResponse>>() {
            @Override
            public void onResponse(Call<SingleResult<WatchListResponse>> call, Response<SingleResult<WatchListResponse>> response) {
                if (response.body() != null) {
                    viewSingle.whatchlist(response.body().getResult());
                } else {
                    viewSingle.error("خطا...!");
                }
            }

            @Override
            public void onFailure(Call<SingleResult<WatchListResponse>> call, Throwable t) {
                viewSingle.error("خطا در برقراری ارتباط...!");
            }
        });
    }
}
