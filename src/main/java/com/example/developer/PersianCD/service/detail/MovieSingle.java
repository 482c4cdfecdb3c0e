/*
 * Full movie detail parsed from getMovieById, extending MovieMore with videos, country, average
 * and user rating, watch-list flag, trailer and the related string.
 */
package com.example.developer.PersianCD.service.detail;

import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.service.movie_view.Video;

import java.util.ArrayList;

public class MovieSingle extends MovieMore{


    public ArrayList<Video> videos;

    public String contry;

    public float rate;

    public String detail;

    public int userRate;

    public int userWatchList;

    public int countRate;

    public String trailer;

    public String related;

}
