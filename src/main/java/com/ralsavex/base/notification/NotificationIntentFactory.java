/*
 * Maps a notification's action string to the Intent its tap opens.
 */
package com.ralsavex.base.notification;

import android.content.Intent;

public interface NotificationIntentFactory {
	public Intent createIntent(String action);
}
