/*
 * Rating reply: status code, message, user's rate and new totals.
 */
package com.example.developer.PersianCD.service.detail;

public class RateResponse {

    public int code;

    public String message;

    public int rateUser;

    public float avgRate;

    public int countRate;
}
