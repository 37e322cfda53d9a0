package com.ralsavex.module.im.hunter.quickreply;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Quick replies offered in a chat: whether the user is the seller (which decides the role of the
 * replies) and the question/answer pairs.
 */
@Keep
public class HunterQuickReplyVo {

    private boolean seller;
    private List<HunterQuickReplyItemVo> quickReplyList;

    public boolean isSeller() {
        return seller;
    }

    public List<HunterQuickReplyItemVo> getQuickReplyList() {
        return quickReplyList;
    }

    /** One question with its answer. */
    @Keep
    public static class HunterQuickReplyItemVo {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
