/*
 * Shows a centered, fullscreen dialog with a transparent background, holding one message and a
 * back button that closes it. Each showMessage call builds a separate Dialog from the stored
 * context and message, so the same object can show the message again after it is dismissed.
 */
package com.example.developer.PersianCD.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.developer.PersianCD.R;

public class ShowDialog {
    private Context context;
    private String message;

    public ShowDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void showMessage() {
        // Local and final so the back button's listener can dismiss exactly this instance.
        final Dialog dialog = new Dialog(context, R.style.DialogCneter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_message);
        TextView txt;
        Button btn;
        txt = dialog.findViewById(R.id.message);
        btn = dialog.findViewById(R.id.back);
        txt.setText(message);
        // The back button is the only close action added here; back press and outside taps follow
        // the Dialog defaults.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
