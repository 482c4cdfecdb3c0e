/*
 * Holds one video entry's address, size text, label and episode details as public fields, with no
 * behaviour.
 */
package com.example.developer.PersianCD.service.movie_view;

public class Video {
    public String videoUrl;
    public String size;
    public String label;
    public int id;
    public int episode;
}
