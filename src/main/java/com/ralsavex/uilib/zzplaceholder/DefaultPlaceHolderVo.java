package com.ralsavex.uilib.zzplaceholder;

/**
 * Lottie placeholder settings with the default texts and images of PlaceHolderDefaults and the
 * default loading animation.
 */
public class DefaultPlaceHolderVo extends LottiePlaceHolderVo {
}
