package com.ralsavex.shortvideo.gif.decoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * gif解码状态
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GifDecoder$GifDecodeStatus {
}
