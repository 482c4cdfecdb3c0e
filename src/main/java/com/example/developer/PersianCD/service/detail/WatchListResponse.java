/*
 * Watch-list reply: status code, message and the watchList integer.
 */
package com.example.developer.PersianCD.service.detail;

public class WatchListResponse {

    public int code;

    public String message;

    public int watchList;
}
