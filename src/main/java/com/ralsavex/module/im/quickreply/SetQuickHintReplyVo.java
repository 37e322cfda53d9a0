package com.ralsavex.module.im.quickreply;

import androidx.annotation.Keep;

/**
 * The answer to saving quick replies: a message when they were refused, empty when saved.
 */
@Keep
public class SetQuickHintReplyVo {
    private String message;

    public String getMessage() {
        return message;
    }
}
