/*
 * Holds a success flag and its message as two public strings.
 */
package com.ralsavex.hunter.bussiness.deposit.vo;

import androidx.annotation.Keep;

@Keep
public class AuctionPayStateVo {
    public String isSuccess;
    public String successMsg;
}
