package com.ralsavex.hunter.common.webview.event;


/**
 * Opens the complaint page once logged in; same data as JumpComplaintEvent.
 */
public class LoginJumpEvent extends JumpComplaintEvent {
}
