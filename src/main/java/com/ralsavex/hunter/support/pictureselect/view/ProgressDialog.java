/*
 * Dialog that passes upload progress values on to a ZZUploadprogress overlay.
 */
package com.ralsavex.hunter.support.pictureselect.view;

import android.app.Dialog;

public class ProgressDialog extends Dialog {

    private ZZUploadprogress progressView;

    /**
     * Copies all four values into the overlay but redraws only while the dialog is showing; a
     * hidden dialog keeps the values for its next draw.
     */
    public void updateProgress(float total, int index, float current, int count) {
        progressView.totalProgress = total;
        progressView.index = index;
        progressView.count = count;
        progressView.currentProgress = current;
        if (isShowing()) {
            progressView.invalidate();
        }
    }

    protected ProgressDialog() {
        super(null);
    }

}
