/*
 * Callbacks for MorePresenter: getMovie and errorSearch answer initMore, while scrollMovie and
 * errorScroll answer scrollMovie.
 */
package com.example.developer.PersianCD.service.more;

import com.example.developer.PersianCD.service.movie_view.MovieMore;

import java.util.ArrayList;

public interface MoreView {
    interface moreView {
        void getMovie(ArrayList<MovieMore> movie);

        void scrollMovie(ArrayList<MovieMore> movie);

        void errorSearch(String msg);

        void errorScroll(String msg);


    }
}
