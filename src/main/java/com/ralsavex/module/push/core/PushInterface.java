package com.ralsavex.module.push.core;

import android.content.Context;

/**
 * What a vendor push client offers once registered: alias, account and topic binding, quiet hours,
 * and pausing or resuming delivery. category names the caller's business line.
 */
public interface PushInterface {

    void setAlias(Context context, String alias, String category);

    void unsetAlias(Context context, String alias, String category);

    void setUserAccount(Context context, String userAccount, String category);

    void unsetUserAccount(Context context, String userAccount, String category);

    void subscribe(Context context, String topic, String category);

    void unSubscribe(Context context, String topic, String category);

    void setAcceptTime(Context context, int startHour, int startMinute, int endHour, int endMinute, String category);

    void pausePush(Context context, String category);

    void resumePush(Context context, String category);
}
