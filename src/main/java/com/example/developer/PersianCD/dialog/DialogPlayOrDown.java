/*
 * Shows a centered, fullscreen, transparent dialog with play and download buttons. Each tap runs
 * the matching registered callback, if any, and then closes the dialog. A new Dialog is built on
 * every dialogShow call, and the listeners are read when a button is tapped, so setOnPlay and
 * setOnDownload work whether they are called before or after showing.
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

import com.example.developer.PersianCD.R;

public class DialogPlayOrDown {
    Context context;
    OnPlay onPlay;
    OnDownload onDownload;

    public DialogPlayOrDown(Context context) {
        this.context = context;
    }

    public void dialogShow(){
        // final so the click listeners can capture it and dismiss this particular instance.
        final Dialog dialog = new Dialog(context,R.style.DialogCneter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar while the dialog is up.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_play_down);
        Button dPlay,dDown;
        dPlay=dialog.findViewById(R.id.dialo_play);
        dDown=dialog.findViewById(R.id.dialog_download);
        dPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog open; a null
                // callback just closes it.
                if (onPlay!=null)
                    onPlay.onPlay();
                dialog.dismiss();
            }
        });

        dDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownload!=null)
                onDownload.onDownload();
                dialog.dismiss();
            }
        });
        // Keeps the window centered regardless of the style's default gravity.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    public void setOnDownload(OnDownload onDownload) {
        this.onDownload = onDownload;
    }

    public void setOnPlay(OnPlay onPlay) {
        this.onPlay = onPlay;
    }

    public interface OnPlay{
        public void onPlay();
    }

    public interface OnDownload{
        public void onDownload();
    }
}
