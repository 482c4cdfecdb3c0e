/*
 * Checks an email string against Android's stock email-address pattern.
 */
package com.example.developer.PersianCD;

import android.util.Patterns;

public class Validation {

    public boolean validEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
