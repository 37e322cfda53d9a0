// Stand-in for TinyPinyin (not served by any registry here): converts only the words of the dictionaries it is given; other characters stay as they are.
package com.github.promeg.pinyinhelper;

import java.util.Set;

/** Words with their pinyin, one syllable per character. */
public interface PinyinDict {
    Set<String> words();

    String[] toPinyin(String word);
}
