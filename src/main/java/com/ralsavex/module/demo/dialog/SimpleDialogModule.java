/*
 * Marks a title, content and left/right two-button dialog with the DialogDataType name
 * ModuleMy_Simple, inheriting all behavior unchanged.
 */
package com.ralsavex.module.demo.dialog;

import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnDialog;

@DialogDataType(name = "ModuleMy_Simple")
public class SimpleDialogModule extends TitleContentLeftRightTwoBtnDialog {
}
