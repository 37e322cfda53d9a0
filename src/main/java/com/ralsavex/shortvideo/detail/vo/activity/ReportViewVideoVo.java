package com.ralsavex.shortvideo.detail.vo.activity;

import androidx.annotation.Keep;

/**
 * Response of reporting that a video was viewed; callers read nothing from it.
 */
@Keep
public class ReportViewVideoVo {
}
