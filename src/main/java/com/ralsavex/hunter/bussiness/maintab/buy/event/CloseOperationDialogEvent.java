package com.ralsavex.hunter.bussiness.maintab.buy.event;

/**
 * Closes the home operation dialog.
 */
public class CloseOperationDialogEvent {
}
