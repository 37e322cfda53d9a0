/*
 * Converts five full-width punctuation marks to ASCII, removes 『 and 』, then trims the result.
 */
package com.ralsavex.hunter.bussiness.enquiry.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TextNormalizer {
    // 全角标点转半角，并去掉『』
    public static String normalize(String matcher) throws PatternSyntaxException {
        // replaceAll treats its first argument as a regex, but none of these single characters is
        // special, so each call is a literal swap. A null input throws NullPointerException.
        String match = matcher.replaceAll("【", "[")
                .replaceAll("】", "]")
                .replaceAll("！", "!")
                .replaceAll("（", "(")
                .replaceAll("）", ")");

        Pattern pattern = Pattern.compile("[『』]");
        Matcher m = pattern.matcher(match);
        // Trimming runs after the removal, so spaces left at either end by a stripped 『 or 』 are
        // dropped too.
        match = m.replaceAll("").trim();
        return match;
    }
}
