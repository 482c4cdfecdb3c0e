/*
 * Groups the callback interfaces that MainPresenter calls, one for each screen. getCategory and
 * getOther inherit error, which receives a message string. getHome has no error callback, which
 * matches initHome's silent failures.
 */
package com.example.developer.PersianCD.service.main;

import com.example.developer.PersianCD.service.category.Category;
import com.example.developer.PersianCD.service.movie_view.Banner;
import com.example.developer.PersianCD.service.movie_view.MovieHome;
import com.example.developer.PersianCD.service.movie_view.MovieMore;

import java.util.ArrayList;

public interface MainView {
    interface getHome {
        void sucessBanner(ArrayList<Banner> list);
        void sucessHome1(MovieHome movieHome);
        void sucessHome2(MovieHome movieHome);
        void sucessHome3(MovieHome movieHome);

    }

    interface error {
        void error(String msg);
    }

    interface getCategory extends error {
        void getCategory(ArrayList<Category> list);
    }

    interface getOther extends error {
        void start(ArrayList<MovieMore> movie);

        /**
         * Receives the page for a scroll request, which may be null.
         */
        void scroll(ArrayList<MovieMore> movie);
    }
}
