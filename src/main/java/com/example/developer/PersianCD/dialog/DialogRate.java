/*
 * Shows a rating dialog as soon as it is constructed, with a title, a RatingBar and a submit
 * button. A nonzero rating is passed to the registered OnClick and the dialog closes. A zero
 * rating keeps the dialog open and shows a prompt anchored to the button instead. onClick is
 * called without a null check, so setOnClick must be called right after construction, before the
 * user can submit.
 */
package com.example.developer.PersianCD.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.developer.PersianCD.R;

public class DialogRate {
    Dialog dialog;
    OnClick onClick;
    public DialogRate(final Context context ,String title) {
        dialog = new Dialog(context,R.style.DialogCneter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rate);

        TextView txt;
        final RatingBar ratingBar;
        final Button btn;
        // Back press and outside taps close it without reporting any rating.
        dialog.setCancelable(true);
        txt=dialog.findViewById(R.id.title_dialog_rate);
        ratingBar=dialog.findViewById(R.id.rate_dialog_rate);
        btn=dialog.findViewById(R.id.submit_dialog_rate);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating of 0 means nothing was selected, so the prompt is shown and the dialog
                // stays open for another try.
                if (ratingBar.getRating() != 0){
                    onClick.onClick(ratingBar.getRating());
                    dialog.dismiss();
                }else {
                    new SnackMessage(context,"امتیاز خود را وارد نمایید",btn).showMessage();
                }
            }

        });

        txt.setText(title);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Must be set before the first submit with a nonzero rating, because the click handler calls
     * onClick directly.
     */
    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface  OnClick{
        public void onClick(float r);
    }
}
