/*
 * Login reply data that getLogin returns inside a SingleResult.
 */
package com.example.developer.PersianCD.service.login;

public class LoginResponse {
    public  int  code;
    public String token;
    public String message;
}
