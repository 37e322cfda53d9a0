package com.ralsavex.shortvideo.redpackage64.api;

import androidx.annotation.Keep;

/**
 * Answer of crediting video watching towards a red packet: status 0 means credited; tip is the
 * text to show.
 */
@Keep
public class RespGetVideoCredit {
    public int status = -1;
    public String tip;
}
