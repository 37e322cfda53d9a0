package com.ralsavex.module.network.retrofitzz;

import androidx.annotation.Keep;

/**
 * Extra data the server sends with a failed response: a common dialog to show for the error.
 */
@Keep
public class ZZErrorData {
    public CommonDialogConfigVo popup;

    @Override
    public String toString() {
        return "ZZErrorData{popup=" + popup + '}';
    }
}
