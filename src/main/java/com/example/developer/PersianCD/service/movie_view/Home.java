/*
 * Holds one titled, numbered section with its list of MovieMore entries. It is the element type of
 * the home.php response.
 */
package com.example.developer.PersianCD.service.movie_view;

import java.util.ArrayList;

public class Home {
    public String title;
    public int id;
    public ArrayList<MovieMore> value;
}
