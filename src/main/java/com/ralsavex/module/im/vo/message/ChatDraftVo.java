/*
 * Mutable record of one chat draft: uid, draft text, time, info id and coterie id. All five are
 * set through the constructor, and each can be replaced by its own setter. The fields are
 * package-private, so classes in this package can also read them directly.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ChatDraftVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String DB_STORE_TAG = "CHAT_DRAFT_VO";

    long uid;
    String draft;
    long time;
    long infoId;
    String coterieId;

    /**
     * Takes every field in declaration order and checks none of them, so a null draft or coterie
     * id is stored as given.
     */
    public ChatDraftVo(long uid, String draft, long time, long infoId, String coterieId) {
        this.uid = uid;
        this.draft = draft;
        this.time = time;
        this.infoId = infoId;
        this.coterieId = coterieId;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public String getDraft() {
        return draft;
    }

    public long getInfoId() {
        return infoId;
    }

    public long getTime() {
        return time;
    }

    public long getUid() {
        return uid;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
