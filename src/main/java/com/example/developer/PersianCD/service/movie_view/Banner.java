/*
 * Plain data holder for one banner entry; its public fields are set directly and it has no
 * behaviour of its own.
 */
package com.example.developer.PersianCD.service.movie_view;

public class Banner {
    public String name;
    public String url;
    public String descript;
    public int id;
    public String link;
}
