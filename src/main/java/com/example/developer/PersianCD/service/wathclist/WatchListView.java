/*
 * Callback contract for the watch-list screen, invoked by WatchListPresenter. It has separate
 * success and error methods for the first load and for scroll loads.
 */
package com.example.developer.PersianCD.service.wathclist;

import com.example.developer.PersianCD.service.movie_view.MovieMore;

import java.util.ArrayList;

public interface WatchListView {
    interface watchList{
        void error(String error);
        void getMovie(ArrayList<MovieMore> movie);
        void errorScroll(String error);
        void scrollMovie(ArrayList<MovieMore> movie);
    }

}
