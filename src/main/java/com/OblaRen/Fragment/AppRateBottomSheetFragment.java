/*
 * Drives an app-rating flow built from a bottom sheet and two plain dialogs. The sheet's rate
 * button dismisses it and opens a rate prompt whose accept button sends the user to storeURL. Its
 * not-now button resets the stored counters and opens a full-screen feedback form. The form
 * validates email and text, builds a URL-encoded query and hands it to SubmitFeedbackTask, which
 * posts it on a background thread and closes the form from the main thread once the post succeeds.
 * The static fields prefs, dialog, storeURL, contactNumber, appDisplayName and SUBMIT_VERSION are
 * shared by these paths, so the last four must be set before any dialog is used.
 */
package com.OblaRen.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AnimationIds;
import unnamed.ContactHelper;
import unnamed.FragmentLayoutIds;
import unnamed.FragmentStringIds;
import unnamed.FragmentViewIds;
import unnamed.UrlFetcher;
import unnamed.ViewIds;

/**
 * Besides the sheet itself, exposes static dialog helpers that can be called with any Activity
 * without creating the fragment.
 */
public class AppRateBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Holds the feedback form currently on screen so SubmitFeedbackTask can close it after a
     * successful post; the rate prompt uses a local dialog and never touches this field.
     */
    public static Dialog dialog;

    /**
     * Endpoint that SubmitFeedbackTask posts the feedback query to.
     */
    public static String feedbackUrl = "https://vendor.example/SubmitFeedback.php";
    public int pendingCount = 0;
    /**
     * Stays 0 until a caller sets it; it is stored under submitToNextVersion and appended to the
     * app name sent with feedback.
     */
    public static int SUBMIT_VERSION;
    /**
     * storeURL is parsed into the rate prompt's ACTION_VIEW intent, contactNumber is sent as
     * email_to, and appDisplayName is joined with SUBMIT_VERSION to form app_name.
     */
    public static String storeURL, contactNumber, appDisplayName;
    public View rootView;
    /**
     * Each entry point reassigns this from the "rate_app" file in private mode (0), so every path
     * ends up reading and writing the same preferences.
     */
    public static SharedPreferences prefs;

    /**
     * Builds the full-screen feedback dialog, publishes it in the static dialog field and shows
     * it; the listeners keep the activity for resources and for the submit task.
     */
    public static void showFeedbackDialog(final Activity activity) {

        prefs = activity.getSharedPreferences("rate_app", 0);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(FragmentLayoutIds.feedbackDialogLayout);
        // The layout is set after setContentView so the window fills the screen in both
        // directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.getWindow().getAttributes().windowAnimations = AnimationIds.feedbackAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the field only when it still refers to the dismissed dialog, so closing
                // an older form cannot wipe out a newer one that replaced it.
                if (dialog == d) {
                    dialog = null;
                }
            }
        });

        ImageView laterButton = (ImageView) dialog.findViewById(FragmentViewIds.closeButton);
        final EditText emailView = (EditText) dialog.findViewById(FragmentViewIds.emailInput);
        final EditText feedbackView = (EditText) dialog.findViewById(FragmentViewIds.feedbackInput);

        emailView.setFocusable(true);
        // Asks for the soft keyboard whenever the window gains focus, so the user can type the
        // email straight away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        TextView rateButton = (TextView) dialog.findViewById(FragmentViewIds.submitButton);

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button stores the same three values as the not-now paths:
                // dontshowagain false, launch_count 0 and the current SUBMIT_VERSION.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dontshowagain", false);
                editor.putLong("launch_count", 0);
                editor.putInt("submitToNextVersion", SUBMIT_VERSION);
                editor.apply();
                if (activity != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so at most one error shows per click: an empty or malformed
                // email is flagged first, and the feedback text is checked only once the email
                // passes. Whitespace-only feedback counts as empty.
                if (emailView.getText().toString().equalsIgnoreCase("") ||
                        !Patterns.EMAIL_ADDRESS.matcher(emailView.getText()).matches()) {
                    emailView.setError(activity.getResources().getString(FragmentStringIds.emailRequiredStringId));
                } else if (feedbackView.getText().toString().trim().length() == 0) {
                    feedbackView.setError(activity.getResources().getString(FragmentStringIds.feedbackRequiredStringId));
                } else {
                    // Every value goes through encodeParam, and the whole string begins with "?".
                    // For example, appDisplayName "My App" with SUBMIT_VERSION 3 is sent as
                    // app_name=My%20App-3.
                    String params = "?email_to=" + encodeParam(contactNumber) + "&email_from=" + encodeParam(emailView.getText().toString()) +
                            "&title=" + encodeParam(activity.getResources().getString(FragmentStringIds.titleStringId)) + "&selected_option=" +
                            encodeParam(activity.getResources().getString(FragmentStringIds.selectedOptionStringId)) + "&feedback=" +
                            encodeParam(feedbackView.getText().toString()) + "&app_name=" + encodeParam(appDisplayName + "-" + SUBMIT_VERSION);
                    params = params.replaceAll(" ", "%20");
                    // The task's constructor shows the progress dialog, so the task is created
                    // here on the main thread before being handed to the executor.
                    SubmitFeedbackTask mTask = new SubmitFeedbackTask(params, activity, feedbackUrl);
                    // A fresh single-thread executor is made for each submit; calling shutdown
                    // right after execute still lets the queued task run, then lets the thread
                    // end.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(mTask);
                    executor.shutdown();
                    // Preferences are written as soon as the task is queued, whatever the outcome
                    // of the post.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("dontshowagain", false);
                    editor.putLong("launch_count", 0);
                    editor.putInt("submitToNextVersion", SUBMIT_VERSION);
                    editor.apply();
                }
            }
        });
        dialog.show();
    }

    /**
     * String.valueOf turns a null value into the text "null". URLEncoder encodes a space as + and
     * a literal + as %2B, so replacing + afterwards touches only spaces: "a b+c" becomes "a+b%2Bc"
     * and then "a%20b%2Bc". Every Java platform must support UTF-8, so the catch only wraps the
     * checked exception.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Show the rating dialog
     */
    public static void showRatePrompt(final Activity activity) {

        // Unlike showFeedbackDialog, this dialog is a local, so neither the static dialog field
        // nor SubmitFeedbackTask is involved.
        prefs = activity.getSharedPreferences("rate_app", 0);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(FragmentLayoutIds.rateDialogLayout);

        dialog.getWindow().getAttributes().windowAnimations = AnimationIds.rateAnimation;
        TextView rateButton = (TextView) dialog.findViewById(FragmentViewIds.rateNowButton);
        TextView laterButton = (TextView) dialog.findViewById(FragmentViewIds.notNowButton);

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores the same reset values as the feedback form's close button.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dontshowagain", false);
                editor.putLong("launch_count", 0);
                editor.putInt("submitToNextVersion", SUBMIT_VERSION);
                editor.apply();
                if (activity != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting sets dontshowagain to true and leaves launch_count and
                // submitToNextVersion as they were. It then closes the prompt and opens storeURL,
                // which must be set beforehand.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dontshowagain", true);
                editor.apply();
                if (activity != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeURL)));
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the shared static prefs at "rate_app" for the listeners wired in onCreateView.
        prefs = getActivity().getSharedPreferences("rate_app", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FragmentLayoutIds.rateSheetLayout, container, false);
        prefs = getActivity().getSharedPreferences("rate_app", 0);
        TextView rateButton = (TextView) rootView.findViewById(FragmentViewIds.rateButton);
        TextView laterButton = (TextView) rootView.findViewById(FragmentViewIds.notNowButton);
        CheckBox checkBox = (CheckBox) rootView.findViewById(FragmentViewIds.neverAskCheckbox);
        // Each toggle stores the checkbox state under NEVER_ASK_AGAIN, a key separate from
        // dontshowagain.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("NEVER_ASK_AGAIN", check);
                editor.apply();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first, and the rate prompt is then built on the same
                // activity.
                dismiss();
                showRatePrompt(getActivity());
            }
        });


        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not now resets the stored values, then leads to the feedback form rather than to
                // the store.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dontshowagain", false);
                editor.putLong("launch_count", 0);
                editor.putInt("submitToNextVersion", SUBMIT_VERSION);
                editor.apply();
                dismiss();
                showFeedbackDialog(getActivity());
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // In landscape the sheet is expanded when shown and pushed back to expanded as soon as a
        // drag starts, so it cannot be pulled down. In portrait it is only expanded once, when
        // shown.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(FragmentLayoutIds.rateSheetLayout);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The try covers only registering the listener; the code inside onShow runs later,
            // outside it.
            try {
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(ViewIds.bottomSheetFrame);
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                        BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                            @Override
                            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                // Keep the sheet expanded when the user starts dragging it
                                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }

                            @Override
                            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) d).findViewById(ViewIds.bottomSheetFrame);
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });
        }
        return dialog;
    }

    /**
     * Posts feedback off the main thread. Build it on the main thread, because the constructor
     * shows a progress dialog, then run it on a worker.
     */
    public static class SubmitFeedbackTask implements Runnable {

        public String query;
        public String response;
        public Activity activity;
        public String endPointUrl;
        public AlertDialog progressDialog;

        public SubmitFeedbackTask(String query, Activity activity, String endPointUrl) {
            this.query = query;
            this.activity = activity;
            this.endPointUrl = endPointUrl;
            this.progressDialog = ContactHelper.showAlertDialog(activity);
        }

        @Override
        public void run() {

            boolean failed = false;
            try {
                // The server reply is kept in response; any exception, not only a network one,
                // marks the post as failed.
                this.response = UrlFetcher.post(this.activity, endPointUrl, query);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
                failed = true;
            }
            final boolean sent = !failed;
            // Dialog work is posted to the main looper because run executes on the executor's
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    try {
                        // The progress dialog is closed on both outcomes, but the feedback form is
                        // closed only after a successful post, so after a failure it stays open
                        // with the user's input.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (sent && activity != null) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        // Errors raised while closing the dialogs are printed and do not
                        // propagate.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
