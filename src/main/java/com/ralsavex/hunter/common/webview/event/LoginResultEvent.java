package com.ralsavex.hunter.common.webview.event;

import com.ralsavex.hunter.login.helper.LoginHelper;

/**
 * Result of the login started from the legacy web view's title-bar button; data is the page's tag.
 */
public class LoginResultEvent extends LoginHelper {
}
