/*
 * Builds the dialog once in the constructor, so show and hide can then be called on it again and
 * again, since hide dismisses the dialog rather than discarding it.
 */
package com.example.developer.PersianCD.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.example.developer.PersianCD.R;

/**
 * A spinner alone in a dialog, shown while a request runs.
 */
public class DialogProgress {
    Dialog dialog;

    public DialogProgress(Context context) {
        dialog = new Dialog(context, R.style.DialogCneter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the spinner visible, without the dialog's
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(new ProgressBar(context));
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
