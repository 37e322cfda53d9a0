package com.ralsavex.shortvideo.redpackage64.api;

import androidx.annotation.Keep;

/**
 * Answer of opening a red packet: status 0 means it was granted; tip is the text to show and money
 * the amount won.
 */
@Keep
public class RespGetRedPackage {
    public int status = -1;
    public String tip;
    public String money;

    public boolean isSuccess() {
        return status == 0;
    }
}
