/*
 * Checks the registration form. Invalid input is refused with a toast, a first sign-up with a new
 * address shows the success dialog, and a second sign-up with that address shows the failure
 * dialog. submit fills the e-mail and password fields of the given screen and clicks its submit
 * button.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.calleno.app.R;
import com.calleno.mvvm.binding.RegisterFormBinding;
import com.calleno.mvvm.ui.auth.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class RegisterTest extends AppTest {

    private static void submit(RegisterActivity screen, String email, String password) {
        RegisterFormBinding binding = screen.getBinding();
        binding.emailInput.setText(email);
        binding.passwordInput.setText(password);
        binding.submitButton.performClick();
    }

    @Test
    public void invalidInputShowsTheToast() {
        RegisterActivity screen = start(RegisterActivity.class);
        String message = screen.getString(R.string.invalid_email_password);
        submit(screen, "not-an-address", "secret");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Both cases produce the same message, so without a reset the second assertion could pass
        // on the first toast.
        ShadowToast.reset();
        // An empty password is refused just like a malformed address.
        submit(screen, "newcomer@calleno.test", "");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersOnceThenTheAddressIsTaken() {
        RegisterActivity screen = start(RegisterActivity.class);
        submit(screen, "newcomer@calleno.test", "secret");
        assertEquals(Arrays.asList(screen.getString(R.string.register_registration_success),
                screen.getString(R.string.registration_verify_email_first), screen.getString(R.string.global_OK)),
                nextDialogTexts(null));

        // The success dialog is passed to nextDialogTexts below, so the texts read there belong to
        // a different dialog.
        Dialog success = ShadowDialog.getLatestDialog();
        // The same address again, which the server already holds from the first submit.
        submit(screen, "newcomer@calleno.test", "secret");
        assertEquals(Arrays.asList(screen.getString(R.string.register_registration_failed),
                screen.getString(R.string.registration_errorEmailRegistered), screen.getString(R.string.global_OK)),
                nextDialogTexts(success));
    }
}
