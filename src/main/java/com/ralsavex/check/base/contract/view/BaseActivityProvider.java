package com.ralsavex.check.base.contract.view;

import com.ralsavex.check.base.page.CheckBusinessBaseActivity;

/**
 * A page that hands its presenter the activity it runs in.
 */
public interface BaseActivityProvider {

    CheckBusinessBaseActivity getBaseActivity();
}
