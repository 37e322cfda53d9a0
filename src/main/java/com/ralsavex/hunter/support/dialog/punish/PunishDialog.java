package com.ralsavex.hunter.support.dialog.punish;

import android.content.Context;

/**
 * Alert shown when the account is punished (login or register refused); shown by
 * {@link PunishDialogBuilder}. Button clicks report their type: 0 close, 1 open the reason page.
 */
public final class PunishDialog {

    /** Told the type of the button tapped. */
    public interface OnButtonClickListener {
        void onButtonClick(int clickType);
    }

    private final PunishDialogBuilder builder;

    private PunishDialog(PunishDialogBuilder builder) {
        this.builder = builder;
    }

    public static PunishDialog create(Context context, CheckUserPunishVo data) {
        return new PunishDialog(PunishDialogBuilder.create(context, data));
    }

    public PunishDialog setOnButtonClickListener(final OnButtonClickListener listener) {
        builder.setListener(listener == null ? null : listener::onButtonClick);
        return this;
    }

    public void show() {
        builder.show();
    }
}
