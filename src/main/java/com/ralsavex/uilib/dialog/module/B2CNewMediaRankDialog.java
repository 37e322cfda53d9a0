package com.ralsavex.uilib.dialog.module;

import androidx.annotation.Keep;

import com.ralsavex.uilib.dialog.config.DialogDataType;

/**
 * New-media rank dialog: the goods come in rank order and are shown as the cards of the V2
 * new-media dialog, with the same background, titles and button.
 */
@DialogDataType(name = "b2cNewMediaRank")
public class B2CNewMediaRankDialog extends B2CNewMediaDialogV2 {

    @Keep
    public static class DialogParams extends B2CNewMediaDialogV2.DialogParams {
    }
}
