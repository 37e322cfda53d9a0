/*
 * Builds and shows a ZZAlert dialog from a CheckUserPunishVo. The title, description and button
 * list are copied in when the builder is created, optional settings are chained on, and show()
 * builds the dialog. Every button click goes through handleButtonClick. It first reports the
 * button's type to the listener, then navigates to the button's URL for type 1 or closes the
 * dialog for type 0. The built dialog is kept in a field so these handlers can dismiss it.
 */
package com.ralsavex.hunter.support.dialog.punish;

import android.content.Context;
import android.view.View;

import com.ralsavex.uilib.dialog.ZZAlert;

import app.router.core.RouteHelper;
import lib.util.base.export.Utils;

import java.util.List;

public class PunishDialogBuilder {

    public interface PunishActionListener {

        void onAction(int action);

    }

    private String desc;
    private String title;
    private Context context;
    private List<CheckUserPunishBtnVo> buttons;
    private ZZAlert dialog;
    private PunishActionListener listener;
    private boolean dismissOnAction;
    private boolean cancelable;

    /**
     * With null data, desc, title and buttons all stay null.
     */
    private PunishDialogBuilder(Context context, CheckUserPunishVo data) {
        this.context = context;
        if (data != null) {
            desc = data.getPunishDesc();
            title = data.getPunishTitle();
            buttons = data.getRetButtons();
        }
    }

    public static PunishDialogBuilder create(Context context, CheckUserPunishVo data) {
        return new PunishDialogBuilder(context, data);
    }

    /**
     * A null button is ignored. Otherwise the listener hears the type before any built-in
     * handling, for every type including ones this switch does not handle.
     */
    private void handleButtonClick(CheckUserPunishBtnVo buttonVo) {
        if (buttonVo == null) {
            return;
        }
        int action = buttonVo.getType();
        if (listener != null) {
            listener.onAction(action);
        }
        switch (action) {
            case 1:
                // Navigating does not by itself close the dialog; it is dismissed here only when
                // setDismissOnAction(true) was called.
                RouteHelper.fromUrl(buttonVo.getmUrl()).navigate(context);
                if (dismissOnAction && dialog != null) {
                    dialog.dismiss();
                }
                break;
            // Type 0 closes the dialog whatever dismissOnAction is set to.
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                /*无此操作*/
                break;
        }
    }

    public PunishDialogBuilder setListener(PunishActionListener listener) {
        this.listener = listener;
        return this;
    }

    public PunishDialogBuilder setDismissOnAction(boolean dismiss) {
        this.dismissOnAction = dismiss;
        return this;
    }

    public PunishDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        // With no buttons nothing is built or shown, and the dialog field keeps its previous
        // value.
        if (Utils.COLLECTION.isEmpty(buttons)) {
            return;
        }
        ZZAlert.Builder builder = new ZZAlert.Builder(context).setEditable(Boolean.FALSE);
        // A non-blank title is shown with desc as the message. Otherwise desc becomes the title
        // and no message is set.
        if (!Utils.STRING.isEmpty(title, true)) {
            builder.setTitle(title);
            builder.setMessage(desc);
        } else {
            builder.setTitle(desc);
        }
        builder.setKeepOpen(true);
        builder.setCancelable(cancelable);
        // Buttons are placed by list index: 0 is negative, 1 is positive and 2 is neutral, and
        // items past the third get no button. For example, a two-item list yields only a negative
        // and a positive button.
        int size = buttons.size();
        for (int i = 0; i < size; i++) {
            // Each click listener captures its own final item, so a click reports the button it
            // was built for.
            final CheckUserPunishBtnVo button = buttons.get(i);
            if (i == 0) {
                builder.setNegativeButton(button.getButtonDesc(), new ZZAlert.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        handleButtonClick(button);
                    }
                });
            }
            if (i == 1) {
                builder.setPositiveButton(button.getButtonDesc(), new ZZAlert.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        handleButtonClick(button);

                    }
                });

            }
            if (i == 2) {
                builder.setNeutralButton(button.getButtonDesc(), new ZZAlert.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        handleButtonClick(button);
                    }
                });

            }
        }
        // The dialog is stored before it is shown, so click handlers that run later can dismiss
        // it.
        dialog = builder.create();
        dialog.show();

    }


}
