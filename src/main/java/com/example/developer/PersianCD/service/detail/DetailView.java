/*
 * Callbacks the detail presenter uses to deliver each request's result to the screen, plus one
 * error method carrying a ready-to-show message.
 */
package com.example.developer.PersianCD.service.detail;

import com.example.developer.PersianCD.service.movie_view.Movie;

import java.util.ArrayList;

public interface DetailView {

    interface getMovieSingle{
        void successMovieSingle(MovieSingle result);
        void successRelatd(ArrayList<Movie> result);
        void sucessVideoSize(ArrayList<VideoSize> result);
        void successRate(RateResponse result);
        void whatchlist(WatchListResponse result);
        void error(String message);
    }
}
