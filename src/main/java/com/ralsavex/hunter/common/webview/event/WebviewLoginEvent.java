package com.ralsavex.hunter.common.webview.event;

import com.ralsavex.hunter.login.helper.LoginHelper;

/**
 * The page asked to log in; carries its js callback.
 */
public class WebviewLoginEvent extends LoginHelper {
}
