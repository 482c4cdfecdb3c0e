/*
 * Shows a full-screen dialog with three sections, login, sign-up and password reset, switched by
 * tab buttons, and drives a Login object for each request. Sign-up is a two-step form: step 1
 * checks email and password and keeps them in fields, step 2 takes name and mobile and sends
 * everything at once. Each request shows a DialogProgress, then reacts to Login's OnToken and
 * OnError listeners. A real token goes to the optional OnLogin listener and closes the dialog.
 * Callers construct it, optionally call setOnLogin, then call dialogShow.
 */
package com.example.developer.PersianCD.service.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.Validation;
import com.example.developer.PersianCD.dialog.DialogProgress;
import com.example.developer.PersianCD.dialog.SnackMessage;

public class DialogLoginOrSignup {

    Context context;
    /**
     * Optional listener; when null, a successful login or sign-up only closes the dialog.
     */
    OnLogin onLogin;
    /**
     * Sign-up page on screen: 1 for email and password, 2 for name and mobile. The sign-up button
     * reads it to choose which branch runs.
     */
    int step;
    /**
     * Email and password kept from step 1 until step 2 sends the sign-up request.
     */
    String sEmain;
    String sPass;
    /**
     * Name and mobile copied from the step 2 inputs just before sending.
     */
    String sName;
    String sMobile;

    public DialogLoginOrSignup(Context context){
        this.context = context;
    }

