/*
 * Code-and-message reply shared by the sign-up and forgot-password calls.
 */
package com.example.developer.PersianCD.service.login;

public class SignUpResult {
    public int code;
    public String message;
}
