/*
 * Pairs a title with a list of plain Movie records and has no behaviour of its own.
 */
package com.example.developer.PersianCD.service.movie_view;

import java.util.ArrayList;

public class MovieHome {
    public String title;
    public ArrayList<Movie> movie;
}
