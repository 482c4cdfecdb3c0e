/*
 * Tests the sign-in dialog that the detail page of movie 1 opens when rate is tapped while signed
 * out. setUp builds that page, taps rate and keeps the latest dialog; the helpers type into and
 * click its views by id, and snack waits for a message inside the dialog's window. Login is
 * queried directly to see whether a token was stored, and reaching the rate dialog shows that the
 * flow went on to the action that asked for sign-in. Sign-up has two steps: step1 fills in the
 * email and both passwords, and step2 the name and mobile.
 */
package com.example.developer.PersianCD;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.developer.PersianCD.service.login.Login;
import com.example.developer.PersianCD.ui.ActivityDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sign-in dialog, as the detail page opens it on a tap on rate while signed out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    Dialog dialog;
    /**
     * getToken stays null until a sign-in succeeds, as the tests below assert.
     */
    Login login = new Login(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        Stub.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetail.class).putExtra("id", 1);
        // With no token stored, tapping rate opens the login dialog instead of the rate one.
        Robolectric.buildActivity(ActivityDetail.class, intent).setup().get().findViewById(R.id.rl_rate).performClick();
        dialog = ShadowDialog.getLatestDialog();
    }

    private void type(int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
    }

    private void snack(String message) {
        Stub.until(() -> Stub.shows(dialog.getWindow().getDecorView(), message));
    }

    private static boolean rateDialogShown() {
        // title_dialog_rate exists only in the rate dialog, so finding it tells which dialog is on
        // top.
        return ShadowDialog.getLatestDialog().findViewById(R.id.title_dialog_rate) != null;
    }

    @Test
    public void loginChecksItsFieldsThenSignsInAndGoesOnToRate() {
        click(R.id.Login);
        // An empty form is rejected with a message and no request.
        snack("لطفا اطلاعات خواسته شده را وارد نمایید");
        type(R.id.email, "user@example.com");
        type(R.id.pass, "wrong");
        click(R.id.Login);
        // For a wrong password the message shows in the latest dialog's window while the login
        // dialog stays open.
        Stub.until(() -> Stub.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ایمیل یا رمز عبور اشتباه است"));
        assertTrue(dialog.isShowing());

        type(R.id.pass, "secret");
        click(R.id.Login);
        // A valid form puts a progress dialog on top; both close once the token arrives and the
        // rate dialog opens.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, progress);
        assertTrue(progress.isShowing());
        Stub.until(() -> login.getToken() != null && rateDialogShown());
        assertTrue(!dialog.isShowing() && !progress.isShowing());
    }

    private void step1(String email, String pass, String repeat) {
        type(R.id.semail, email);
        type(R.id.spass, pass);
        type(R.id.srepass, repeat);
        click(R.id.signup);
    }

    private void step2() {
        type(R.id.sname, "Nima");
        type(R.id.smobile, "09121111111");
        click(R.id.signup);
    }

    @Test
    public void signUpChecksStepOneThenSignsTheNewUserIn() {
        click(R.id.bSignup);
        step1("new@example.com", "", "");
        // Step one rejects in turn an empty password, a malformed email and a repeat that differs,
        // and step two stays hidden while any of these fails.
        snack("لطفا اطلاعات خواسته شده را وارد نمایید");
        step1("not an email", "a", "a");
        snack("لطفا ایمیل خود را به صورت صحیح وارد نمایید");
        step1("new@example.com", "a", "b");
        snack("تکرار رمز عبور را صحیح وارد نمایید");
        assertEquals(View.GONE, dialog.findViewById(R.id.lnSignupStep2).getVisibility());
        step1("new@example.com", "a", "a");
        // Matching passwords move on to step two and hide step one.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lnSignupStep2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.lnSignupStep1).getVisibility());
        // After leaving for the login form and coming back, one press of signup reaches step two
        // again with the earlier step-one input.
        click(R.id.bLogin);
        click(R.id.bSignup);
        click(R.id.signup);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lnSignupStep2).getVisibility());
        step2();
        Stub.until(() -> login.getToken() != null && rateDialogShown());
    }

    @Test
    public void aKnownEmailIsRefusedAndSignUpStartsAgain() {
        click(R.id.bSignup);
        // The stub already knows this email, so after step two the form goes back to step one with
        // a message and no token.
        step1("user@example.com", "a", "a");
        step2();
        Stub.until(() -> dialog.findViewById(R.id.lnSignupStep1).getVisibility() == View.VISIBLE);
        assertTrue(Stub.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "این ایمیل قبلا ثبت شده است"));
        assertTrue(dialog.isShowing());
        assertNull(login.getToken());
    }

    @Test
    public void forgottenPasswordClosesTheDialogOnlyForAKnownEmail() {
        // For a forgotten password an unknown email keeps the dialog open with a message, and a
        // known one closes it.
        click(R.id.forget);
        type(R.id.emailForget, "nobody@example.com");
        click(R.id.submit_forget);
        Stub.until(() -> Stub.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "این ایمیل ثبت نشده است"));
        assertTrue(dialog.isShowing());
        type(R.id.emailForget, "user@example.com");
        click(R.id.submit_forget);
        Stub.until(() -> !dialog.isShowing());
    }
}
