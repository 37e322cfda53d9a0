package com.ralsavex.base.notification.permission;

import androidx.annotation.Keep;

/**
 * Texts of the dialog that asks the user to turn on notifications.
 */
@Keep
public class GrantNotificationPermissionDialogParam {
    public String imageUrl;
    public String title;
    public String content;
    public String cancelText;
    public String confirmText;
}
