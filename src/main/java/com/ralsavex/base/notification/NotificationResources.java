/*
 * Resource ids of the string arrays holding channel ids and names.
 */
package com.ralsavex.base.notification;

public final class NotificationResources {
    public static final int notification_id = 2130903044;
    public static final int notification_name = 2130903045;
}
