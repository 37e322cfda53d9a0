/*
 * Declares what a poke-reminder screen exposes to the code driving it: its host activity and
 * settings fragment, setters for recipient name, remind time and reason, and toggles for remind
 * type, send state and busy state.
 */
package com.ralsavex.module.im.business.poke.view;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.module.im.business.poke.PokeSettingFragment;

/**
 * Poke remind view
 */

public interface PokeRemindView {

    FragmentActivity getPokeAttachActivity();

    PokeSettingFragment getPokeFragment();

    void setSendeeNameToView(String nameText);

    void setRemindTimeToView(String remindTimeText);

    void setRemindReasonToView(String reasonText);

    void setRemindReasonToView(String addReasonText, Drawable addReasonIcon);

    void updateRemindType(boolean isSystemMessage);

    void updateSendViewStatus();

    void setOnBusy(boolean onBusy);
}
