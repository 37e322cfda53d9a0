package com.ralsavex.uilib.zzplaceholder;

/**
 * Lottie placeholder settings plus, for the error state, a network image (buttonText holds its
 * url) and a jump button link.
 */
public class NetAndBtnLottiePlaceHolderVo extends LottiePlaceHolderVo {
    public String buttonText;
    public String buttonUrl;
}
