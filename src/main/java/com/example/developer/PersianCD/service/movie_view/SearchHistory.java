/*
 * Data holder for one search-history entry, which is the element type returned by
 * getSearchHistory.
 */
package com.example.developer.PersianCD.service.movie_view;

public class SearchHistory {
    public String name;
    public String icon;
    public int id;
    public String actors;
}
