/*
 * Small string checks built on regular expressions and character scans, used alone or combined as
 * in isDigitsOrLetters.
 */
package com.ralsavex.module.im.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串匹配相关的工具类
 */
public class StringPatterns {

  /**
   * 判断字符串是否包含字母
   */
  public static boolean containsLetter(String str) {
    // Only ASCII letters count; accented or Chinese characters return false.
    Pattern pattern = Pattern.compile("[a-zA-Z]");
    Matcher isMatcher = pattern.matcher(str);
    return isMatcher.find();
  }

  /**
   * True when the text contains a web address (as android.util.Patterns.WEB_URL finds it).
   */
  public static boolean containsUrl(String str) {
    return str != null && android.util.Patterns.WEB_URL.matcher(str).find();
  }

  /**
   * 判断字符串是否为纯数字
   */
  public static boolean isDigits(String str) {
    // The star also matches an empty string, so isDigits("") is true.
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher isMatcher = pattern.matcher(str);
    return isMatcher.matches();
  }

  /**
   * 判断字符串是否为空或只包含空格和换行
   */
  public static boolean isBlank(CharSequence str) {
    if (str == null || str.length() == 0) {
      return true;
    }
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      // Only spaces and newlines count as blank; a tab or carriage return makes the string
      // non-blank.
      if (ch == ' ' || ch == '\n') {
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * 判断是否为纯数字或者包含字母
   */
  public static boolean isDigitsOrLetters(String keyword) {
    if (keyword == null) {
      return false;
    }
    // "123" and "a-1" return true, "12.5" returns false, and an empty string passes through
    // isDigits.
    if (isDigits(keyword)) {
      return true;
    }
    if (containsLetter(keyword)) {
      return true;
    }

    return false;

  }
}
