// Stand-in for TinyPinyin (not served by any registry here): converts only the words of the dictionaries it is given; other characters stay as they are.
package com.github.promeg.pinyinhelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Pinyin {
    private static volatile List<PinyinDict> dicts = Collections.emptyList();

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        dicts = config == null ? Collections.emptyList() : new ArrayList<>(config.dicts);
    }

    /**
     * The pinyin of str, the separator between characters. The longest dictionary word starting at
     * each position gives its syllables; a character in no word is kept as it is.
     */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String[] syllables = null;
            int length = 0;
            for (PinyinDict dict : dicts) {
                for (String word : dict.words()) {
                    if (word.length() > length && str.startsWith(word, i)) {
                        String[] candidate = dict.toPinyin(word);
                        if (candidate != null && candidate.length == word.length()) {
                            syllables = candidate;
                            length = word.length();
                        }
                    }
                }
            }
            if (syllables != null) {
                Collections.addAll(parts, syllables);
                i += length;
            } else {
                parts.add(String.valueOf(str.charAt(i)));
                i++;
            }
        }
        return String.join(separator, parts);
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
