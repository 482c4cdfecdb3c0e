package com.example.developer.PersianCD.dialog;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.example.developer.PersianCD.R;

/**
 * A short message in a Snackbar at the bottom of the window that holds view.
 */
public class SnackMessage {
    private Context context;
    private String message;
    private View view;

    public SnackMessage(Context context, String message, View view) {
        this.context = context;
        this.message = message;
        this.view = view;
    }

    public void showMessage() {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }
}
