/*
 * A dialog that shows a contest's lock information, takes a password typed by the user and passes
 * the text to a PasswordListener. Instances come from Companion.newInstance, which puts the
 * contest's password and lock info into the fragment arguments. onCreateView inflates the layout.
 * onViewCreated then fills the info text from the "info" argument, focuses the password field,
 * asks for the soft keyboard and wires the submit button. Before the user submits, a listener must
 * be set and the fragment must be showing as a dialog, because the submit handler requires both.
 */
package com.calleno.mvvm.ui.main.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calleno.mvvm.data.model.contest.Contest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordDialogFragment extends DialogFragment {
    public interface PasswordListener {
        void onPasswordEntered(String str);
    }

    private PasswordListener listener;

    /**
     * Set in onViewCreated and read later by the submit handler.
     */
    private EditText passwordField;
    public static final PasswordDialogFactory Companion = new PasswordDialogFactory(null);

    /**
     * Hands the field text to the listener before dismissing, so the listener receives the value
     * even though the dialog closes right after. An empty field is passed on as an empty string.
     */
    private static final void onSubmitClicked(PasswordDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        PasswordListener passwordListener = fragment.getListener();
        Intrinsics.checkNotNull(passwordListener);
        EditText editText = fragment.passwordField;
        Intrinsics.checkNotNull(editText);
        passwordListener.onPasswordEntered(editText.getText().toString());
        Dialog dialog = fragment.getDialog();
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        TextView lockInfoTV = (TextView) view.findViewById(com.calleno.app.R.id.lockInfoTV);
        this.passwordField = (EditText) view.findViewById(com.calleno.app.R.id.inputPasswordET);
        Button submitPasswordBt = (Button) view.findViewById(com.calleno.app.R.id.submitPasswordBt);
        Bundle arguments = getArguments();
        // Requires arguments, which newInstance always sets; a fragment built another way throws
        // here.
        Intrinsics.checkNotNull(arguments);
        lockInfoTV.setText(arguments.getString("info"));
        EditText editText = this.passwordField;
        Intrinsics.checkNotNull(editText);
        editText.requestFocus();
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // Shows the keyboard together with the dialog, so the focused field can be typed into at
        // once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        submitPasswordBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                PasswordDialogFragment.onSubmitClicked(PasswordDialogFragment.this, view2);
            }
        });
    }

    public final PasswordListener getListener() {
        return this.listener;
    }

    public final void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.calleno.app.R.layout.fragment_contest_password, container);
    }

    public static final class PasswordDialogFactory {
        private PasswordDialogFactory() {
        }

        public PasswordDialogFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Stores the contest's password under "password" and its lock info under "info";
         * onViewCreated reads "info".
         */
        public final PasswordDialogFragment newInstance(Contest contest) {
            Intrinsics.checkNotNullParameter(contest, "contest");
            PasswordDialogFragment passwordDialogFragment = new PasswordDialogFragment();
            Bundle args = new Bundle();
            args.putString("password", contest.getPassword());
            args.putString("info", contest.getLockInfo());
            passwordDialogFragment.setArguments(args);
            return passwordDialogFragment;
        }
    }
}
