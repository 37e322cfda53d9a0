// Stand-in for TinyPinyin (not served by any registry here): converts only the words of the dictionaries it is given; other characters stay as they are.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import java.util.Collections;
import java.util.Map;

/** The Chinese city-name dictionary; its word list is not shipped here, so it is empty. */
public final class CnCityDict extends PinyinMapDict {
    private static volatile CnCityDict instance;

    private CnCityDict() {
    }

    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) {
                    instance = new CnCityDict();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return Collections.emptyMap();
    }
}
