/*
 * Declares a dialog with the data type name "ModuleMy_Simple" that reuses the inherited two-button
 * dialog unchanged.
 */
package filetransfer.dialog;

import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnDialog;

@DialogDataType(name = "ModuleMy_Simple")
public class SimpleDialogModule extends TitleContentLeftRightTwoBtnDialog {

}
