package com.ralsavex.hunter.common.webview.event;

import com.ralsavex.hunter.login.helper.LoginHelper;

/**
 * Tap on the right button of the legacy web view's title bar, held until login returns.
 */
public class ClickRightBtnEvent extends LoginHelper {
}
