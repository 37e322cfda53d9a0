package com.dortefen.recorder.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/** An alert shown as a dialog fragment, so it survives the page being recreated while shown. */
public class AlertDialogFragment extends DialogFragment {

    private CharSequence message;
    private CharSequence neutralText;
    private DialogInterface.OnClickListener neutralListener;
    private int iconId;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            message = savedInstanceState.getCharSequence("message");
            neutralText = savedInstanceState.getCharSequence("neutralText");
            iconId = savedInstanceState.getInt("iconId");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("message", message);
        outState.putCharSequence("neutralText", neutralText);
        outState.putInt("iconId", iconId);
    }

    /** Collects the alert's content and shows it on the activity. */
    public static class Builder {
        private final FragmentActivity activity;
        private final AlertDialogFragment fragment = new AlertDialogFragment();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            fragment.message = message;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            fragment.neutralText = text;
            fragment.neutralListener = listener;
            return this;
        }

        public Builder setIcon(int iconId) {
            fragment.iconId = iconId;
            return this;
        }

        public AlertDialogFragment show() {
            fragment.show(activity.getSupportFragmentManager(), "AlertDialogFragment");
            return fragment;
        }
    }
}
