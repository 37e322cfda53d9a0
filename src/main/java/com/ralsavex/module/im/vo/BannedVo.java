/*
 * Holds a banned-word check result: a tip, an array of banned words and a pass flag that defaults
 * to false. It is filled through setters, and the words can be read either as word objects or as
 * plain strings.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 消息屏蔽类
 */
@Keep
public class BannedVo {


    public String getTip() {
        return tip;
    }

    /**
     * return banned words, or null if there are none
     */
    public ArrayList<BannedWordVo> getWords() {
        // Returns a new list, so changes to it leave the array alone. An empty array gives null,
        // the same as a missing one.
        ArrayList<BannedWordVo> list = null;
        if (words != null && words.length > 0) {
            list = new ArrayList<>(Arrays.asList(this.words));
        }
        return list;
    }

    /**
     * Each word is added as given and, when it differs, in lower case too: "AbC" yields "AbC" and
     * "abc", while "abc" yields only "abc". A null array gives an empty list here, unlike
     * getWords.
     */
    public ArrayList<String> getWordsStr() {
        ArrayList<String> array = new ArrayList<>();
        if (this.words != null) {
            for (int i = 0; i < words.length; i++) {
                array.add(words[i].getBannedWord());
                String brief = words[i].getBannedWord().toLowerCase();
                if (!brief.equals(words[i].getBannedWord())) {
                    array.add(brief);
                }
            }
        }
        return array;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    private String tip;
    private BannedWordVo[] words;
    // 默认是false
    private boolean isPass = false;

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setWords(BannedWordVo[] words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return "BannedVo{" +
                "tip='" + tip + '\'' +
                ", words=" + Arrays.toString(words) +
                ", isPass=" + isPass +
                '}';
    }

    /**
     * As a non-static inner class, each BannedWordVo instance needs an enclosing BannedVo to be
     * created.
     */
    @Keep
    public class BannedWordVo {
        // 违禁词
        private String bannedWord;

        public String getBannedWord() {
            return bannedWord;
        }

        public void setBannedWord(String bannedWord) {
            this.bannedWord = bannedWord;
        }

        @Override
        public String toString() {
            return "BannedWordVo{" +
                    "bannedWord='" + bannedWord + '\'' +
                    '}';
        }
    }

}
