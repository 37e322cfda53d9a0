/*
 * Holds a banned-word response made of a tip text, an array of BannedWordVo entries and a pass
 * flag. getWords copies the array into a new list, and getWordsStr flattens it into strings,
 * adding a lowercase variant where that differs from the original. Any method that calls
 * PatchProxy returns the patch result and skips its own body when the hot-patch redirect reports
 * the call as supported.
 */
package com.ralsavex.hunter.bussiness.setting.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 屏蔽词 vo
 *
 */
@Keep
public class BannedVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //提示语
    private String tip;
    //屏蔽词列表
    private BannedWordVo[] words;
    /**
     * Starts as false, only setPass changes it, and toString reports it.
     */
    private boolean isPass = false;

    public String getTip() {
        return tip;
    }

    /**
     * Returns null, not an empty list, when words is null or has length zero. Otherwise it returns
     * a new ArrayList copied from the array, so adding to or removing from that list leaves the
     * array unchanged.
     */
    public ArrayList<BannedWordVo> getWords() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9198, new Class[]{}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<BannedWordVo>) proxy.result;
        }
        if (words != null && words.length > 0) {
            return new ArrayList<>(Arrays.asList(words));
        }
        return null;
    }


    /**
     * Never returns null, because with no array the list is just empty. Duplicates across entries
     * are kept. Each entry and its bannedWord must be non-null, since toLowerCase is called on it.
     */
    public ArrayList<String> getWordsStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9199, new Class[]{}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<String>) proxy.result;
        }
        ArrayList<String> banWords = new ArrayList<>();
        if (words != null) {
            for (int i = 0; i < words.length; i++) {
                // 加入原词，小写形式不同时再加入小写形式
                banWords.add(words[i].getBannedWord());
                // toLowerCase uses the default locale. For example, "Spam" adds "Spam" and then
                // "spam", while "spam" adds only "spam".
                String wordToLower = words[i].getBannedWord().toLowerCase();
                if (!wordToLower.equals(words[i].getBannedWord())) {
                    banWords.add(wordToLower);
                }
            }
        }
        return banWords;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setWords(BannedWordVo[] words) {
        this.words = words;
    }

    /**
     * Inner rather than static class, so each instance is tied to an enclosing BannedVo.
     */
    @Keep
    public class BannedWordVo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String bannedWord;

        public String getBannedWord() {
            return bannedWord;
        }

        public void setBannedWord(String bannedWord) {
            this.bannedWord = bannedWord;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9201, new Class[]{}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            final StringBuilder sb = new StringBuilder("BannedWordVo{");
            sb.append("bannedWord='").append(bannedWord).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9200, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        final StringBuilder sb = new StringBuilder("BannedVo{");
        sb.append("tip='").append(tip).append('\'');
        // Arrays.toString prints each entry through BannedWordVo.toString, or prints "null" when
        // the array is null.
        sb.append(", words=").append(Arrays.toString(words));
        sb.append(", isPass=").append(isPass);
        sb.append('}');
        return sb.toString();
    }
}
