package com.ralsavex.hunter.common.view.dialog;

/**
 * Told when a result dialog is closed, with how it was closed.
 */
public interface ResultDialogListener {
    void onDialogResult(DialogResult res);
}
