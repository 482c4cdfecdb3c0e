/*
 * One video size entry: an id and its size as text.
 */
package com.example.developer.PersianCD.service.detail;

public class VideoSize {

    public int id;

    public String size;
}