    /**
     * Builds a new dialog on each call and wires its tabs and buttons. The listeners capture this
     * dialog, but step and the stored sign-up values are instance fields, so they are shared with
     * any dialog an earlier call built.
     */
    public void dialogShow() {
        final Dialog dialog = new Dialog(context, R.style.DialogCneter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_tab_login_signup);

        // Reset so a reopened dialog starts sign-up at step 1 even if the last one stopped at step
        // 2.
        step = 1;

        final EditText email = dialog.findViewById(R.id.email);
        final EditText pass = dialog.findViewById(R.id.pass);
        final LinearLayout step1 = dialog.findViewById(R.id.lnSignupStep1);
        final LinearLayout step2 = dialog.findViewById(R.id.lnSignupStep2);

        Button tabLogin = dialog.findViewById(R.id.bLogin);
        Button tabSignup = dialog.findViewById(R.id.bSignup);
        final Button buttonlogin = dialog.findViewById(R.id.Login);
        final Button buttonSignup = dialog.findViewById(R.id.signup);
        Button tabForget = dialog.findViewById(R.id.forget);

        dialog.show();

        // Each of the three tabs shows its own section and hides the other two, so only one
        // section is visible after any tab tap.
        tabLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.findViewById(R.id.lnLogin).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.lnSignup).setVisibility(View.GONE);
                dialog.findViewById(R.id.lnForget).setVisibility(View.GONE);
            }

        });
        tabSignup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.findViewById(R.id.lnLogin).setVisibility(View.GONE);
                dialog.findViewById(R.id.lnSignup).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.lnForget).setVisibility(View.GONE);

                // Sign-up starts again at step 1 every time the sign-up tab opens.
                step1.setVisibility(View.VISIBLE);
                step2.setVisibility(View.GONE);
                step = 1;
            }
        });
        buttonlogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Login only needs both fields non-empty; unlike sign-up and password reset, the
                // email format is not checked here.
                if (!TextUtils.isEmpty(email.getText().toString()) && !TextUtils.isEmpty(pass.getText().toString())) {

                    final DialogProgress dialogProgress = new DialogProgress(context);
                    dialogProgress.show();
                    Login login = new Login(context);
                    login.login(email.getText().toString(), pass.getText().toString());
                    // The listeners are attached after the request starts. This still works
                    // because the reply arrives later in an asynchronous callback, after this
                    // click handler has returned.
                    login.setOnToken(new Login.OnToken() {
                        @Override
                        public void onToken(String token) {
                            // Success hands the token to the listener, then closes the dialog and
                            // hides the progress.
                            if (onLogin != null){
                                onLogin.onLogin(token);
                            }
                            dialog.dismiss();
                            dialogProgress.hide();
                        }
                    });
                    login.setOnError(new Login.OnError() {
                        @Override
                        public void onError() {
                            // On error the dialog stays open for another try; Login has already
                            // shown the message.
                            dialogProgress.hide();
                        }
                    });
                }else{
                    new SnackMessage(context, "لطفا اطلاعات خواسته شده را وارد نمایید", buttonlogin) .showMessage();
                }

            }

        });
        buttonSignup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Looked up on each tap; all five inputs belong to the sign-up section, and both
                // steps read from them.
                EditText semail = dialog.findViewById(R.id.semail);
                EditText spass = dialog.findViewById(R.id.spass);
                EditText srepass = dialog.findViewById(R.id.srepass);
                EditText sname = dialog.findViewById(R.id.sname);
                EditText smobile = dialog.findViewById(R.id.smobile);

                // Step 1 checks in order: all three fields filled, then email format, then
                // matching passwords, and the first failing check picks the snackbar message. For
                // example, a valid email with two different passwords shows only the
                // password-repeat message and leaves step at 1.
                if (step == 1) {
                    if (!TextUtils.isEmpty(semail.getText().toString()) && !TextUtils.isEmpty(spass.getText().toString()) && !TextUtils.isEmpty(srepass.getText().toString())) {

                        if (new Validation().validEmail(semail.getText().toString())) {

                            if (spass.getText().toString().equals(srepass.getText().toString())) {
                                sEmain = semail.getText().toString();
                                sPass = spass.getText().toString();
                                step1.setVisibility(View.GONE);
                                step2.setVisibility(View.VISIBLE);
                                // Only now does the next tap on the same button run the step 2
                                // branch.
                                step = 2;
                            } else {
                                new SnackMessage(context, "تکرار رمز عبور را صحیح وارد نمایید", buttonSignup).showMessage();
                            }
                        } else {
                            new SnackMessage(context, "لطفا ایمیل خود را به صورت صحیح وارد نمایید", buttonSignup).showMessage();
                        }

                    }else{
                        new SnackMessage(context,"لطفا اطلاعات خواسته شده را وارد نمایید",buttonSignup).showMessage();
                    }
                }else if (step == 2){
                    // Step 2 needs both name and mobile; unlike step 1, an empty field here shows
                    // no message and sends nothing.
                    if (!TextUtils.isEmpty(sname.getText().toString()) && !TextUtils.isEmpty(smobile.getText().toString())){
                        final DialogProgress dialogProgress = new DialogProgress(context);
                        dialogProgress.show();
                        sName = sname.getText().toString();
                        sMobile = smobile.getText().toString();
                        Login login = new Login(context);
                        login.signUp(sEmain,sPass,sName,sMobile);
                        login.setOnToken(new Login.OnToken() {
                            @Override
                            public void onToken(String token) {
                                dialogProgress.hide();
                                // Login.signUp reports a server rejection by passing "no" as the
                                // token, so the form goes back to step 1. The inputs are not
                                // cleared, so earlier entries are still in the fields.
                                if (token.contains("no")){
                                    step1.setVisibility(View.VISIBLE);
                                    step2.setVisibility(View.GONE);
                                    step = 1;
                                }else{
                                    // On success Login.signUp has already logged in with the
                                    // stored email and password, so this token is a login token.
                                    if (onLogin != null){
                                        onLogin.onLogin(token);
                                    }
                                    dialog.dismiss();
                                }

                            }
                        });
                        login.setOnError(new Login.OnError() {
                            @Override
                            public void onError() {
                                dialogProgress.hide();
                            }
                        });
                    }



                }

            }

        });
        // The submit listener is attached again each time this tab opens, replacing the previous
        // one on the same button.
        tabForget.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.findViewById(R.id.lnLogin).setVisibility(View.GONE);
                dialog.findViewById(R.id.lnSignup).setVisibility(View.GONE);
                dialog.findViewById(R.id.lnForget).setVisibility(View.VISIBLE);

                final EditText text = dialog.findViewById(R.id.emailForget);
                final Button submitForget = dialog.findViewById(R.id.submit_forget);

                submitForget.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The email must be non-empty and then well-formed; each failure shows its
                        // own snackbar on the submit button.
                        if (!TextUtils.isEmpty(text.getText().toString())) {

                            if (new Validation().validEmail(text.getText().toString())) {

                                final DialogProgress dialogProgress = new DialogProgress(context);
                                dialogProgress.show();
                                Login login = new Login(context);
                                login.forgetPass(text.getText().toString());
                                // Login fires OnToken with an empty string only when the server
                                // code is 1, which closes the dialog. Other codes only show the
                                // server message, and the dialog stays open.
                                login.setOnToken(new Login.OnToken() {
                                    @Override
                                    public void onToken(String token) {
                                        dialogProgress.hide();
                                        dialog.dismiss();
                                    }
                                });
                                login.setOnError(new Login.OnError() {
                                    @Override
                                    public void onError() {
                                        dialogProgress.hide();
                                    }
                                });
                            } else {
                                new SnackMessage(context, "لطفا ایمیل خود را به صورت صحیح وارد نمایید", submitForget) .showMessage();
                            }
                        }else{
                            new SnackMessage(context, "لطفا ایمیل را وارد نمایید", submitForget).showMessage();
                        }
                    }
                });

            }

        });
    }

    /**
     * The field is read when a reply arrives, so setting it after dialogShow still works as long
     * as it happens before the request completes.
     */
    public void setOnLogin(OnLogin onLogin) {
        this.onLogin = onLogin;
    }

    /**
     * Receives the token after a successful login or sign-up.
     */
    public interface OnLogin{
        void onLogin(String token);
    }


}
