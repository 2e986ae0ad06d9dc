/*
 * Dialog that collects a star rating and a written review and passes both to whoever set its
 * listener. The view is inflated with its own theme, and the keyboard is asked to show when the
 * window appears. Pressing the submit button dismisses the dialog, shows a thank-you toast and
 * calls the listener.
 */
package com.calleno.mvvm.ui.main.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.calleno.app.R;

public class FeedbackDialogFragment extends DialogFragment {
    
    /**
     * Not kept across re-creation; the host must set it again, as AccountFragment does, before the
     * submit button is pressed.
     */
    public FeedbackListener listener;
    
    private void onSubmitFeedback(RatingBar ratingBar, EditText inputReviewET, View view) {
        requireDialog().dismiss();
        Toast.makeText(getActivity(), "Thanks for your feedback!", Toast.LENGTH_LONG).show();
        // The rating is truncated to a whole number, so 3.5 stars arrive as 3.
        listener.onFeedbackSubmitted((int) ratingBar.getRating(), inputReviewET.getText().toString());
    }
    
    public static FeedbackDialogFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        EditText inputReviewET = (EditText) view.findViewById(R.id.inputReviewET);
        Button submitRatingBt = (Button) view.findViewById(R.id.submitRatingBt);
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        submitRatingBt.setOnClickListener(v -> onSubmitFeedback(ratingBar, inputReviewET, v));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper applies that style to the inflated
        // views.
        View view = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.MSPMaterialComponentTheme)).inflate(R.layout.fragment_feedback, container);
        return view;
    }
    
    public interface FeedbackListener {
        void onFeedbackSubmitted(int i, String str);
    }
}
