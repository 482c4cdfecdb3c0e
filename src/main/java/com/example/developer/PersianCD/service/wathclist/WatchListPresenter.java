/*
 * Loads a user's watch list through WatchListService and passes the outcome to a
 * WatchListView.watchList. getList asks for the first page by sending 0 as count, and getScroll
 * sends a caller-chosen lastId for later pages. Both enqueue their call, so results arrive later
 * in Retrofit callbacks rather than being returned. The two paths report to separate view methods,
 * so a failure on the first load and a failure while scrolling can be handled differently.
 */
package com.example.developer.PersianCD.service.wathclist;

import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.service.response.MultiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchListPresenter {
    WatchListView.watchList view;
    WatchListService service;

    public WatchListPresenter(WatchListView.watchList view, WatchListService service) {
        this.view = view;
        this.service = service;
    }
    public void getList(String token){

        Call<MultiResponse<MovieMore>> call =
                        service.getWatchList(token,0);
        call.enqueue(new Callback<MultiResponse<MovieMore>>() {
            @Override
            public void onResponse(Call<MultiResponse<MovieMore>> call,Response<MultiResponse<MovieMore>> response) {

                // Retrofit gives a null body for a non-success HTTP status, so that case is
                // reported as an error rather than passed to the view.
                if (response.body() != null) {
                    view.getMovie(response.body().result);
                } else {
                    view.error("\u062e\u0637\u0627...!");
                }
            }

            @Override
            public void onFailure(Call<MultiResponse<MovieMore>> call, Throwable t) {
                // onFailure covers transport problems such as a lost connection, so it shows a
                // different fixed message from the null-body case.
                view.error("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637...!");

            }
        });
    }
    public void getScroll(String token,int lastId){

        // lastId goes into the same count form field that getList fills with 0.
        Call<MultiResponse<MovieMore>> call =
                service.getWatchList(token,lastId);
        call.enqueue(new Callback<MultiResponse<MovieMore>>() {
            @Override
            public void onResponse(Call<MultiResponse<MovieMore>> call,Response<MultiResponse<MovieMore>> response) {

                if (response.body() != null) {
                    view.scrollMovie(response.body().result);
                } else {
                    view.errorScroll("\u062e\u0637\u0627...!");
                }
            }

            @Override
            public void onFailure(Call<MultiResponse<MovieMore>> call, Throwable t) {
                view.errorScroll("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637...!");

            }
        });
    }
}
