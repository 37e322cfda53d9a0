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
    public int todayCreditCount; // coins credited today
    public int addCreditCount; // coins added by this credit
    public long timeLimit; // seconds to the next credit
}
