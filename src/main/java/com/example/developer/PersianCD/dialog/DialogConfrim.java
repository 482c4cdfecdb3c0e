/*
 * Shows a confirmation dialog with a message and yes/no buttons, forwarding each tap to a listener
 * registered through a setter. The buttons do not close the dialog on their own, so the caller
 * dismisses it with dialogDissmiss, usually from inside a listener. The dialog and its views are
 * created only in showMessage, so setButtonName, hideNo and dialogDissmiss must be called after
 * it.
 */
package com.example.developer.PersianCD.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.developer.PersianCD.R;

public class DialogConfrim {
    private Context context;
    Dialog dialog;
    TextView txtMsg;
    Button bYes,bNo;
    String msg;
    /**
     * Listeners are read when a button is tapped, so they can be set before or after showMessage;
     * a missing one makes that button do nothing.
     */
    OnClickYes onClickYes;
    OnClickNo onClickNo;

    public DialogConfrim(Context context, String msg) {
        this.context = context;
        this.msg=msg;
    }

    public void showMessage() {
        // A new Dialog is built on each call, and dialog keeps only the latest, which is the one
        // dialogDissmiss closes.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confrim);
        txtMsg=dialog.findViewById(R.id.msg_dialog_confrim);
        bYes=dialog.findViewById(R.id.btn_yes);
        bNo=dialog.findViewById(R.id.btn_no);
        bNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickNo!=null)
                    onClickNo.onClickNo();
            }
        });
        bYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickYes!=null)
                    onClickYes.onClickYes();
            }
        });
        txtMsg.setText(msg);
        dialog.show();
    }

    public void setOnClickYes(OnClickYes onClickYes){
        this.onClickYes =onClickYes;
    }
    public void setOnClickNo(OnClickNo onClickNo){
        this.onClickNo=onClickNo;
    }

    public interface OnClickYes {
        void onClickYes();
    }

    public interface OnClickNo{
        void onClickNo();
    }
    /**
     * dialog is null until showMessage has run.
     */
    public void dialogDissmiss(){
        dialog.dismiss();
    }

    /**
     * Relies on the button fields assigned in showMessage.
     */
    public void setButtonName(String yes,String no){
        bYes.setText(yes);
        bNo.setText(no);
    }

    public void hideNo(){
        this.bNo.setVisibility(View.GONE);
    }
}
