/*
 * Base movie record with display fields and a view count. MovieMore extends it with extra details.
 */
package com.example.developer.PersianCD.service.movie_view;

public class Movie {
    public String icon;
    public String name;
    public int id;
    public int totalView;
    public String title;
}
