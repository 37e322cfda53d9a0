// Stand-in for TinyPinyin (not served by any registry here): converts only the words of the dictionaries it is given; other characters stay as they are.
package com.github.promeg.pinyinhelper;

import java.util.Map;
import java.util.Set;

/** A dictionary given as a map from word to syllables. */
public abstract class PinyinMapDict implements PinyinDict {
    public abstract Map<String, String[]> mapping();

    @Override
    public Set<String> words() {
        return mapping() != null ? mapping().keySet() : java.util.Collections.emptySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return mapping() != null ? mapping().get(word) : null;
    }
}
