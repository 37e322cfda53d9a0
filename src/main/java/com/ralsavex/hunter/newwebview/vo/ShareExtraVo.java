package com.ralsavex.hunter.newwebview.vo;

/**
 * Share request of the "shareToPlatform" js call (the platform is in extra).
 */
public class ShareExtraVo extends ShareInfoVo {
}
