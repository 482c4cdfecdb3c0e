/*
 * Movie subtype that adds credits, genre, year and a link. The watch-list endpoint returns lists
 * of this type.
 */
package com.example.developer.PersianCD.service.movie_view;

public class MovieMore extends Movie {
    public String director;
    public String actors;
    public String genre;
    public int year;
    public String link;
}
