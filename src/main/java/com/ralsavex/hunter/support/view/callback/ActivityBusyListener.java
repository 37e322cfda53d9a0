package com.ralsavex.hunter.support.view.callback;

import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;

/**
 * Lets a view report busy state changes and reach its hosting check activity.
 */
public interface ActivityBusyListener {
    void updateOnBusy(boolean onBusy);

    CheckBusinessBaseActivity getBaseActivity();
}
