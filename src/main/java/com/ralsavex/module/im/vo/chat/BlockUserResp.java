package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

/**
 * Answer of the block and report requests; callers only need to know it succeeded.
 */
@Keep
public class BlockUserResp {
}
