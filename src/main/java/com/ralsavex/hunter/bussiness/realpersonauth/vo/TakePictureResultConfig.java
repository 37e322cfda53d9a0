package com.ralsavex.hunter.bussiness.realpersonauth.vo;

import androidx.annotation.Keep;

/**
 * Config of a web page's "take a picture" request; same fields as {@link PictureResultConfig}.
 */
@Keep
public class TakePictureResultConfig extends PictureResultConfig {
}
