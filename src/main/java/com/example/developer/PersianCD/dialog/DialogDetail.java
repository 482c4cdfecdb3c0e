/*
 * Builds a centered dialog with a transparent window that shows an image loaded from a URL above a
 * line of text. All setup happens in the constructor, including starting the Picasso load, so
 * showDialog and dismisDialog only show and hide the ready-made dialog and can be called
 * repeatedly.
 */
package com.example.developer.PersianCD.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.developer.PersianCD.R;
import com.squareup.picasso.Picasso;

public class DialogDetail {
    Dialog dialog;
    Context context;
    String urtlPic,txt;
    public DialogDetail(Context context, String urtlPic, String txt) {
        this.context=context;
        this.urtlPic=urtlPic;
        this.txt=txt;
        dialog=new Dialog(context,R.style.DialogCneter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_detail);
        // Back press and outside taps close it without needing dismisDialog.
        dialog.setCancelable(true);
        ImageView img;
        TextView tx;
        img=dialog.findViewById(R.id.img_dialog);
        tx=dialog.findViewById(R.id.text_dialog_detail);
        tx.setText(txt);
        Picasso.with(context).load(this.urtlPic).into(img);
    }

    public void showDialog(){
        dialog.show();
    }
    public void dismisDialog(){
        dialog.dismiss();
    }
}
