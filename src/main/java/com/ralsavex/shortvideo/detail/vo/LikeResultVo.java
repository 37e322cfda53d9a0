package com.ralsavex.shortvideo.detail.vo;

import androidx.annotation.Keep;

/**
 * Response of liking or unliking the goods of a video; callers read nothing from it.
 */
@Keep
public class LikeResultVo {
}
