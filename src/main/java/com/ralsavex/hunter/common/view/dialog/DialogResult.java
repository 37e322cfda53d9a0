package com.ralsavex.hunter.common.view.dialog;

/**
 * The outcome a result dialog hands to its {@link ResultDialogListener} when it closes.
 */
public class DialogResult {
}
