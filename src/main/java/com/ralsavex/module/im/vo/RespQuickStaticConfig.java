package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * Static config of the chat auto reply: the question list's reply text and the matching library
 * that links typed text to those questions.
 */
@Keep
public class RespQuickStaticConfig {
    public String autoReplyText;
    public String matchingText;
}
