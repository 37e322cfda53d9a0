/*
 * Defers one dialog show: it stores every argument `DialogShowerImpl.show` had prepared, and `run`
 * later passes them back unchanged to `showDialog`, which resets the callback and commits the
 * stored transaction.
 */
package com.ralsavex.uilib.dialog.shower;

import androidx.fragment.app.FragmentTransaction;

import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.presenter.DialogPresenter;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

/**
 * Queued as the `PopupMessage` callback, so the popup manager decides when the fragment
 * transaction is committed.
 */
public final class DialogShowTask implements Runnable {

    public final DialogCallbacks callback;
    public final FragmentTransaction transaction;
    public final DialogFragmentV2 dialog;
    public final String tag;
    public final DialogLayoutConfig config;
    public final DialogPresenter baseDialog;
    public final DialogShowerImpl shower;

    public DialogShowTask(DialogShowerImpl shower,DialogCallbacks callback, FragmentTransaction transaction, DialogFragmentV2 dialog, String tag, DialogLayoutConfig config, DialogPresenter baseDialog) {
        this.shower = shower;
        this.callback = callback;
        this.transaction = transaction;
        this.dialog = dialog;
        this.tag = tag;
        this.config = config;
        this.baseDialog = baseDialog;
    }

    @Override
    public final void run() {
        // The transaction was begun in `show` before queuing, so the commit may happen well after
        // `show` returned.
        shower.showDialog(callback, transaction, dialog, tag, config, baseDialog);
    }
}
